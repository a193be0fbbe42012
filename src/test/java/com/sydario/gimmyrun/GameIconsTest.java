/*
 * Exercises the game screen's toolbar icons, a drag of the user's row, a reshuffle of the discards
 * into an empty stock, and resuming a left game. Most tests first save a known hand with
 * AppDriver.saveHand on the launched menu, so Play resumes that hand instead of dealing. Icons are
 * hit through AppDriver.tap by touch-area id. Results are read from the renderer's fields, the
 * sound object, the stored options and the intents the activity starts.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The toolbar icons, the drag of the rows, the stock reshuffle and resuming a game. */
@RunWith(RobolectricTestRunner.class)
public class GameIconsTest {

    @Test
    public void restartAsksFirstAndItsYesDealsANewMatch() {
        Activity menu = AppDriver.launch();
        // The 30 goes into the slot GameTest.knock uses for the user's score, so the zero checked
        // at the end shows that yes also clears the match score.
        AppDriver.saveHand(menu, GameTest.LOOSE_CPU, GameTest.USER, "R4CR6C", "RKC", true).GameSave(30, 2);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        // The first press of the restart icon only raises the question; nothing is dealt yet.
        d.tap(998);
        assertEquals(1, d.r.question);
        // Anywhere but the yes cell: the hand goes on.
        d.touch(10, 10);
        d.frame();
        assertEquals(0, d.r.question);
        assertEquals(GameTest.USER, d.r.carteUSR);
        d.tap(998);
        // The yes cell sits left of and below the centre: at 1280 x 720 this touches (550, 450).
        d.touch(d.r.width / 2 - d.r.height / 8, d.r.height / 2 + d.r.height / 8);
        d.frame();
        d.closeAd();
        // This is the same deal code a fresh game starts with, as the last test shows.
        assertEquals("CRD0000000", d.r.actioncodes);
        assertEquals(0, d.r.PtsModeUSR);
    }

    @Test
    public void audioDragResetReloadAndBackIcons() {
        Activity menu = AppDriver.launch();
        AppDriver.saveHand(menu, GameTest.LOOSE_CPU, GameTest.USER, "R4CR6C", "RKC", true);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        d.tap(999);
        assertFalse(d.game.gamesound.play_sounds);
        assertFalse(AppDriver.save(menu).OptionGetAUDIO());

        // A drag along the user's row moves it; the reset icon puts it back.
        int y = d.r.height - 10;
        // Down at the centre, a move 240 px left, then up there: touch() only sends down and up at
        // one point, so the drag needs its own events.
        d.game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 640, y, 0));
        d.game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 400, y, 0));
        d.game.gameView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 400, y, 0));
        assertTrue(d.r.shift2 > 0);
        d.frame();
        d.tap(995);
        assertEquals(0f, d.r.shift2, 0f);

        // Reload brings back the hand as it was saved at the start of the turn.
        d.tapCard(9);
        d.tap(992);
        assertNotEquals(GameTest.USER, d.r.carteUSR);
        d.tap(996);
        assertEquals(GameTest.USER, d.r.carteUSR);

        d.tap(997);
        Intent back = shadowOf(d.game).getNextStartedActivity();
        assertEquals(_Intro.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(d.game.isFinishing());
    }

    @Test
    public void theDiscardsGoBackUnderTheLastCardOfTheStock() {
        Activity menu = AppDriver.launch();
        AppDriver.saveHand(menu, GameTest.LOOSE_CPU, GameTest.USER, "R4C", "R0QRJQR6FR3F", true);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        // The stock holds only the four of hearts, so this draw empties it.
        d.tap(500);
        d.settle();
        assertTrue(d.r.carteUSR.endsWith("R4C"));
        // Only the first saved discard stays on the pile; the other three become the stock in an
        // order the test does not fix, hence the sort.
        assertEquals(Arrays.asList("R0Q"), Arrays.asList(d.r.cartePozzo));
        String[] stock = d.r.carteMazzo.clone();
        Arrays.sort(stock);
        assertEquals(Arrays.asList("R3F", "R6F", "RJQ"), Arrays.asList(stock));
    }

    @Test
    public void leavingAndPlayingAgainResumesTheHandUnlessTheDataVersionChanged() {
        Activity menu = AppDriver.launch();
        AppDriver d = new AppDriver().play(menu);
        d.settle();
        d.frames(100);
        String hand = d.r.carteUSR;
        int time = d.r.game_time;
        assertTrue(time > 0);
        d.leave();

        // Play is pressed again on the same menu; an empty actioncodes shows that no new deal
        // started.
        AppDriver again = new AppDriver().play(menu);
        assertEquals(hand, again.r.carteUSR);
        assertEquals(time, again.r.game_time);
        assertEquals("", again.r.actioncodes);
        again.leave();

        // CURVER set to 9 in the OPTIONS preferences makes the next Play start a deal with an
        // empty hand instead of resuming the saved one.
        menu.getSharedPreferences("OPTIONS", 0).edit().putInt("CURVER", 9).commit();
        AppDriver fresh = new AppDriver().play(menu);
        assertEquals("CRD0000000", fresh.r.actioncodes);
        assertEquals("", fresh.r.carteUSR);
    }
}
