/*
 * Opens the support screen from the menu and checks its version text, the store button's view
 * intent and the back button's return to the menu.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The support screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    @Test
    public void showsTheVersionAndOpensTheAppsStorePage() {
        Activity support = AppDriver.click(AppDriver.launch(), R.id.btt_intro_support);
        String version = ((TextView) support.findViewById(R.id.txt_support_version)).getText().toString();
        // The version text itself is the failure message, so a mismatch shows what was displayed.
        assertTrue(version, version.contains("1.1"));
        support.findViewById(R.id.btt_support_store).performClick();
        // Robolectric records the started intent instead of launching it, so the test reads it
        // back from the shadow.
        Intent intent = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market URI names the app's own package.
        assertEquals("market://details?id=com.sydario.gimmyrun", intent.getDataString());
    }

    @Test
    public void backReturnsToTheMenu() {
        Activity support = AppDriver.click(AppDriver.launch(), R.id.btt_intro_support);
        support.findViewById(R.id.back).performClick();
        Intent intent = shadowOf(support).getNextStartedActivity();
        assertEquals(_Intro.class.getName(), intent.getComponent().getClassName());
        // Back both starts the menu with clear-top set and finishes the support screen.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(support.isFinishing());
    }
}
