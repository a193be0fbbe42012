/*
 * Shows this app's version name and a button that opens its own store page. The texts are set in
 * onCreate in the user's language. A one-shot layout listener then calls IntroDraw, which applies
 * the background option, wires the store button and sizes the back icon from the measured height.
 * The back icon returns to _Intro and finishes this screen.
 */
package com.sydario.gimmyrun;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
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
 * The app's version and a button to its store page.
 */
public class _Support extends Activity {

    RelativeLayout myRelativeLayout;

    Game_Save  gamesave   = null;
    Game_Sound gamesound  = null;
    utility    myutility  = new utility();
    int lay_w;
    int lay_h;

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
        // The audio option decides whether PlayClick1 makes a sound on this screen.
        gamesound.play_sounds = gamesave.OptionGetAUDIO();
        if (gamesave.OptionGetSCREEN_ON()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.activity_support);

        // An unknown language code gives 0, so labels fall back to English.
        int l = myutility.LanguageIndex(gamesave.OptionDetectLanguage(this));
        ((TextView) findViewById(R.id.txt_support_version)).setText(
                new String[] {"Version", "Versión", "Version", "Versão", "Versione", "Version"}[l] + " " + BuildConfig.VERSION_NAME);
        ((Button) findViewById(R.id.btt_support_store)).setText(
                new String[] {"Open the store page", "Abrir la página de la tienda", "Ouvrir la page de la boutique", "Abrir a página da loja", "Apri la pagina dello store", "Store-Seite öffnen"}[l]);

        myRelativeLayout = (RelativeLayout) findViewById(R.id.piano);
        // Registered after setContentView, because the piano layout exists only once it is
        // inflated.
        myRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(myOnGlobalLayoutListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sounds loaded for this screen's clicks, when there are any.
        if (gamesound.soundPool != null) { gamesound.soundPool.release(); }
    }

    private void IntroDraw() {

        myutility.setBackground(myRelativeLayout, gamesave.OptionGetBGCOLOR());

        findViewById(R.id.btt_support_store).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            gamesound.PlayClick1();
            // APPLICATION_ID is this app's package id, so the page opened is the app's own, in the
            // same URI form as GameActivity.openStore.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
        }});

        ImageView btnBACK = (ImageView) findViewById(R.id.back);
        // The back icon is a square one tenth of the layout high.
        btnBACK.getLayoutParams().height = lay_h/10; btnBACK.getLayoutParams().width  = lay_h/10; btnBACK.requestLayout();
        btnBACK.setClickable(true); btnBACK.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1();
            // CLEAR_TOP finishes the screens above the menu, and finish() ends this one.
            Intent intent = new Intent(_Support.this, _Intro.class); intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(intent); finish();
        }});
    }
}
