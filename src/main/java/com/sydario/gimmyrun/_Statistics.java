/*
 * Shows the counters that Game_Save keeps: wins, losses and best time for the single match and for
 * each of the three score targets, plus hands played and total time. All text is filled in
 * onCreate because it needs no sizes. IntroDraw waits for the first layout pass to set the
 * background, wire the reset button and size the back icon. Reset asks in a dialog first; yes
 * clears the counters through StatisticsClear and then calls LoadStatistics again so the zeros
 * show at once. The back icon returns to _Intro and finishes this screen.
 */
package com.sydario.gimmyrun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows what Game_Save counts: wins, losses and best time per mode, hands played and total time,
 * with a reset that asks first.
 */
public class _Statistics extends Activity {

    RelativeLayout myRelativeLayout;

    Game_Save  gamesave   = null;
    Game_Sound gamesound  = null;
    utility    myutility  = new utility();
    /**
     * Index into every six-language array in this class; it is set in onCreate before
     * LoadStatistics reads it.
     */
    int l;
    int lay_w;
    int lay_h;

    /**
     * Fires once the layout has a size, then removes itself, so the buttons are wired only once.
     */
    ViewTreeObserver.OnGlobalLayoutListener myOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            lay_w = myRelativeLayout.getWidth();
            lay_h = myRelativeLayout.getHeight();
            myRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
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
        // An unknown language code gives index 0, so the text falls back to English.
        l = myutility.LanguageIndex(gamesave.OptionDetectLanguage(this));

        setContentView(R.layout.activity_statistics);

        myRelativeLayout = (RelativeLayout) findViewById(R.id.piano);
        myRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(myOnGlobalLayoutListener);
        // LoadStatistics runs before the layout pass because it only sets text, while IntroDraw
        // needs lay_h and waits for the listener.
        LoadStatistics();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sounds loaded for this screen's clicks, when there are any.
        if (gamesound.soundPool != null) { gamesound.soundPool.release(); }
    }

    /** game_time ticks about once a second: m:ss, or h:mm:ss from an hour up. */
    static String FormatTime(long time) {
        // For example, 3725 gives 3725/3600 = 1, 3725%3600/60 = 125/60 = 2 and 3725%60 = 5, so the
        // result is "1:02:05".
        if (time >= 3600) return String.format("%d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
        // For example, 125 gives "2:05", and 0 gives "0:00".
        return String.format("%d:%02d", time / 60, time % 60);
    }

    /**
     * Writes two lines into one TextView: the mode name, then wins, losses and best time. best is
     * an int widened to long for FormatTime. For example, wins 3, losses 1 and best 95 in English
     * give "Wins : 3   Losses : 1   Best time : 1:35".
     */
    private void SetMode(int id, String mode, int wins, int loses, int best) {
        String[] w = {"Wins", "Victorias", "Victoires", "Vitórias", "Vittorie", "Siege"};
        String[] d = {"Losses", "Derrotas", "Défaites", "Derrotas", "Sconfitte", "Niederlagen"};
        String[] b = {"Best time", "Mejor tiempo", "Meilleur temps", "Melhor tempo", "Miglior tempo", "Bestzeit"};
        ((TextView) findViewById(id)).setText(mode + "\n" + w[l] + " : " + wins + "   " + d[l] + " : " + loses + "   " + b[l] + " : " + FormatTime(best));
    }

    /**
     * Runs again after a reset and rewrites every counter from fresh getter calls, so any text
     * added to this screen must be set here to stay current.
     */
    private void LoadStatistics() {
        String[] points = {" points", " puntos", " points", " pontos", " punti", " Punkte"};
        ((TextView) findViewById(R.id.lbl_statistics_title)).setText(new String[] {"Statistics", "Estadísticas", "Statistiques", "Estatísticas", "Statistiche", "Statistiken"}[l]);
        // Single-match counters use the getters without a suffix; the three lines below use the
        // ones suffixed with their target score.
        SetMode(R.id.txt_statistics_single, new String[] {"Single match", "Partida única", "Partie unique", "Partida única", "Partita singola", "Einzelspiel"}[l],
                gamesave.StatisticGetWINS(), gamesave.StatisticGetLOSES(), gamesave.StatisticGetBEST());
        // For example, with l = 0 the mode line reads "100 points".
        SetMode(R.id.txt_statistics_100, "100" + points[l], gamesave.StatisticGetWINS100(), gamesave.StatisticGetLOSES100(), gamesave.StatisticGetBEST100());
        SetMode(R.id.txt_statistics_150, "150" + points[l], gamesave.StatisticGetWINS150(), gamesave.StatisticGetLOSES150(), gamesave.StatisticGetBEST150());
        SetMode(R.id.txt_statistics_200, "200" + points[l], gamesave.StatisticGetWINS200(), gamesave.StatisticGetLOSES200(), gamesave.StatisticGetBEST200());
        ((TextView) findViewById(R.id.txt_statistics_played)).setText(new String[] {"Hands played", "Manos jugadas", "Manches jouées", "Mãos jogadas", "Mani giocate", "Gespielte Runden"}[l]
                + " : " + gamesave.StatisticGetPLAYED() + "\n" + new String[] {"Total time", "Tiempo total", "Temps total", "Tempo total", "Tempo totale", "Gesamtzeit"}[l]
                + " : " + FormatTime(gamesave.StatisticGetTOTALTIME()));
        ((Button) findViewById(R.id.btt_statistics_reset)).setText(new String[] {"Reset", "Reiniciar", "Réinitialiser", "Redefinir", "Azzera", "Zurücksetzen"}[l]);
    }

    private void IntroDraw() {

        myutility.setBackground(myRelativeLayout, gamesave.OptionGetBGCOLOR());

        // The listener is attached only after the layout pass, so a tap before the first layout
        // does nothing.
        findViewById(R.id.btt_statistics_reset).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            gamesound.PlayClick1();
            new AlertDialog.Builder(_Statistics.this)
                .setMessage(new String[] {"Sure to reset the statistics?", "¿Seguro para restablecer las estadísticas?", "Êtes-vous sûr de réinitialiser les statistiques?", "Tem certeza de redefinir as estatísticas?", "Sicuro di voler azzerare le statistiche?", "Sicher, die Statistiken zurückzusetzen?"}[l])
                .setPositiveButton(new String[] {"Yes", "Sí", "Oui", "Sim", "Si", "Ja"}[l], new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
                    gamesound.PlayClick1();
                    // The counters are cleared before LoadStatistics reads them again, so the
                    // screen shows the zeroed values. The No button passes a null listener, which
                    // only closes the dialog.
                    gamesave.StatisticsClear();
                    LoadStatistics();
                }})
                .setNegativeButton(new String[] {"No", "No", "Non", "Não", "No", "Nein"}[l], null).show();
        }});

        ImageView btnBACK = (ImageView) findViewById(R.id.back);
        // The back icon is a square one tenth of the layout high; for example, 1600 px gives 160 ×
        // 160.
        btnBACK.getLayoutParams().height = lay_h/10; btnBACK.getLayoutParams().width  = lay_h/10; btnBACK.requestLayout();
        btnBACK.setClickable(true); btnBACK.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1();
            // CLEAR_TOP goes back to the menu already in the task and finishes the screens above
            // it, and finish() ends this one too.
            Intent intent = new Intent(_Statistics.this, _Intro.class); intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(intent); finish();
        }});
    }
}
