package app.labyrinth;

import android.graphics.Typeface;

import com.future.gameframework.impl.GameActivity;
import com.future.labyrinth.R;

/**
 * Loads every shared asset into LayoutConfig's static fields, then moves on to the main menu.
 */
public class AssetLoadScreen extends GameScreen {
    private Renderer graphics;

    /**
     * Each field is loaded only while it is null. Creating this screen again keeps assets that are
     * already loaded.
     */
    public AssetLoadScreen(GameActivity gameActivity) {
        super(gameActivity);
        graphics = gameActivity.getGraphics();

        LayoutConfig.image9 = LayoutConfig.image9 == null?graphics.loadImage("mainbg.png", R.drawable.mainbg
        ):LayoutConfig.image9;

       LayoutConfig.image10 = LayoutConfig.image10==null?graphics.loadImage(R.drawable.play,"play.png", ImageFormat.PixelFormat.RGB565):LayoutConfig.image10;
        LayoutConfig.image14 = LayoutConfig.image14 == null?graphics.loadImage(R.drawable.moreapp_f,"moreapp_f.png",ImageFormat.PixelFormat.RGB565):LayoutConfig.image14;

       LayoutConfig.image13 = LayoutConfig.image13 == null ?graphics.loadSpriteSheet("animationball.png", R.drawable.animation):LayoutConfig.image13;

        // Same file as image13, loaded by its own call into a separate field.
        LayoutConfig.image21 = LayoutConfig.image21 == null ?graphics.loadSpriteSheet("animationball.png", R.drawable.animation):LayoutConfig.image21;

        LayoutConfig.image2 = LayoutConfig.image2 == null ?
                graphics.loadButton("sound_f.png","sound_n.png",R.drawable.sound_f,R.drawable.sound_n,ImageFormat.PixelFormat.RGB565):LayoutConfig.image2;

        LayoutConfig.image3 = LayoutConfig.image3 == null ?
                graphics.loadButton("mute_f.png","mute_n.png",R.drawable.mute_f,R.drawable.mute_n,ImageFormat.PixelFormat.RGB565):LayoutConfig.image3;

        LayoutConfig.image23 = LayoutConfig.image23 == null ?
                graphics.loadButton("get_more.png","get_more.png",R.drawable.get_more,R.drawable.get_more,ImageFormat.PixelFormat.RGB565):LayoutConfig.image23;

      LayoutConfig.image22 = LayoutConfig.image22 == null ?
                graphics.loadImage(R.drawable.packagebg):LayoutConfig.image22;

      LayoutConfig.image4 = LayoutConfig.image4 ==null? graphics.loadImage(R.drawable.levelsbg):LayoutConfig.image4;

      // LevelSelectScreen changes the left and top of image16 and image24. Every other user of
      // these static fields sees the moved position.
      LayoutConfig.image16 = LayoutConfig.image16 == null ?graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565)
                                                     :LayoutConfig.image16;
      LayoutConfig.image24  = LayoutConfig.image24 == null ?graphics.loadButton("play_f.png","play_n.png",R.drawable.play_f,R.drawable.play_n,ImageFormat.PixelFormat.RGB565)
                                                     :LayoutConfig.image24;

        LayoutConfig.image15 = LayoutConfig.image15 == null ?graphics.loadImage(R.drawable.popup) :LayoutConfig.image15;
        // Same drawable as image15, kept in its own field.
        LayoutConfig.image11 = LayoutConfig.image11 == null ?graphics.loadImage(R.drawable.popup) :LayoutConfig.image11;
        LayoutConfig.image6 = LayoutConfig.image6 == null ?graphics.loadButton("replay_f.png","replay_n.png",R.drawable.replay_f,R.drawable.replay_n,ImageFormat.PixelFormat.RGB565)
                :LayoutConfig.image6;
        LayoutConfig.image8 = LayoutConfig.image8 == null ?graphics.loadButton("replay_f.png","replay_n.png",R.drawable.replay_f,R.drawable.replay_n,ImageFormat.PixelFormat.RGB565)
                :LayoutConfig.image8;
        // image7, image19 and image16 all use the home drawables and are loaded by separate calls.
        LayoutConfig.image7 = LayoutConfig.image7 == null ?
                graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565):LayoutConfig.image7;

       LayoutConfig.image19 = LayoutConfig.image19 == null ?
                graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565):LayoutConfig.image19;

        LayoutConfig.image12 = LayoutConfig.image12 == null ?
                graphics.loadButton("next_f.png","next_n.png",R.drawable.next_f,R.drawable.next_n,ImageFormat.PixelFormat.RGB565):LayoutConfig.image12;

        // Must be loaded before any BoardRenderer is built, because its constructor reads this
        // bitmap.
        LayoutConfig.backgroundImage = LayoutConfig.backgroundImage == null ?graphics.loadImage("bg.png",R.drawable.bg):LayoutConfig.backgroundImage;

        // sprite1, sprite2 and image1 hold sounds from the audio module, not images.
        LayoutConfig.sprite1 = LayoutConfig.sprite1 == null ? host.getAudio().loadSound("ball_drops_in_goal.ogg") :LayoutConfig.sprite1;
        LayoutConfig.sprite2 = LayoutConfig.sprite2 == null ? host.getAudio().loadSound("ball_drops_in_hole.ogg"):LayoutConfig.sprite2;
        LayoutConfig.image1 = LayoutConfig.image1 == null ? host.getAudio().loadSound("ball_collides.ogg"):LayoutConfig.image1;
       // LevelSelectScreen sets this typeface on its paint, so it has to be ready first.
       LayoutConfig.bodyFont = LayoutConfig.bodyFont == null ?Typeface.createFromAsset(gameActivity.getAssets(), "laybrinth.ttf"):LayoutConfig.bodyFont;

        LayoutConfig.image18 = LayoutConfig.image18 == null?graphics.loadImage(R.drawable.cross,"cross.png",ImageFormat.PixelFormat.RGB565):LayoutConfig.image18;
        LayoutConfig.image20 = LayoutConfig.image20==null?graphics.loadImage(R.drawable.full_ads,"full_ads.png",ImageFormat.PixelFormat.RGB565):LayoutConfig.image20;
    }

    @Override
    public void init() {
        // All loading happens in the constructor, so assets are in place by the time init switches
        // screens.
        host.setScreen(new MainMenuScreen(gameActivity, true));
    }

    @Override
    public void update() {

    }
}
