/*
 * Acts as a screen whose constructor does all the loading at once. Each Assets field is filled
 * from the renderer, the host's audio or the activity's asset folder. A field that is already
 * non-null keeps its object, so building this screen again loads only what is missing. init() then
 * replaces this screen with MainMenuScreen straight away.
 */
package app.labyrinth;

import android.graphics.Typeface;

import com.future.gameframework.impl.GameActivity;
import com.future.labyrinth.R;

/**
 * Loads every shared asset into Assets's static fields, then moves on to the main menu.
 */
public class AssetLoadScreen extends GameScreen {
    /**
     * Taken from the activity in the constructor and used there for every image, sprite sheet and
     * button load.
     */
    private Renderer graphics;

    public AssetLoadScreen(GameActivity gameActivity) {
        super(gameActivity);
        graphics = gameActivity.getGraphics();

        // Every assignment below follows the same pattern: load only if the field is null,
        // otherwise write back the existing object. Dropping the null check would replace objects
        // that other screens may already hold or have moved.
        Assets.background = Assets.background == null?graphics.loadImage("mainbg.png", R.drawable.mainbg
        ):Assets.background;

       // loadImage is called with the name first in some places and with the resource id first
       // plus a pixel format in others, so keep each call's argument order as it is.
       Assets.playButton = Assets.playButton==null?graphics.loadImage(R.drawable.play,"play.png", ImageFormat.PixelFormat.RGB565):Assets.playButton;
        Assets.moreAppsButton = Assets.moreAppsButton == null?graphics.loadImage(R.drawable.moreapp_f,"moreapp_f.png",ImageFormat.PixelFormat.RGB565):Assets.moreAppsButton;

       Assets.playIcon = Assets.playIcon == null ?graphics.loadSpriteSheet("animationball.png", R.drawable.animation):Assets.playIcon;

        // Same file as playIcon, loaded by its own call into a separate field.
        Assets.moreAppsIcon = Assets.moreAppsIcon == null ?graphics.loadSpriteSheet("animationball.png", R.drawable.animation):Assets.moreAppsIcon;

        // loadButton takes two image file names followed by the two matching resource ids, in the
        // same order.
        Assets.musicOnButton = Assets.musicOnButton == null ?
                graphics.loadButton("sound_f.png","sound_n.png",R.drawable.sound_f,R.drawable.sound_n,ImageFormat.PixelFormat.RGB565):Assets.musicOnButton;

        Assets.musicOffButton = Assets.musicOffButton == null ?
                graphics.loadButton("mute_f.png","mute_n.png",R.drawable.mute_f,R.drawable.mute_n,ImageFormat.PixelFormat.RGB565):Assets.musicOffButton;

        // Both image slots get the same file, so the two looks of this button are identical.
        Assets.proButton = Assets.proButton == null ?
                graphics.loadButton("get_more.png","get_more.png",R.drawable.get_more,R.drawable.get_more,ImageFormat.PixelFormat.RGB565):Assets.proButton;

      // Loaded by resource id alone, without a file name.
      Assets.packsBackground = Assets.packsBackground == null ?
                graphics.loadImage(R.drawable.packagebg):Assets.packsBackground;

      Assets.levelsBackground = Assets.levelsBackground ==null? graphics.loadImage(R.drawable.levelsbg):Assets.levelsBackground;

      // LevelSelectScreen changes the left and top of levelsHomeButton and levelsPlayButton. Every
      // other user of these static fields sees the moved position.
      Assets.levelsHomeButton = Assets.levelsHomeButton == null ?graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565)
                                                     :Assets.levelsHomeButton;
      Assets.levelsPlayButton  = Assets.levelsPlayButton == null ?graphics.loadButton("play_f.png","play_n.png",R.drawable.play_f,R.drawable.play_n,ImageFormat.PixelFormat.RGB565)
                                                     :Assets.levelsPlayButton;

        Assets.pausePanel = Assets.pausePanel == null ?graphics.loadImage(R.drawable.popup) :Assets.pausePanel;
        // Same drawable as pausePanel, kept in its own field.
        Assets.completePanel = Assets.completePanel == null ?graphics.loadImage(R.drawable.popup) :Assets.completePanel;
        Assets.retryButton = Assets.retryButton == null ?graphics.loadButton("replay_f.png","replay_n.png",R.drawable.replay_f,R.drawable.replay_n,ImageFormat.PixelFormat.RGB565)
                :Assets.retryButton;
        // Uses the same replay images as retryButton, loaded by a separate call.
        Assets.resumeButton = Assets.resumeButton == null ?graphics.loadButton("replay_f.png","replay_n.png",R.drawable.replay_f,R.drawable.replay_n,ImageFormat.PixelFormat.RGB565)
                :Assets.resumeButton;
        // pauseHomeButton, completeHomeButton and levelsHomeButton all use the home drawables and are
        // loaded by separate calls.
        Assets.pauseHomeButton = Assets.pauseHomeButton == null ?
                graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565):Assets.pauseHomeButton;

       Assets.completeHomeButton = Assets.completeHomeButton == null ?
                graphics.loadButton("home_f.png","home_n.png",R.drawable.home_f,R.drawable.home_n,ImageFormat.PixelFormat.RGB565):Assets.completeHomeButton;

        Assets.nextButton = Assets.nextButton == null ?
                graphics.loadButton("next_f.png","next_n.png",R.drawable.next_f,R.drawable.next_n,ImageFormat.PixelFormat.RGB565):Assets.nextButton;

        Assets.backgroundImage = Assets.backgroundImage == null ?graphics.loadImage("bg.png",R.drawable.bg):Assets.backgroundImage;

        // Sounds come from the host's audio object, not the renderer, and follow the same
        // load-if-null rule.
        Assets.goalSound = Assets.goalSound == null ? host.getAudio().loadSound("ball_drops_in_goal.ogg") :Assets.goalSound;
        Assets.holeSound = Assets.holeSound == null ? host.getAudio().loadSound("ball_drops_in_hole.ogg"):Assets.holeSound;
        Assets.collideSound = Assets.collideSound == null ? host.getAudio().loadSound("ball_collides.ogg"):Assets.collideSound;
       // Typeface.createFromAsset reads from the APK's assets folder and throws a RuntimeException
       // if the font file cannot be found, which would stop this constructor.
       Assets.bodyFont = Assets.bodyFont == null ?Typeface.createFromAsset(gameActivity.getAssets(), "laybrinth.ttf"):Assets.bodyFont;

        Assets.closeButton = Assets.closeButton == null?graphics.loadImage(R.drawable.cross,"cross.png",ImageFormat.PixelFormat.RGB565):Assets.closeButton;
        // The last two images are loaded the same way as playButton: resource id, file name, then
        // pixel format.
        Assets.fullAd = Assets.fullAd==null?graphics.loadImage(R.drawable.full_ads,"full_ads.png",ImageFormat.PixelFormat.RGB565):Assets.fullAd;
    }

    @Override
    public void init() {
        // Switches screens as soon as this one is initialised; LevelSelectScreen opens the same
        // menu with false instead of true.
        host.setScreen(new MainMenuScreen(gameActivity, true));
    }

    /**
     * Nothing to draw or update, because init() has already handed control to the main menu.
     */
    @Override
    public void update() {

    }
}
