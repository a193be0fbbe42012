/*
 * Opens the help screen with the menu's help button. One test clicks each language flag, then
 * checks which page of the view flipper shows and that the page's first text holds a word of that
 * language. The other test checks that back starts the menu with FLAG_ACTIVITY_CLEAR_TOP and
 * finishes help.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The help screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void eachFlagShowsItsPage() {
        Activity help = AppDriver.click(AppDriver.launch(), R.id.btt_intro_help);
        ViewFlipper flipper = help.findViewById(R.id.view_flipper);
        // Last flag first, so that every click moves the flipper away from the page it shows.
        int[] flags = {R.id.lng_de, R.id.lng_it, R.id.lng_pt, R.id.lng_fr, R.id.lng_es, R.id.lng_en};
        // Each word matches the flag at the same index.
        String[] words = {"Ziel:", "Scopo:", "Cartas soltas", "Cartes libres", "Cartas sueltas", "Aim:"};
        for (int i = 0; i < flags.length; i++) {
            help.findViewById(flags[i]).performClick();
            ShadowLooper.idleMainLooper();
            // Flag i shows page 5 - i: lng_de, clicked first, shows page 5, and lng_en, clicked
            // last, shows page 0.
            assertEquals(5 - i, flipper.getDisplayedChild());
            // The page's first child is read as its text.
            String text = ((TextView) ((ViewGroup) flipper.getCurrentView()).getChildAt(0)).getText().toString();
            assertTrue(text, text.contains(words[i]));
        }
    }

    @Test
    public void backReturnsToTheMenu() {
        Activity help = AppDriver.click(AppDriver.launch(), R.id.btt_intro_help);
        help.findViewById(R.id.back).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(_Intro.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(help.isFinishing());
    }
}
