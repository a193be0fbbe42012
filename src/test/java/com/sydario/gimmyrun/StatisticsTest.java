/*
 * Wins one hand, leaves the game, and opens Statistics to check the shown counts and times, then
 * tests the reset dialog both ways and the back button. Cancelling keeps the figures, while
 * confirming zeroes them. The screen stays open throughout, so the same text views are reread.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Statistics screen shows what the game counted, and resets it when confirmed. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aWonHandShowsAndTheResetAsksFirst() {
        Activity menu = AppDriver.launch();
        AppDriver d = GameTest.knock(menu, GameTest.LOOSE_CPU, GameTest.USER, "R3Q", 9);
        // The hand's time is read before leaving the game, because the expected texts are built
        // from it.
        int time = d.r.game_time;
        d.leave();

        Activity stats = AppDriver.click(menu, R.id.btt_intro_statistics);
        // Seconds are shown as minutes:seconds with two-digit seconds, so 75 becomes 1:15.
        String best = String.format("%d:%02d", time / 60, time % 60);
        assertEquals("Single match\nWins : 1   Losses : 0   Best time : " + best, text(stats, R.id.txt_statistics_single));
        // With only one hand played, the total time equals the best time.
        assertEquals("Hands played : 1\nTotal time : " + best, text(stats, R.id.txt_statistics_played));

        stats.findViewById(R.id.btt_statistics_reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(text(stats, R.id.txt_statistics_single).contains("Wins : 1"));
        stats.findViewById(R.id.btt_statistics_reset).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Single match\nWins : 0   Losses : 0   Best time : 0:00", text(stats, R.id.txt_statistics_single));
        assertEquals("Hands played : 0\nTotal time : 0:00", text(stats, R.id.txt_statistics_played));

        // Back must restart the menu with FLAG_ACTIVITY_CLEAR_TOP. The flag is tested by bit mask
        // because other flags may be set too.
        stats.findViewById(R.id.back).performClick();
        Intent back = shadowOf(stats).getNextStartedActivity();
        assertEquals(_Intro.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
