/*
 * Runs the main menu. onCreate applies the saved window and audio options, detects the language,
 * inflates the layout and registers a layout listener that fires once. When the layout has a size,
 * IntroDraw sets the background and text colours, then gives each of the five buttons a label in
 * the user's language and a height taken from the layout. A click on a button plays a click sound
 * and opens that button's screen on top of the menu.
 */
package com.sydario.gimmyrun;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * The launcher screen (main menu): Play, Options, Help, Statistics and Support.
 */
public class _Intro extends Activity {

    RelativeLayout myRelativeLayout;

    Game_Save  gamesave   = null;
    Game_Sound gamesound  = null;
    utility    myutility  = new utility();
    String     language;
    int lay_w;
    int lay_h;

    /**
     * Width and height read 0 until the first layout pass, so sizes are taken here rather than in
     * onCreate.
     */
    ViewTreeObserver.OnGlobalLayoutListener myOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            lay_w = myRelativeLayout.getWidth();
            lay_h = myRelativeLayout.getHeight();
            // The listener removes itself, so a later layout pass neither redraws the menu nor
            // attaches the click listeners again.
            myRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // IntroDraw must run after lay_h is set, because MenuButton divides it.
            IntroDraw();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (gamesave==null) { gamesave = new Game_Save(this); }
        if (gamesound==null) { gamesound = new Game_Sound(this);}
        gamesound.play_sounds = gamesave.OptionGetAUDIO();
        if (gamesave.OptionGetSCREEN_ON()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // The first run detects the language and saves it.
        language = gamesave.OptionDetectLanguage(this);

        setContentView(R.layout.activity_intro);

        myRelativeLayout = (RelativeLayout) findViewById(R.id.piano);
        // The listener can only be registered after setContentView, because the piano layout
        // exists only from then.
        myRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(myOnGlobalLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sounds this activity's Game_Sound loaded, when there are any.
        if (gamesound.soundPool != null) { gamesound.soundPool.release(); }
    }

    private void IntroDraw() {

        myutility.setBackground(myRelativeLayout, gamesave.OptionGetBGCOLOR());

        // LanguageIndex maps any unknown code to 0, so l is always a valid index into these
        // six-entry arrays, ordered en, es, fr, pt, it, de. For example, "it" gives 4, so the Play
        // button reads "Gioca".
        int l = myutility.LanguageIndex(language);
        MenuButton(R.id.btt_intro_play, GameActivity.class,
                new String[] {"Play", "Jugar", "Jouer", "Jogar", "Gioca", "Spielen"}[l]);
        MenuButton(R.id.btt_intro_options, _Options.class,
                new String[] {"Options", "Opciones", "Options", "Opções", "Opzioni", "Optionen"}[l]);
        MenuButton(R.id.btt_intro_help, _Help.class,
                new String[] {"Help", "Ayuda", "Aide", "Ajuda", "Aiuto", "Hilfe"}[l]);
        MenuButton(R.id.btt_intro_statistics, _Statistics.class,
                new String[] {"Statistics", "Estadísticas", "Statistiques", "Estatísticas", "Statistiche", "Statistiken"}[l]);
        MenuButton(R.id.btt_intro_support, _Support.class,
                new String[] {"Support", "Soporte", "Assistance", "Suporte", "Supporto", "Support"}[l]);
    }

    /** A button one eighth of the layout high that opens its screen with a click. */
    private void MenuButton(int id, final Class<? extends Activity> screen, String label) {
        Button button = (Button) findViewById(id);
        button.setText(label);
        // For example, a layout 1600 px high gives 200 px buttons; requestLayout makes the new
        // height take effect.
        button.getLayoutParams().height = lay_h/8; button.requestLayout();
        button.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            gamesound.PlayClick1();
            // screen is final so the anonymous listener can capture it. No flags are set, so each
            // click pushes a new screen over the menu.
            startActivity(new Intent(_Intro.this, screen));
        }});
    }
}
