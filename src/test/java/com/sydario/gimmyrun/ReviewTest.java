/*
 * Plays hands through the game driver until the stored played count reaches ten. It checks that no
 * rating prompt appears at nine and that the prompt at ten opens the app's store page when
 * accepted. The menu's save object is shared across both hands, so the count builds on the earlier
 * increments.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The prompt to rate the app, after every tenth hand played. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void theTenthHandAsksForARatingAndYesOpensTheStorePage() {
        Activity menu = AppDriver.launch();
        Game_Save save = AppDriver.save(menu);
        // Italian is set so that the expected dialog text below is the Italian message.
        save.OptionSetLanguage("it");
        // Eight direct increments plus the next hand make nine, one short of the prompt.
        for (int i = 0; i < 8; i++) save.StatisticIncrPLAYED();
        GameTest.knock(menu, GameTest.LOOSE_CPU, GameTest.USER, "R3Q", 9);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AppDriver d = GameTest.knock(menu, GameTest.LOOSE_CPU, GameTest.USER, "R3Q", 9);
        ShadowLooper.idleMainLooper();
        assertEquals(10, save.StatisticGetPLAYED());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Ti piace il gioco? Vuoi valutarlo?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=com.sydario.gimmyrun", shadowOf(d.game).getNextStartedActivity().getDataString());
    }
}
