/*
 * Shows the help screen: a ViewFlipper of pages, six buttons that each display one page, and a
 * back button to _Intro. onCreate applies the saved audio and keep-screen-on options and registers
 * a one-shot layout listener. Once the root layout's size is known, IntroDraw sets the background,
 * calls deepChangeTextColor, sizes the buttons and wires their clicks. The activity owns its
 * Game_Sound and releases that pool in onDestroy.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

public class _Help extends Activity {

    RelativeLayout myRelativeLayout;
    ViewFlipper     viewFlipper;

    Game_Save  gamesave   = null;
    Game_Sound gamesound  = null;
    utility    myutility  = new utility();
    /**
     * Root layout size in pixels, filled by the layout listener; zero until the first layout pass.
     */
    int lay_w;
    int lay_h;

    /**
     * Removes itself after the first call, so the size is read and IntroDraw runs once rather than
     * on every later layout change.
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

        // The window feature request has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Volume keys then adjust the music stream, which is the stream Game_Sound scales its
        // volume from.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (gamesave==null) { gamesave = new Game_Save(this); }
        if (gamesound==null) { gamesound = new Game_Sound(this);}
        // Set right after construction, so sounds follow the saved audio option from the first
        // click.
        gamesound.play_sounds = gamesave.OptionGetAUDIO();
        if (gamesave.OptionGetSCREEN_ON()) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.activity_help);

        myRelativeLayout = (RelativeLayout) findViewById(R.id.piano);
        // Sizing is deferred to the listener because the layout has no width or height yet during
        // onCreate.
        myRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(myOnGlobalLayoutListener);

        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        // Each change of child slides the new page in from the right and the old one out to the
        // left.
        viewFlipper.setInAnimation(this, R.anim.in_from_right);
        viewFlipper.setOutAnimation(this, R.anim.out_to_left);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pool belongs to this activity's Game_Sound, so it is freed along with the activity.
        if (gamesound.soundPool != null) { gamesound.soundPool.release();  }
    }

    /**
     * Runs once from the layout listener, so lay_h is already set when the buttons are sized.
     */
    private void IntroDraw() {

        RelativeLayout myLayout = (RelativeLayout) findViewById(R.id.piano);

        // Saved option values 1 to 8 each pick a background, and any other value, including 0,
        // falls through to ____bg_v; for example, 3 selects ____bg_a.
        if (gamesave.OptionGetBGCOLOR()==8) {
            myLayout.setBackgroundResource(R.drawable.____bg_wood1);
        } else if (gamesave.OptionGetBGCOLOR()==7){
            myLayout.setBackgroundResource(R.drawable.____bg_w);
        } else if (gamesave.OptionGetBGCOLOR()==6){
            myLayout.setBackgroundResource(R.drawable.____bg_vi);
        } else if (gamesave.OptionGetBGCOLOR()==5){
            myLayout.setBackgroundResource(R.drawable.____bg_t);
        } else if (gamesave.OptionGetBGCOLOR()==4){
            myLayout.setBackgroundResource(R.drawable.____bg_b);
        } else if (gamesave.OptionGetBGCOLOR()==3){
            myLayout.setBackgroundResource(R.drawable.____bg_a);
        } else if (gamesave.OptionGetBGCOLOR()==2){
            myLayout.setBackgroundResource(R.drawable.____bg_g);
        } else if (gamesave.OptionGetBGCOLOR()==1){
            myLayout.setBackgroundResource(R.drawable.____bg_r);
        } else {
            myLayout.setBackgroundResource(R.drawable.____bg_v);
        }
        // Only options 7 and 8 pass true to deepChangeTextColor; every other value passes false.
        if (gamesave.OptionGetBGCOLOR() == 7 || gamesave.OptionGetBGCOLOR() == 8) {
            myutility.deepChangeTextColor(myLayout,true);
        } else {
            myutility.deepChangeTextColor(myLayout,false);
        }

        // Each button is a square one tenth of the layout height, by integer division: a height of
        // 1920 gives 192 by 192 pixels.
        ImageView lng_en = (ImageView) findViewById(R.id.lng_en);
        lng_en.getLayoutParams().height = lay_h/10; lng_en.getLayoutParams().width  = lay_h/10; lng_en.requestLayout();
        lng_en.setClickable(true); lng_en.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            // Indices run 0 to 5 in the order lng_en, lng_es, lng_fr, lng_pt, lng_it, lng_de, so
            // they must match the order of the flipper's children in the layout.
            gamesound.PlayClick1();  viewFlipper.setDisplayedChild(0);
        }});

        ImageView lng_es = (ImageView) findViewById(R.id.lng_es);
        lng_es.getLayoutParams().height = lay_h/10; lng_es.getLayoutParams().width  = lay_h/10; lng_es.requestLayout();
        lng_es.setClickable(true); lng_es.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1();  viewFlipper.setDisplayedChild(1);
        }});

        ImageView lng_fr = (ImageView) findViewById(R.id.lng_fr);
        lng_fr.getLayoutParams().height = lay_h/10; lng_fr.getLayoutParams().width  = lay_h/10; lng_fr.requestLayout();
        lng_fr.setClickable(true); lng_fr.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1();  viewFlipper.setDisplayedChild(2);
        }});

        ImageView lng_pt = (ImageView) findViewById(R.id.lng_pt);
        lng_pt.getLayoutParams().height = lay_h/10; lng_pt.getLayoutParams().width  = lay_h/10; lng_pt.requestLayout();
        lng_pt.setClickable(true); lng_pt.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1(); viewFlipper.setDisplayedChild(3);
        }});

        ImageView lng_it = (ImageView) findViewById(R.id.lng_it);
        lng_it.getLayoutParams().height = lay_h/10; lng_it.getLayoutParams().width  = lay_h/10; lng_it.requestLayout();
        lng_it.setClickable(true); lng_it.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1();  viewFlipper.setDisplayedChild(4);
        }});

        ImageView lng_de = (ImageView) findViewById(R.id.lng_de);
        lng_de.getLayoutParams().height = lay_h/10; lng_de.getLayoutParams().width  = lay_h/10; lng_de.requestLayout();
        lng_de.setClickable(true); lng_de.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1();  viewFlipper.setDisplayedChild(5);
        }});

        ImageView btnBACK = (ImageView) findViewById(R.id.back);
        btnBACK.getLayoutParams().height = lay_h/10; btnBACK.getLayoutParams().width  = lay_h/10; btnBACK.requestLayout();
        btnBACK.setClickable(true); btnBACK.setOnClickListener(new View.OnClickListener() { @Override  public void onClick(View v) {
            gamesound.PlayClick1();
            // CLEAR_TOP brings an existing _Intro forward by removing activities above it, and
            // finish closes this screen as well.
            Intent intent = new Intent(_Help.this, _Intro.class); intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); startActivity(intent); finish();
        }});

    }
}
