package com.sydario.gimmyrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as Android would: starts the launcher activity from the manifest, follows the
 * activities it starts, feeds GameView touch events and gives the renderer frames through a GL10
 * that only records the texture binds (the GL host's part).
 */
class AppDriver {

    final List<Integer> binds = new ArrayList<>();
    private int nextTexture = 1;
    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
        if (method.getName().equals("glGenTextures")) {
            int[] ids = (int[]) args[1];
            for (int i = 0; i < (int) args[0]; i++) ids[(int) args[2] + i] = nextTexture++;
        } else if (method.getName().equals("glBindTexture")) {
            binds.add((Integer) args[1]);
        }
        return null;
    });

    GameActivity game;
    GameRenderer r;
    private ActivityController<GameActivity> gameLife;

    /** The launcher activity that the manifest names, started as the host starts it. */
    static <T extends Activity> T launch() {
        // A new process: the ad manager's static state starts over.
        _AdManager.gamesave = null;
        _AdManager.adsError = false;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(BuildConfig.APPLICATION_ID);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return follow(main);
    }

    /** Starts the activity that the intent names, through its whole start-up. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that a click on the view's button starts. */
    static <T extends Activity> T click(Activity from, int id) {
        from.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return follow(shadowOf(from).getNextStartedActivity());
    }

    /** From the menu, Play: the game screen with its GL surface made at 1280 x 720. */
    AppDriver play() {
        return play(launch());
    }

    AppDriver play(Activity menu) {
        menu.findViewById(R.id.btt_intro_play).performClick();
        ShadowLooper.idleMainLooper();
        gameLife = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        game = gameLife.get();
        r = game.gRenderer;
        r.onSurfaceCreated(gl, null);
        r.onSurfaceChanged(gl, 1280, 720);
        return this;
    }

    /** The game screen goes away, as when the user leaves it. */
    void leave() {
        gameLife.pause().stop().destroy();
    }

    /** One frame, without the 1/30 s wait of the renderer's timer. */
    void frame() {
        r.startTime -= 40_000_000L;
        r.onDrawFrame(gl);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) frame();
    }

    /** Frames until the condition holds; fails after 2000 frames. */
    void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 2000) throw new AssertionError("the game never got there");
            frame();
        }
    }

    /** Frames until the hand is over and scored. */
    void handOver() {
        until(() -> r.game_over && r.actioncodes.isEmpty());
    }

    /** At a game over, a tap on the table; the house-ad panel it may bring is closed first. */
    void nextHand() {
        touch(10, r.height / 2);
        frame();
        closeAd();
    }

    /** A tap on the left half closes the house-ad panel; the tap that opened it then counts. */
    void closeAd() {
        if (_AdManager.adsError) {
            touch(10, r.height / 2);
            frame();
        }
    }

    /** Frames until the renderer has no action or animation running and it is the user's turn. */
    void settle() {
        for (int i = 0; i < 2000 && !(r.actioncodes.isEmpty() && !r.doanim && r.turno_play == 2); i++) frame();
        frame();
    }

    void touch(int x, int y) {
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap in the middle of the touch rectangle with this id, then the frame that handles it. */
    void tap(int id) {
        // The touch areas as the renderer lays them out for this state, as it does on a touch.
        try {
            java.lang.reflect.Method layout = GameRenderer.class.getDeclaredMethod("SetTouchCoordsVar");
            layout.setAccessible(true);
            layout.invoke(r);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (int e = 0; e < r.coord_touch[0].length; e++) {
            if (r.coord_touch[4][e] == id) {
                touch(r.coord_touch[0][e] + r.coord_touch[2][e] / 2, r.coord_touch[1][e] + r.coord_touch[3][e] / 2);
                frame();
                closeAd();
                return;
            }
        }
        throw new AssertionError("no touch area " + id);
    }

    /** A tap on the user's card at this position in the hand. */
    void tapCard(int i) {
        int shift = (int) (r.shift2 * r.height / 2f / (1f / r.scale_carta));
        touch(r.ico_s + r.car_t_cpu / 2 + r.car_t_user * i + r.car_t_user / 2 - shift, r.height - r.car_h / 4);
        frame();
    }

    static Game_Save save(Activity activity) {
        return new Game_Save(activity);
    }

    /**
     * Saves a hand through Game_Save as the game saves one, so that Play resumes it: hands and
     * piles as 3-character card codes, and whether both players have passed on the first up-card.
     */
    static Game_Save saveHand(Activity activity, String cpu, String usr, String stock, String discards, boolean passed) {
        Game_Save save = new Game_Save(activity);
        save.CheckVersionData();
        save.GameClear();
        save.GameSave(cpu, 1);
        save.GameSave(usr, 2);
        save.GameSave(stock.split("(?<=\\G...)"), 1);
        save.GameSave(discards.split("(?<=\\G...)"), 2);
        save.GameSave(passed, 1);
        save.GameSave(passed, 2);
        return save;
    }
}
