/*
 * Clicks the menu's Options button and asks the Robolectric sound pool shadow whether the click
 * sample was played. This is done once with default settings, and once after switching audio off
 * in Options and returning to a new menu screen.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

/** Sounds follow the audio option. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /** Whether the menu's Options click played the click sound, at either sample rate. */
    private static boolean clickPlays(_Intro intro) {
        // The shadow is taken before the click so that it records what that click plays.
        ShadowSoundPool pool = shadowOf(intro.gamesound.soundPool);
        intro.findViewById(R.id.btt_intro_options).performClick();
        ShadowLooper.idleMainLooper();
        String pkg = intro.getPackageName();
        return pool.wasResourcePlayed(intro.getResources().getIdentifier("click1_44100", "raw", pkg))
                || pool.wasResourcePlayed(intro.getResources().getIdentifier("click1_48000", "raw", pkg));
    }

    @Test
    public void menuClickPlaysTheClickWithSoundOn() {
        assertTrue(clickPlays(AppDriver.launch()));
    }

    @Test
    public void menuClickIsSilentWithSoundOff() {
        // Audio off is chosen in Options, then back yields the menu again, whose click must stay
        // silent.
        _Options options = AppDriver.click(AppDriver.launch(), R.id.btt_intro_options);
        options.findViewById(R.id.opt_audio_no).performClick();
        _Intro intro = AppDriver.click(options, R.id.back);
        assertFalse(clickPlays(intro));
    }
}
