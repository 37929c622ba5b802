/*
 * Plays the game from LabyrinthActivity under Robolectric, tapping in pixels; the config qualifier
 * gives 360 x 640 dp at xhdpi, which is 2x. Before each test the GameSession singleton and the
 * static level and page are reset. The activity is then built and the main looper is advanced 16
 * ms per frame, so the game loop draws and reacts. Helpers read the private screen field by
 * reflection and find the overlay fragment by its empty tag. They also collect started intents,
 * toasts, canvas draws and shown dialogs to check what the player sees.
 */
package app.labyrinth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.future.labyrinth.AdsActivity;
import com.future.labyrinth.LabyrinthActivity;
import com.future.labyrinth.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The game from its launcher, on a 720 x 1280 screen (the design layout), tapped as a player would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensTest {
    /**
     * The controller is kept so that tests can pause and recreate the activity.
     */
    private ActivityController<LabyrinthActivity> controller;
    private LabyrinthActivity a;

    @Before
    public void start() {
        // GameSession keeps a static instance, and clearing it makes each test build a fresh
        // session.
        ReflectionHelpers.setStaticField(GameSession.class, "instance", null);
        // Level and page are static and would otherwise carry over from the previous test.
        GameConstants.setLevel(0);
        GameConstants.setPage(1);
        controller = Robolectric.buildActivity(LabyrinthActivity.class).setup();
        a = controller.get();
        // One frame lets the first screen run before any tap.
        frames(1);
    }

    private void frames(int n) {
        // 16 ms per frame is about 60 frames a second.
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    private Object screen() {
        return ReflectionHelpers.getField(a, "screen");
    }

    private Fragment panel() {
        // Overlays are added under the empty tag, and an overlay that is added but not visible
        // counts as no panel.
        Fragment f = a.getFragmentManager().findFragmentByTag("");
        return f != null && f.isVisible() ? f : null;
    }

    /** A tap at (x, y) px: on the panel's view when one shows, else on the game view. */
    private void tap(float x, float y) {
        // When a panel covers the game view, its first child is what receives the touch.
        View view = panel() != null ? ((ViewGroup) panel().getView()).getChildAt(0) : a.getGameView();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap, and two frames let the game
        // react and redraw.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        frames(2);
    }

    private void tap(Image image) {
        tap(image.bounds.centerX(), image.bounds.centerY());
    }

    private String started() {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Gives the class name for an explicit intent and the data string otherwise. Each call
        // takes the intent off the queue, so the next call sees the one that follows.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /** What the next frame draws: its bitmaps, then its texts. */
    private String drawn() {
        ShadowCanvas canvas = shadowOf(a.getGraphics().getCanvas());
        // The history is cleared so that the description covers only the next frame.
        canvas.resetCanvasHistory();
        frames(1);
        String drawn = canvas.getDescription();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) drawn += "\n" + canvas.getDrawnTextEvent(i).text;
        return drawn;
    }

    private void returnToMenu() {
        // Play opens the pack screen and back returns to the main menu; each return counts toward
        // the review offer.
        tap(Assets.playButton);
        a.onBackPressed();
        frames(1);
    }

    private RateDialog rate() {
        Fragment f = a.getFragmentManager().findFragmentByTag("");
        // RateDialog uses the same empty tag, and it is checked with isAdded rather than
        // visibility.
        return f instanceof RateDialog && f.isAdded() ? (RateDialog) f : null;
    }

    private boolean adShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The ad dialog's view sits two levels inside the content view, and it is matched by
            // identity with the fullAd bitmap.
            View ad = ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
            if (d.isShowing() && ad instanceof ImageView
                    && ((BitmapDrawable) ((ImageView) ad).getDrawable()).getBitmap() == Assets.fullAd.bitmap) return true;
        }
        return false;
    }

    private void toLevelSelect(int pack) {
        tap(Assets.playButton);
        // Pack buttons are stacked 120 px apart from y 310 in the centre column: pack 2 at 430 and
        // pack 4 at 670.
        tap(360, 310 + (pack - 1) * 120);
    }

    private ListView levelList() {
        ViewGroup content = a.findViewById(android.R.id.content);
        // The level list is the last view added to the content.
        return (ListView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    /** Puts the ball on the target and plays until the level-complete panel shows. */
    private void finishLevel() {
        PhysicsBody world = GameSession.getInstance(a).getWorld();
        Fixture ball = null, target = null;
        for (Fixture f : world.getBodies()) {
            // Ball and target are found by the collision type in each body's user data.
            CollisionType type = ((UserData) f.getUserData()).getType();
            if (type == CollisionType.TARGET_BALL) ball = f;
            if (type == CollisionType.COLLISION_TARGET) target = f;
        }
        // Moving the ball onto the target triggers the finish. Up to 60 frames are allowed for the
        // panel to appear.
        ball.getPosition().set(target.getPosition());
        for (int i = 0; i < 60 && panel() == null; i++) frames(1);
        // After a finish the panel reports mode 2, while the pause panel reports mode 1.
        assertEquals(2, ((LevelOverlayDialog) panel()).getMode());
    }

    @Test
    public void startLoadsAssetsShowsTheMenuAndTheAdOnce() {
        assertTrue(screen() instanceof MainMenuScreen);
        // Startup opens AdsActivity once, and a later return to the menu starts nothing new.
        assertEquals(AdsActivity.class.getName(), started());
        String menu = drawn();
        assertTrue(menu.contains("drawable/mainbg") && menu.contains("drawable/play ") && menu.contains("drawable/moreapp_f"));
        tap(Assets.playButton);
        a.onBackPressed();
        assertNull(started());
    }

    @Test
    public void mainMenuTogglesSoundOpensPagesAndOffersTheReviewEveryThirdReturn() {
        // Consumes the ad intent left from startup.
        started();
        tap(Assets.musicOnButton);
        assertFalse(LevelPrefs.getMusicOn(a));
        tap(Assets.moreAppsButton);
        assertTrue(started().contains("developer"));
        // With no active network, the more-apps tap opens nothing.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(Assets.moreAppsButton);
        assertNull(started());
        // Tapping 10 px inside the pro button's top-left corner lands on it.
        tap(Assets.proButton.getX() + 10, Assets.proButton.getY() + 10);
        assertTrue(started().contains("details?id="));
        // Restores a Wi-Fi network so that the positive review button can open a page.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // One return before the loop; then in each round two returns show no dialog and the third
        // shows it.
        returnToMenu();
        for (int button : new int[] {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            returnToMenu();
            returnToMenu();
            assertNull(rate());
            returnToMenu();
            ((AlertDialog) rate().getDialog()).getButton(button).performClick();
            frames(1);
            assertNull(rate());
            // Only the positive button starts an activity, while the negative one just closes the
            // dialog.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE, started() != null);
        }
        // After the positive choice, four more returns never offer the review again, and
        // "reviewok" stays set.
        for (int i = 0; i < 4; i++) returnToMenu();
        assertNull(rate());
        assertTrue(LevelPrefs.getBoolean(a, "reviewok"));
        // A recreated activity reads the music setting back from preferences, so it is still off.
        assertFalse(LevelPrefs.getMusicOn(controller.recreate().get()));
    }

    @Test
    public void packScreenOpensUnlockedPacksAndRefusesLockedOnes() {
        // World 3 opens packs 1 to 3, so pack 4 at y 670 is refused with a toast.
        LevelPrefs.setWorld(a, 3);
        LevelPrefs.setUnlockedLevel(a, 60);
        tap(Assets.playButton);
        assertTrue(screen() instanceof MainMenuScreen2);
        tap(360, 670);
        assertTrue(screen() instanceof MainMenuScreen2);
        assertEquals("complete previous package", ShadowToast.getTextOfLatestToast());
        tap(360, 430);
        assertTrue(screen() instanceof LevelSelectScreen);
        assertEquals(2, GameConstants.getPage());
        // With 60 unlocked, pack 2 preselects index 59, the last of indexes 30 to 59.
        assertEquals(59, GameConstants.getLevelNumber());
        // Back from level select skips the pack screen and goes straight to the main menu.
        a.onBackPressed();
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void levelSelectListsLocksAndTimesPreviewsAndPlays() {
        // Indexes 0 and 1 are open and row 5 is locked. The time stored under "0" belongs to row
        // 0, so 75 s shows as "01:15".
        LevelPrefs.setUnlockedLevel(a, 1);
        LevelPrefs.saveBestTime(a, 75, "0");
        toLevelSelect(1);
        ListView list = levelList();
        assertEquals(30, list.getAdapter().getCount());
        View row0 = list.getAdapter().getView(0, null, list), row5 = list.getAdapter().getView(5, null, list);
        assertEquals("01:15", ((TextView) row0.findViewById(R.id.textView_level_time)).getText().toString());
        assertEquals(View.VISIBLE, row5.findViewById(R.id.imageView_lock_level).getVisibility());
        assertNotEquals(View.VISIBLE, row0.findViewById(R.id.imageView_lock_level).getVisibility());
        // The board first previews index 1, shown as LEVEL 2, the highest unlocked level.
        assertTrue(drawn().contains("LEVEL 2"));
        list.performItemClick(row5, 5, 5);
        assertEquals("complete previous level", ShadowToast.getTextOfLatestToast());
        // Choosing row 0 moves the preview to LEVEL 1 with its best time but does not start play.
        list.performItemClick(row0, 0, 0);
        String board = drawn();
        assertTrue(board.contains("LEVEL 1") && board.contains("01:15"));
        assertEquals(0, GameConstants.getLevelNumber());
        tap(Assets.levelsPlayButton);
        assertTrue(screen() instanceof PlayScreen);
        // Back during play opens the pause panel. Pause-home leads to level select, and from there
        // levels-home leads to the main menu.
        a.onBackPressed();
        frames(1);
        tap(Assets.pauseHomeButton);
        tap(Assets.levelsHomeButton);
        assertTrue(screen() instanceof MainMenuScreen);
    }

    @Test
    public void playingShowsTheHudAndPausesOnTapBackAndLeaving() {
        toLevelSelect(1);
        tap(Assets.levelsPlayButton);
        String hud = drawn();
        assertTrue(hud.contains("LEVEL 1") && hud.contains("PACKAGE  1") && hud.contains("BEST00:00"));
        // A tap in the middle of the board pauses, giving mode 1.
        tap(360, 640);
        assertEquals(1, ((LevelOverlayDialog) panel()).getMode());
        tap(Assets.resumeButton);
        assertNull(panel());
        a.onBackPressed();
        frames(1);
        assertNotNull(panel());
        tap(Assets.resumeButton);
        // Pausing the activity also brings up the pause panel.
        controller.pause();
        frames(1);
        assertNotNull(panel());
        // Leaving to level select resets the static elapsed time to 0.
        LabyrinthLevel.elapsedSeconds = 12;
        tap(Assets.pauseHomeButton);
        assertTrue(screen() instanceof LevelSelectScreen);
        assertEquals(0, LabyrinthLevel.elapsedSeconds);
    }

    @Test
    public void finishingUnlocksAndPanelButtonsMoveOnAndTheLastLevelOpensTheNextPack() {
        toLevelSelect(1);
        tap(Assets.levelsPlayButton);
        finishLevel();
        // Finishing index 0 unlocks index 1.
        assertEquals(1, LevelPrefs.getUnlockedLevel(a));
        // Retry replays the same level, while next advances to index 1 and hides the panel.
        tap(Assets.retryButton);
        assertEquals(0, GameConstants.getLevelNumber());
        finishLevel();
        tap(Assets.nextButton);
        assertEquals(1, GameConstants.getLevelNumber());
        assertNull(panel());
        finishLevel();
        tap(Assets.completeHomeButton);
        assertTrue(screen() instanceof LevelSelectScreen);

        // Index 29 is the last level of pack 1, so next after finishing it raises the world to 2
        // and returns to the pack screen.
        LevelPrefs.setUnlockedLevel(a, 29);
        GameConstants.setLevel(29);
        tap(Assets.levelsPlayButton);
        finishLevel();
        tap(Assets.nextButton);
        assertEquals(2, LevelPrefs.getWorld(a));
        assertTrue(screen() instanceof MainMenuScreen2);
    }

    @Test
    public void everyFourthFinishShowsTheAdWhenOneIsAvailable() {
        toLevelSelect(1);
        tap(Assets.levelsPlayButton);
        // Retry between finishes keeps play going, and only the fourth finish shows the full ad.
        for (int i = 1; i <= 4; i++) {
            finishLevel();
            assertEquals(i == 4, adShown());
            tap(Assets.retryButton);
        }
    }
}
