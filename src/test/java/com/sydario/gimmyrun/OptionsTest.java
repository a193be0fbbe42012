/*
 * Opens the options screen from a freshly launched menu before each test. Each test checks what a
 * click on a control stores through Game_Save and what it changes on screen. click() idles the
 * main looper, so any work the click posts has run before the checks. Options that change play
 * clear the saved game, display options keep it, and reset asks through a dialog before it
 * restores the defaults.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The options screen, opened from the menu. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    Activity options;
    Game_Save save;

    @Before
    public void open() {
        options = AppDriver.click(AppDriver.launch(), R.id.btt_intro_options);
        // A second Game_Save on the options activity, used only to seed and read stored values.
        save = new Game_Save(options);
    }

    private void click(int id) {
        options.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private boolean checked(int id) {
        return ((RadioButton) options.findViewById(id)).isChecked();
    }

    private int titleColour() {
        return ((TextView) options.findViewById(R.id.lbl_options_title)).getCurrentTextColor();
    }

    @Test
    public void radioClickSavesItsOptionAndUnchecksTheOthers() {
        // Ten cards is the button checked by default.
        assertTrue(checked(R.id.opt_n_cards_10));
        click(R.id.opt_n_cards_7);
        assertEquals(7, save.OptionGetNCARDS());
        assertTrue(checked(R.id.opt_n_cards_7));
        assertFalse(checked(R.id.opt_n_cards_10));
    }

    @Test
    public void gameplayOptionClearsTheSavedGameDisplayOptionKeepsIt() {
        // Seeds a saved hand in slot 1, so the checks can see whether a click clears it.
        save.GameSave("R1CR2C", 1);
        click(R.id.opt_card_animation_nor);
        assertEquals(0, save.OptionGetANIMATION());
        // Animation is a display option, so the seeded hand survives.
        assertEquals("R1CR2C", save.GameResumeT2(1));
        // The card count changes play, so the saved game is cleared.
        click(R.id.opt_n_cards_13);
        assertEquals("", save.GameResumeT2(1));
    }

    @Test
    public void languageClickRelabelsTheScreenAndSavesIt() {
        assertEquals("Options", ((TextView) options.findViewById(R.id.lbl_options_title)).getText().toString());
        click(R.id.opt_language_it);
        assertEquals("Opzioni", ((TextView) options.findViewById(R.id.lbl_options_title)).getText().toString());
        assertEquals("it", save.OptionGetLanguage());
    }

    @Test
    public void backgroundClickSetsTheTextColour() {
        // White text on the default background; a white background, stored as 7, turns the text
        // black, and red, stored as 1, turns it back to white.
        assertEquals(Color.WHITE, titleColour());
        click(R.id.opt_bg_color_w);
        assertEquals(7, save.OptionGetBGCOLOR());
        assertEquals(R.drawable.____bg_w, shadowOf(options.findViewById(R.id.piano).getBackground()).getCreatedFromResId());
        assertEquals(Color.BLACK, titleColour());
        click(R.id.opt_bg_color_r);
        assertEquals(1, save.OptionGetBGCOLOR());
        assertEquals(Color.WHITE, titleColour());
    }

    @Test
    public void resetAsksFirstThenRestoresDefaultsAndClearsTheGame() {
        click(R.id.opt_n_cards_7);
        click(R.id.opt_big_points_50);
        save.GameSave("R1CR2C", 1);
        click(R.id.btt_options_reset);
        // No on the dialog: neither the options nor the saved game change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(7, save.OptionGetNCARDS());
        assertEquals("R1CR2C", save.GameResumeT2(1));

        click(R.id.btt_options_reset);
        // Yes restores defaults such as 10 cards and 31 big points, updates the radio buttons to
        // match and clears the saved game.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, save.OptionGetNCARDS());
        assertTrue(checked(R.id.opt_n_cards_10));
        assertFalse(checked(R.id.opt_n_cards_7));
        assertTrue(checked(R.id.opt_big_points_31));
        assertEquals("", save.GameResumeT2(1));
    }

    @Test
    public void audioNoSavesSoundOff() {
        click(R.id.opt_audio_no);
        assertFalse(save.OptionGetAUDIO());
    }

    @Test
    public void backReturnsToTheMenu() {
        // Back starts the menu with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen, as help
        // does.
        click(R.id.back);
        Intent intent = shadowOf(options).getNextStartedActivity();
        assertEquals(_Intro.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(options.isFinishing());
    }
}
