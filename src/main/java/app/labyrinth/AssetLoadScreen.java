package app.labyrinth;

import android.graphics.Typeface;

import com.future.gameframework.impl.GameActivity;
import com.future.labyrinth.R;

/**
 * Loads every shared asset into Assets's static fields, then moves on to the main menu.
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

        Assets.image9 = Assets.image9 == null?graphics.loadImage("mainbg.png", R.drawable.mainbg
        ):Assets.image9;

       Assets.image10 = Assets.image10==null?graphics.loadImage(R.drawable.play,"play.png", ImageFormat.PixelFormat.RGB565):Assets.image10;
        Assets.image14 = Assets.image14 == null?graphics.loadImage(R.drawable.moreapp_f,"moreapp_f.png",ImageFormat.PixelFormat.RGB565):Assets.image14;

       Assets.image13 = Assets.image13 == null ?graphics.loadSpriteSheet("animationball.png", R.drawable.animation):Assets.image13;

        // Same file as image13, loaded by its own call into a separate field.
        Assets.image21 = Assets.image21 == null ?graphics.loadSpriteSheet("animationball.png", R.drawable.animation):Assets.image21;

        Assets.image2 = Assets.image2 == null ?
                graphics.loadButton("sound_f.png","sound_n.png",R.drawable.sound_f,R.drawable.sound_n,ImageFormat.PixelFormat.RGB565):Assets.image2;

        Assets.image3 = Assets.image3 == null ?
                graphics.loadButton("mute_f.png","mute_n.png",R.drawable.mute_f,R.drawable.mute_n,ImageFormat.PixelFormat.RGB565):Assets.image3;

        Assets.image23 = Assets.image23 == null ?
                graphics.loadButton("get_more.png","get_more.png",R.drawable.get_more,R.drawable.get_more,ImageFormat.PixelFormat.RGB565):Assets.image23;

      Assets.image22 = Assets.image22 == null ?
                graphics.loadImage(R.drawable.packagebg):Assets.image22;

      Assets.image4 = Assets.image4 ==null? graphics.loadImage(R.drawable.levelsbg):Assets.image4;

      // LevelSelectScreen changes the left and top of image16 and image24. Every other user of
      // these static fields sees the moved position.
      Assets.image16 = Assets.image16 == null ?graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565)
                                                     :Assets.image16;
      Assets.image24  = Assets.image24 == null ?graphics.loadButton("play_f.png","play_n.png",R.drawable.play_f,R.drawable.play_n,ImageFormat.PixelFormat.RGB565)
                                                     :Assets.image24;

        Assets.image15 = Assets.image15 == null ?graphics.loadImage(R.drawable.popup) :Assets.image15;
        // Same drawable as image15, kept in its own field.
        Assets.image11 = Assets.image11 == null ?graphics.loadImage(R.drawable.popup) :Assets.image11;
        Assets.image6 = Assets.image6 == null ?graphics.loadButton("replay_f.png","replay_n.png",R.drawable.replay_f,R.drawable.replay_n,ImageFormat.PixelFormat.RGB565)
                :Assets.image6;
        Assets.image8 = Assets.image8 == null ?graphics.loadButton("replay_f.png","replay_n.png",R.drawable.replay_f,R.drawable.replay_n,ImageFormat.PixelFormat.RGB565)
                :Assets.image8;
        // image7, image19 and image16 all use the home drawables and are loaded by separate calls.
        Assets.image7 = Assets.image7 == null ?
                graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565):Assets.image7;

       Assets.image19 = Assets.image19 == null ?
                graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565):Assets.image19;

        Assets.image12 = Assets.image12 == null ?
                graphics.loadButton("next_f.png","next_n.png",R.drawable.next_f,R.drawable.next_n,ImageFormat.PixelFormat.RGB565):Assets.image12;

        // Must be loaded before any BoardRenderer is built, because its constructor reads this
        // bitmap.
        Assets.backgroundImage = Assets.backgroundImage == null ?graphics.loadImage("bg.png",R.drawable.bg):Assets.backgroundImage;

        Assets.goalSound = Assets.goalSound == null ? host.getAudio().loadSound("ball_drops_in_goal.ogg") :Assets.goalSound;
        Assets.holeSound = Assets.holeSound == null ? host.getAudio().loadSound("ball_drops_in_hole.ogg"):Assets.holeSound;
        Assets.collideSound = Assets.collideSound == null ? host.getAudio().loadSound("ball_collides.ogg"):Assets.collideSound;
       // LevelSelectScreen sets this typeface on its paint, so it has to be ready first.
       Assets.bodyFont = Assets.bodyFont == null ?Typeface.createFromAsset(gameActivity.getAssets(), "laybrinth.ttf"):Assets.bodyFont;

        Assets.image18 = Assets.image18 == null?graphics.loadImage(R.drawable.cross,"cross.png",ImageFormat.PixelFormat.RGB565):Assets.image18;
        Assets.image20 = Assets.image20==null?graphics.loadImage(R.drawable.full_ads,"full_ads.png",ImageFormat.PixelFormat.RGB565):Assets.image20;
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
