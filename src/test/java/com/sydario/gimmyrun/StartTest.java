/*
 * Drives the menu screen: each button click must start the matching screen. A first launch under a
 * given device locale must store a language and label the play button in it, falling back to
 * English when the locale has no translation.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The menu: its buttons open the screens, and the first run detects the language. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void menuButtonsOpenTheirScreens() {
        Activity intro = AppDriver.launch();
        int[] buttons = {R.id.btt_intro_play, R.id.btt_intro_options, R.id.btt_intro_help, R.id.btt_intro_statistics, R.id.btt_intro_support};
        // Screens line up with buttons by index, so both arrays must keep the same order and
        // length.
        Class<?>[] screens = {GameActivity.class, _Options.class, _Help.class, _Statistics.class, _Support.class};
        for (int i = 0; i < buttons.length; i++) {
            intro.findViewById(buttons[i]).performClick();
            ShadowLooper.idleMainLooper();
            // Robolectric's getNextStartedActivity removes the intent it returns, so each pass
            // reads only the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void firstRunSavesTheDeviceLanguage() {
        Activity intro = AppDriver.launch();
        assertEquals("de", new Game_Save(intro).OptionGetLanguage());
        assertEquals("Spielen", ((Button) intro.findViewById(R.id.btt_intro_play)).getText().toString());
    }

    @Test
    @Config(qualifiers = "ja")
    public void unsupportedDeviceLanguageFallsBackToEnglish() {
        Activity intro = AppDriver.launch();
        assertEquals("en", new Game_Save(intro).OptionGetLanguage());
        assertEquals("Play", ((Button) intro.findViewById(R.id.btt_intro_play)).getText().toString());
    }
}
