/*
 * Builds a full-screen settings screen for a card game in which every radio button writes one
 * option through Game_Save. The variant, mode, big-points, undercut, starter, card-count, deck and
 * distribution handlers also call GameClear, while the language, spacing, animation, background,
 * CPU-cards, audio and screen handlers only store their value. onCreate reads the saved language,
 * audio and keep-screen-on settings, wires each handler, and registers a one-shot global layout
 * listener. After the first layout pass that listener calls IntroDraw, which sets the background,
 * the back icon and the labels, and then LoadOpts, which ticks the buttons that match the saved
 * values. The language field is shared by the language handlers, LoadLanguage, LoadOpts and the
 * reset dialog.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

/**
 * Activity that owns the Game_Save and Game_Sound helpers for as long as the screen lives, and
 * releases the sound pool in onDestroy.
 */
public class _Options extends Activity {
    
    /**
     * Pixel size of the root layout, stored once by myOnGlobalLayoutListener; both stay 0 until
     * the first layout pass, so IntroDraw must not run earlier or the back icon would be sized 0
     * by 0.
     */
    int lay_w;
    int lay_h;

    /**
     * Root view with id piano, looked up in onCreate; the layout listener reads its width and
     * height, and the background and text colour are applied to it.
     */
    RelativeLayout myRelativeLayout;

    /**
     * Flipper whose enter and exit animations are set in onCreate, so any child switch slides in
     * from the right and out to the left.
     */
    ViewFlipper viewFlipper;

    /**
     * Reference to this activity for the anonymous dialog listener, where plain "this" would mean
     * the listener itself; OptionsClear receives it.
     */
    _Options thisactivity;

    /**
     * Both helpers start null and are built in onCreate; every click handler and onDestroy
     * dereference them, so they must exist before any listener can fire.
     */
    Game_Save gamesave = null;
    Game_Sound gamesound = null;

    /**
     * Two-letter code ("en", "es", "fr", "pt", "it", "de") compared with equals in every language
     * branch; it is set from OptionDetectLanguage and then by the language buttons, and a null
     * value would throw on the first comparison.
     */
    String language;

    /**
     * Helper whose deepChangeTextColor is applied to the whole root after each background change.
     */
    utility myutility = new utility();
    
    /**
     * Sets up the window, loads the saved settings and attaches all listeners; drawing that needs
     * the layout size is deferred to myOnGlobalLayoutListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate( savedInstanceState );
        
        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature( Window.FEATURE_NO_TITLE );

        // Hides the status bar; the same flag is used for both the value and the mask, so only
        // that one flag is changed.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
                              WindowManager.LayoutParams.FLAG_FULLSCREEN );
        
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream( AudioManager.STREAM_MUSIC );
        
        /////////////////////////////////////////
        // retrieve all the game and user data
        // and initialize the environment
        /////////////////////////////////////////
        if( null == gamesave )
            gamesave = new Game_Save( this );

        // On a fresh instance both fields are still null from their initialisers, so these checks
        // build new helpers tied to this activity.
        if( null == gamesound )
            gamesound = new Game_Sound( this );

        // Detection receives the activity, so it can look beyond the stored value; whatever code
        // it returns drives the labels and the dialog text.
        language   = gamesave.OptionDetectLanguage( this );

        // Copies the saved audio choice into the sound helper's flag. The audio handlers below
        // keep this flag in step: "yes" sets it before playing the click, and "no" clears it and
        // plays nothing.
        gamesound . play_sounds = gamesave  . OptionGetAUDIO();

        // The flag is only added here, once per creation; the screen-on buttons below just store
        // the choice and do not touch the current window.
        if( gamesave . OptionGetSCREEN_ON() )
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        // Must be set before any dialog click can reach dialogClickListener, which passes it to
        // OptionsClear.
        thisactivity = this;
        
        // Inflates the layout; every findViewById below depends on this call coming first.
        setContentView( R.layout.activity_options );
        
        myRelativeLayout = (RelativeLayout) findViewById( R.id.piano );
        
        // At this point the view has not been measured and getWidth/getHeight return 0, so sizing
        // and drawing wait for this listener, which fires after the first layout.
        myRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener ( myOnGlobalLayoutListener );
        
        // The in/out animation resources play whenever the flipper changes its displayed child.
        viewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
        viewFlipper.setInAnimation( this, R.anim.in_from_right );
        viewFlipper.setOutAnimation( this, R.anim.out_to_left );
        // Each language button follows the same order: click sound, persist the code, update the
        // language field, then relabel. The field must change before LoadLanguage, because
        // LoadLanguage reads only the field.
        RadioButton options_language_en = (RadioButton) findViewById(R.id.opt_language_en);
        options_language_en.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                // Stores the code so OptionDetectLanguage can return it on later screens; no
                // GameClear, so the current game survives a language change.
                gamesave.OptionSetLanguage( "en" );
                language = "en";
                // Rewrites every label immediately so the user sees the new language without
                // leaving the screen.
                LoadLanguage();
            }
        });
        // Same sequence for Spanish; LoadLanguage and the reset dialog match on the exact string
        // "es".
        RadioButton options_language_es = (RadioButton) findViewById(R.id.opt_language_es);
        options_language_es.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetLanguage( "es" );
                language = "es";
                LoadLanguage();
            }
        });
        // Same sequence for French, keyed on "fr".
        RadioButton options_language_fr = (RadioButton) findViewById(R.id.opt_language_fr);
        options_language_fr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetLanguage( "fr" );
                language = "fr";
                LoadLanguage();
            }
        });
        // Same sequence for Portuguese, keyed on "pt".
        RadioButton options_language_pt = (RadioButton) findViewById(R.id.opt_language_pt);
        options_language_pt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetLanguage( "pt" );
                language = "pt";
                LoadLanguage();
            }
        });
        // Same sequence for Italian, keyed on "it".
        RadioButton options_language_it = (RadioButton) findViewById(R.id.opt_language_it);
        options_language_it.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetLanguage( "it" );
                language = "it";
                LoadLanguage();
            }
        });
        // Same sequence for German, keyed on "de".
        RadioButton options_language_de = (RadioButton) findViewById(R.id.opt_language_de);
        options_language_de.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetLanguage( "de" );
                language = "de";
                LoadLanguage();
            }
        });
        // The variant is stored as 0, 1 or 2. LoadOpts ticks "oklahoma" for 1, "straight" for 2
        // and "standard" for anything else, so these three numbers must stay in step with that
        // mapping.
        RadioButton options_type_standard = (RadioButton) findViewById(R.id.opt_type_standard);
        options_type_standard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetVARIANT( 0 );
                // Saving a variant is followed by GameClear, so switching variant discards the
                // game in progress; the reset-current-game label in the layout marks such options.
                gamesave.GameClear();
            }
        });
        RadioButton options_type_oklahoma = (RadioButton) findViewById(R.id.opt_type_oklahoma);
        options_type_oklahoma.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetVARIANT( 1 );
                gamesave.GameClear();
            }
        });
        RadioButton options_type_straight = (RadioButton) findViewById(R.id.opt_type_straight);
        options_type_straight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetVARIANT( 2 );
                gamesave.GameClear();
            }
        });
        // Mode is stored as 0 for a single match or as a points target of 100, 150 or 200.
        // LoadOpts maps any value other than those three targets back to the single-match button,
        // so for example 75 would show as single.
        RadioButton options_mode_single = (RadioButton) findViewById(R.id.opt_mode_single);
        options_mode_single.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetMODE( 0 );
                gamesave.GameClear();
            }
        });
        RadioButton options_mode_100 = (RadioButton) findViewById(R.id.opt_mode_100);
        options_mode_100.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetMODE( 100 );
                gamesave.GameClear();
            }
        });
        RadioButton options_mode_150 = (RadioButton) findViewById(R.id.opt_mode_150);
        options_mode_150.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetMODE( 150 );
                gamesave.GameClear();
            }
        });
        RadioButton options_mode_200 = (RadioButton) findViewById(R.id.opt_mode_200);
        options_mode_200.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetMODE( 200 );
                gamesave.GameClear();
            }
        });
        // Big points are stored as 31 or 50; LoadOpts ticks the 31 button only for exactly 31 and
        // the 50 button for any other value.
        RadioButton options_big_points_31 = (RadioButton) findViewById(R.id.opt_big_points_31);
        options_big_points_31.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBigPoints( 31 );
                gamesave.GameClear();
            }
        });
        RadioButton options_big_points_50 = (RadioButton) findViewById(R.id.opt_big_points_50);
        options_big_points_50.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBigPoints( 50 );
                gamesave.GameClear();
            }
        });
        // Undercut points are 10, 20 or 25; LoadOpts treats any value other than 10 or 20 as 25.
        RadioButton options_undercut_points_10 = (RadioButton) findViewById(R.id.opt_undercut_points_10);
        options_undercut_points_10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetUndercutPoints( 10 );
                gamesave.GameClear();
            }
        });
        RadioButton options_undercut_points_20 = (RadioButton) findViewById(R.id.opt_undercut_points_20);
        options_undercut_points_20.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetUndercutPoints( 20 );
                gamesave.GameClear();
            }
        });
        RadioButton options_undercut_points_25 = (RadioButton) findViewById(R.id.opt_undercut_points_25);
        options_undercut_points_25.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetUndercutPoints( 25 );
                gamesave.GameClear();
            }
        });
        // Starter codes are 0, 1 and 2 for player, CPU and alternating; LoadOpts shows any other
        // stored value as alternating.
        RadioButton options_starting_player_usr = (RadioButton) findViewById(R.id.opt_starting_player_usr);
        options_starting_player_usr.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetSTARTER( 0 );
                gamesave.GameClear();
            }
        });
        RadioButton options_starting_player_cpu = (RadioButton) findViewById(R.id.opt_starting_player_cpu);
        options_starting_player_cpu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetSTARTER( 1 );
                gamesave.GameClear();
            }
        });
        RadioButton options_starting_player_alt = (RadioButton) findViewById(R.id.opt_starting_player_alt);
        options_starting_player_alt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetSTARTER( 2 );
                gamesave.GameClear();
            }
        });
        // Hand size choices are 7, 10, 13, 14 and 15. LoadOpts tests 7, 13, 14 and 15 explicitly
        // and falls back to 10, so an unknown stored count such as 11 shows as 10.
        RadioButton options_n_cards_7 = (RadioButton) findViewById(R.id.opt_n_cards_7);
        options_n_cards_7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetNCARDS( 7 );
                gamesave.GameClear();
            }
        });
        RadioButton options_n_cards_10 = (RadioButton) findViewById(R.id.opt_n_cards_10);
        options_n_cards_10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetNCARDS( 10 );
                gamesave.GameClear();
            }
        });
        RadioButton options_n_cards_13 = (RadioButton) findViewById(R.id.opt_n_cards_13);
        options_n_cards_13.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetNCARDS( 13 );
                gamesave.GameClear();
            }
        });
        RadioButton options_n_cards_14 = (RadioButton) findViewById(R.id.opt_n_cards_14);
        options_n_cards_14.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetNCARDS( 14 );
                gamesave.GameClear();
            }
        });
        RadioButton options_n_cards_15 = (RadioButton) findViewById(R.id.opt_n_cards_15);
        options_n_cards_15.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetNCARDS( 15 );
                gamesave.GameClear();
            }
        });
        // Deck codes are 0, 1 and 2 for red, blue and alternating; like the rule options, this one
        // also calls GameClear.
        RadioButton options_deck_red = (RadioButton) findViewById(R.id.opt_deck_red);
        options_deck_red.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetDECK( 0 );
                gamesave.GameClear();
            }
        });
        RadioButton options_deck_blue = (RadioButton) findViewById(R.id.opt_deck_blue);
        options_deck_blue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetDECK( 1 );
                gamesave.GameClear();
            }
        });
        RadioButton options_deck_alt = (RadioButton) findViewById(R.id.opt_deck_alt);
        options_deck_alt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetDECK( 2 );
                gamesave.GameClear();
            }
        });
        // Distribution is a boolean: false for alternating deal, true for sequence; LoadOpts ticks
        // "seq" when the getter returns true.
        RadioButton options_distribution_cards_alt = (RadioButton) findViewById(R.id.opt_distribution_cards_alt);
        options_distribution_cards_alt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetDISTRIBUTION( false );
                gamesave.GameClear();
            }
        });
        RadioButton options_distribution_cards_seq = (RadioButton) findViewById(R.id.opt_distribution_cards_seq);
        options_distribution_cards_seq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetDISTRIBUTION( true );
                gamesave.GameClear();
            }
        });
        // Game-card spacing is stored as 10, 15 or 20 (single, one and a half, double). There is
        // no GameClear here, so the current game is kept; LoadOpts shows unknown values as single.
        RadioButton options_game_spacing_single = (RadioButton) findViewById(R.id.opt_game_spacing_single);
        options_game_spacing_single.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetGAME_SPACING( 10 );
            }
        });
        RadioButton options_game_spacing_single_half = (RadioButton) findViewById(R.id.opt_game_spacing_single_half);
        options_game_spacing_single_half.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetGAME_SPACING( 15 );
            }
        });
        RadioButton options_game_spacing_double = (RadioButton) findViewById(R.id.opt_game_spacing_double);
        options_game_spacing_double.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetGAME_SPACING( 20 );
            }
        });
        // Same 10/15/20 scale for the player's own cards. Its getter, used in LoadOpts, takes the
        // activity, unlike the game-spacing getter.
        RadioButton options_user_spacing_single = (RadioButton) findViewById(R.id.opt_user_spacing_single);
        options_user_spacing_single.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetUSER_SPACING( 10 );
            }
        });
        RadioButton options_user_spacing_single_half = (RadioButton) findViewById(R.id.opt_user_spacing_single_half);
        options_user_spacing_single_half.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetUSER_SPACING( 15 );
            }
        });
        RadioButton options_user_spacing_double = (RadioButton) findViewById(R.id.opt_user_spacing_double);
        options_user_spacing_double.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetUSER_SPACING( 20 );
            }
        });
        // Animation speed is 0 for the normal button and 1 for the fast one; LoadOpts ticks fast
        // only for exactly 1.
        RadioButton options_card_animation_nor = (RadioButton) findViewById(R.id.opt_card_animation_nor);
        options_card_animation_nor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetANIMATION( 0 );
            }
        });
        RadioButton options_card_animation_hig = (RadioButton) findViewById(R.id.opt_card_animation_hig);
        options_card_animation_hig.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetANIMATION( 1 );
            }
        });
        // Background indices 0 to 8 map one-to-one onto the nine ____bg_* drawables, and IntroDraw
        // uses the same table. Each handler stores the index, swaps the background at once, and
        // recolours all text beneath the root.
        RadioButton options_bg_color_v = (RadioButton) findViewById(R.id.opt_bg_color_v);
        options_bg_color_v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 0 );
                // Fetches the root again by id rather than using the field; both refer to the
                // piano view, so either gives the same result.
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_v);
                // Passes false for indices 0 to 6. Only white (7) and wood (8) pass true, the same
                // split IntroDraw makes from the stored value.
                myutility.deepChangeTextColor(myRelativeLayout_, false);
            }
        });
        RadioButton options_bg_color_r = (RadioButton) findViewById(R.id.opt_bg_color_r);
        options_bg_color_r.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 1 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_r);
                myutility.deepChangeTextColor(myRelativeLayout_, false);
            }
        });
        RadioButton options_bg_color_g = (RadioButton) findViewById(R.id.opt_bg_color_g);
        options_bg_color_g.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 2 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_g);
                myutility.deepChangeTextColor(myRelativeLayout_, false);
            }
        });
        RadioButton options_bg_color_a = (RadioButton) findViewById(R.id.opt_bg_color_a);
        options_bg_color_a.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 3 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_a);
                myutility.deepChangeTextColor(myRelativeLayout_, false);
            }
        });
        RadioButton options_bg_color_b = (RadioButton) findViewById(R.id.opt_bg_color_b);
        options_bg_color_b.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 4 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_b);
                myutility.deepChangeTextColor(myRelativeLayout_, false);
            }
        });
        RadioButton options_bg_color_t = (RadioButton) findViewById(R.id.opt_bg_color_t);
        options_bg_color_t.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 5 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_t);
                myutility.deepChangeTextColor(myRelativeLayout_, false);
            }
        });
        RadioButton options_bg_color_vi = (RadioButton) findViewById(R.id.opt_bg_color_vi);
        options_bg_color_vi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 6 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_vi);
                myutility.deepChangeTextColor(myRelativeLayout_, false);
            }
        });
        // First of the two backgrounds that pass true to deepChangeTextColor; adding a new
        // background means choosing its flag here and in IntroDraw.
        RadioButton options_bg_color_w = (RadioButton) findViewById(R.id.opt_bg_color_w);
        options_bg_color_w.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 7 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_w);
                myutility.deepChangeTextColor(myRelativeLayout_, true);
            }
        });
        RadioButton options_bg_color_wood1 = (RadioButton) findViewById(R.id.opt_bg_color_wood1);
        options_bg_color_wood1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetBGCOLOR( 8 );
                RelativeLayout myRelativeLayout_ = (RelativeLayout) findViewById( R.id.piano );
                myRelativeLayout_.setBackgroundResource(R.drawable.____bg_wood1);
                myutility.deepChangeTextColor(myRelativeLayout_, true);
            }
        });
        // CPU-card visibility is a plain boolean and only stored; no game reset follows.
        RadioButton options_show_cpu_yes = (RadioButton) findViewById(R.id.opt_show_cpu_yes);
        options_show_cpu_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetSHOW_CPU( true );
            }
        });
        RadioButton options_show_cpu_no = (RadioButton) findViewById(R.id.opt_show_cpu_no);
        options_show_cpu_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetSHOW_CPU( false );
            }
        });
        // Turns the sound flag on before PlayClick1, so this click itself is heard.
        RadioButton options_audio_yes = (RadioButton) findViewById(R.id.opt_audio_yes);
        options_audio_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound . play_sounds = true;
                gamesound.PlayClick1();
                gamesave.OptionSetAUDIO( true );
            }
        });
        // Clears the flag and skips PlayClick1, so turning sound off makes no click.
        RadioButton options_audio_no = (RadioButton) findViewById(R.id.opt_audio_no);
        options_audio_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound . play_sounds = false;
                gamesave.OptionSetAUDIO( false );
            }
        });
        // Stores only the keep-screen-on choice; the flag on this window was fixed in onCreate.
        RadioButton options_screen_no = (RadioButton) findViewById(R.id.opt_screen_no);
        options_screen_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetSCREEN_ON( false );
            }
        });
        RadioButton options_screen_yes = (RadioButton) findViewById(R.id.opt_screen_yes);
        options_screen_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                gamesave.OptionSetSCREEN_ON( true );
            }
        });

        // One builder is created here and captured by the reset button's listener. Each click sets
        // the message and both buttons afresh and then calls show(), so repeated taps reuse it
        // with the current language.
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        Button btt_options_reset = (Button) findViewById(R.id.btt_options_reset);
        btt_options_reset.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The branch is chosen from the language field at click time. For example, after
                // tapping the French button the dialog shows "Oui"/"Non". Only the English
                // fallback text adds a second line warning that the current game will be reset.
                gamesound.PlayClick1();
                if(      language.equals("es") ) builder.setMessage("¿Seguro para restablecer las opciones?")
                            .setPositiveButton("Sí", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                else if( language.equals("fr") ) builder.setMessage("Êtes-vous sûr de réinitialiser les options?")
                            .setPositiveButton("Oui", dialogClickListener)
                            .setNegativeButton("Non", dialogClickListener).show();
                else if( language.equals("pt") ) builder.setMessage("Tem certeza de redefinir as opções?")
                            .setPositiveButton("Sim", dialogClickListener)
                            .setNegativeButton("Não", dialogClickListener).show();
                else if( language.equals("it") ) builder.setMessage("Sicuro di voler resettare le opzioni?")
                            .setPositiveButton("Si", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                else if( language.equals("de") ) builder.setMessage("Sicher, Optionen zurückzusetzen?")
                            .setPositiveButton("Ja", dialogClickListener)
                            .setNegativeButton("Nein", dialogClickListener).show();
                else                             builder.setMessage("Sure to reset options?\n!!! the current game will be reset !!!")
                            .setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
            }
        });
    }
    
    /**
     * Only forwards to the framework; settings are saved as each button is clicked, so there is
     * nothing to flush on pause or resume.
     */
    @Override
    protected void onResume() {
        
       super.onResume();
        
    }
    
    @Override
    protected void onPause() {
        
        super.onPause();
        
    }

    /**
     * Frees the sound pool when the activity is destroyed; the null check covers a helper whose
     * pool was never built.
     */
    @Override
    protected void onDestroy() {
        
        super.onDestroy();
        
        if( gamesound.soundPool != null )
            gamesound.soundPool.release();
        
    }

    
    /**
     * Ticks the radio button that matches each saved option, choosing through chains of equality
     * tests with a default in the last branch. setChecked does not fire OnClickListener, so
     * running this neither re-saves values nor calls GameClear. It is called after the first
     * layout and again after a confirmed reset.
     */
    private void LoadOpts() {
        
        RadioButton optradioButton = null;

        // set appropriate language
        if(      language.equals("es") ) optradioButton = (RadioButton) findViewById(R.id.opt_language_es);
        else if( language.equals("fr") ) optradioButton = (RadioButton) findViewById(R.id.opt_language_fr);
        else if( language.equals("pt") ) optradioButton = (RadioButton) findViewById(R.id.opt_language_pt);
        else if( language.equals("it") ) optradioButton = (RadioButton) findViewById(R.id.opt_language_it);
        else if( language.equals("de") ) optradioButton = (RadioButton) findViewById(R.id.opt_language_de);
        else                             optradioButton = (RadioButton) findViewById(R.id.opt_language_en);

        // Ticks the language button matching the field, not a fresh read from storage; any code
        // other than the five listed falls back to English.
        optradioButton.setChecked( true );

        // set appropriate type
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetVARIANT() == 1) ? R.id.opt_type_oklahoma :
                                                    (gamesave.OptionGetVARIANT() == 2) ? R.id.opt_type_straight : R.id.opt_type_standard );

        // The variant getter is read up to twice: for example, 2 fails the first test and picks
        // "straight", while 0 or any unknown value lands on "standard".
        optradioButton.setChecked( true );

        // set game mode points
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetMODE() == 100)   ? R.id.opt_mode_100 :
                                                    (gamesave.OptionGetMODE() == 150)   ? R.id.opt_mode_150 :
                                                    (gamesave.OptionGetMODE() == 200)   ? R.id.opt_mode_200 : R.id.opt_mode_single );

        // Example: a stored mode of 150 fails the 100 test, matches the second, and ticks
        // opt_mode_150; 0 runs past all three and ticks single.
        optradioButton.setChecked( true );

        // set big points number
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetBigPoints() == 31) ? R.id.opt_big_points_31 : R.id.opt_big_points_50 );

        // Binary choice: exactly 31 picks the 31 button, and every other value, including 0, picks
        // 50.
        optradioButton.setChecked( true );

        // set undercut points number
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetUndercutPoints() == 10) ? R.id.opt_undercut_points_10 :
                                                    (gamesave.OptionGetUndercutPoints() == 20) ? R.id.opt_undercut_points_20 : R.id.opt_undercut_points_25 );

        // Example: 20 fails the 10 test and ticks the 20 button; 25 or any unknown value ticks 25.
        optradioButton.setChecked( true );

        // set cards number
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetNCARDS() == 7) ? R.id.opt_n_cards_7 :
                                                    ((gamesave.OptionGetNCARDS() == 13) ? R.id.opt_n_cards_13 :
                                                     ((gamesave.OptionGetNCARDS() == 14) ? R.id.opt_n_cards_14 :
                                                      ((gamesave.OptionGetNCARDS() == 15) ? R.id.opt_n_cards_15 : R.id.opt_n_cards_10))) );

        // The nested ternaries test 7, 13, 14 and 15 in that order; 10 has no test of its own and
        // is reached only as the default.
        optradioButton.setChecked( true );

        // set starting player
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetSTARTER() == 0) ? R.id.opt_starting_player_usr :
                                                    (gamesave.OptionGetSTARTER() == 1) ? R.id.opt_starting_player_cpu : R.id.opt_starting_player_alt );

        // 0 ticks player, 1 ticks CPU, and anything else ticks alternating.
        optradioButton.setChecked( true );

        // set cards distribution type
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetDISTRIBUTION()) ? R.id.opt_distribution_cards_seq :
                                                    R.id.opt_distribution_cards_alt );
        // true selects sequence and false selects alternating, the reverse of the order in which
        // the two buttons are declared in onCreate.
        optradioButton.setChecked( true );

        // set deck colors
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetDECK() == 0) ? R.id.opt_deck_red :
                                                    (gamesave.OptionGetDECK() == 1) ? R.id.opt_deck_blue : R.id.opt_deck_alt );

        // 0 ticks red, 1 ticks blue, and any other value ticks alternating.
        optradioButton.setChecked( true );

        // set game cards spacing
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetGAME_SPACING() == 15) ? R.id.opt_game_spacing_single_half :
                                                    (gamesave.OptionGetGAME_SPACING() == 20) ? R.id.opt_game_spacing_double :
                                                    R.id.opt_game_spacing_single );

        // Tests 15 first, then 20, and defaults to single, so the saved 10 is reached through the
        // fallback.
        optradioButton.setChecked( true );

        // set player cards spacing
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetUSER_SPACING(this) == 15) ? R.id.opt_user_spacing_single_half :
                                                    (gamesave.OptionGetUSER_SPACING(this) == 20) ? R.id.opt_user_spacing_double :
                                                    R.id.opt_user_spacing_single );

        // Same mapping as game spacing, but the getter is given the activity and is called twice.
        optradioButton.setChecked( true );

        // set card animation speed
        optradioButton = (RadioButton) findViewById ( (gamesave.OptionGetANIMATION() == 1) ? R.id.opt_card_animation_hig : R.id.opt_card_animation_nor );

        // Only exactly 1 ticks fast; 0 or any other value ticks normal.
        optradioButton.setChecked( true );

        // set background color type
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetBGCOLOR() == 8 ) ? R.id.opt_bg_color_wood1 :
                                                    ((gamesave.OptionGetBGCOLOR() == 7 ) ? R.id.opt_bg_color_w :
                                                     ((gamesave.OptionGetBGCOLOR() == 6) ? R.id.opt_bg_color_vi :
                                                      ((gamesave.OptionGetBGCOLOR() == 5) ? R.id.opt_bg_color_t :
                                                       ((gamesave.OptionGetBGCOLOR() == 4) ? R.id.opt_bg_color_b :
                                                        ((gamesave.OptionGetBGCOLOR() == 3) ? R.id.opt_bg_color_a :
                                                         ((gamesave.OptionGetBGCOLOR() == 2) ? R.id.opt_bg_color_g :
                                                          ((gamesave.OptionGetBGCOLOR() == 1) ? R.id.opt_bg_color_r :
                                                           R.id.opt_bg_color_v))))))));

        // Walks indices from 8 down to 1 and defaults to green (v), so 0 and any value outside 1
        // to 8 show as green, the same fallback IntroDraw uses for the drawable.
        optradioButton.setChecked( true );

        // set show CPU cards option
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetSHOW_CPU()) ? R.id.opt_show_cpu_yes : R.id.opt_show_cpu_no);

        // true ticks yes and false ticks no; no other state is possible for a boolean.
        optradioButton.setChecked( true );

        // set audio
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetAUDIO()) ? R.id.opt_audio_yes : R.id.opt_audio_no);

        // Reads storage rather than gamesound.play_sounds; the two agree because both audio
        // handlers update the flag and the setting together.
        optradioButton.setChecked( true );

        // set screen standby selection
        optradioButton = (RadioButton) findViewById( (gamesave.OptionGetSCREEN_ON()) ? R.id.opt_screen_yes : R.id.opt_screen_no);

        // Last of the selections; none of these setChecked calls changes storage.
        optradioButton.setChecked( true );
        
    }

    /**
     * Rewrites the text of every label and option button for the current language field. Each
     * block looks up one view by id and picks one of six strings, with English as the fallback.
     * RadioButton and Button extend TextView, which is why one TextView variable can hold labels
     * and buttons alike.
     */
    private void LoadLanguage() {

        TextView optiontextView;

        // Example of the fallback: a language of "en", or any code not in the five tests, sets the
        // title to "Options", the same text the French branch sets.
        optiontextView = (TextView) findViewById(R.id.lbl_options_title);
        if(      language.equals("es") ) optiontextView.setText("Opciones");
        else if( language.equals("fr") ) optiontextView.setText("Options");
        else if( language.equals("pt") ) optiontextView.setText("Opções");
        else if( language.equals("it") ) optiontextView.setText("Opzioni");
        else if( language.equals("de") ) optiontextView.setText("Optionen");
        else                             optiontextView.setText("Options");

        // Label for the reset-current-game note; its wording is only shown here, and the handlers
        // that call GameClear are the ones it refers to.
        optiontextView = (TextView) findViewById(R.id.lbl_options_reset_current_game);
        if(      language.equals("es") ) optiontextView.setText("* !!! restablecer el juego actual !!!");
        else if( language.equals("fr") ) optiontextView.setText("* !!! réinitialiser le jeu en cours !!!");
        else if( language.equals("pt") ) optiontextView.setText("* !!! redefinir o jogo atual !!!");
        else if( language.equals("it") ) optiontextView.setText("* !!! resetta la partita corrente !!!");
        else if( language.equals("de") ) optiontextView.setText("* !!! aktuelles Spiel zurücksetzen !!!");
        else                             optiontextView.setText("* !!! reset current game !!!");

        optiontextView = (TextView) findViewById(R.id.lbl_options_language);
        if(      language.equals("es") ) optiontextView.setText("Idioma : ");
        else if( language.equals("fr") ) optiontextView.setText("Langue : ");
        else if( language.equals("pt") ) optiontextView.setText("Língua : ");
        else if( language.equals("it") ) optiontextView.setText("Lingua : ");
        else if( language.equals("de") ) optiontextView.setText("Sprache : ");
        else                             optiontextView.setText("Language : ");

        // German differs only by the plural form; the other languages share "Variante".
        optiontextView = (TextView) findViewById(R.id.lbl_options_variant);
        if(      language.equals("es") ) optiontextView.setText("* Variante : ");
        else if( language.equals("fr") ) optiontextView.setText("* Variante : ");
        else if( language.equals("pt") ) optiontextView.setText("* Variante : ");
        else if( language.equals("it") ) optiontextView.setText("* Variante : ");
        else if( language.equals("de") ) optiontextView.setText("* Varianten : ");
        else                             optiontextView.setText("* Variant : ");

        // Only the standard variant button is relabelled; the Oklahoma and straight buttons keep
        // the text from the layout in every language.
        optiontextView = (TextView) findViewById(R.id.opt_type_standard);
        if(      language.equals("es") ) optiontextView.setText(" Estándar Gin");
        else if( language.equals("fr") ) optiontextView.setText(" Norme Gin");
        else if( language.equals("pt") ) optiontextView.setText(" Padrão Gin");
        else if( language.equals("it") ) optiontextView.setText(" Standard Gin");
        else if( language.equals("de") ) optiontextView.setText(" Standard Gin");
        else                             optiontextView.setText(" Standard Gin");

        optiontextView = (TextView) findViewById(R.id.lbl_options_mode);
        if(      language.equals("es") ) optiontextView.setText("* Modo : ");
        else if( language.equals("fr") ) optiontextView.setText("* Mode : ");
        else if( language.equals("pt") ) optiontextView.setText("* Modo : ");
        else if( language.equals("it") ) optiontextView.setText("* Modalità : ");
        else if( language.equals("de") ) optiontextView.setText("* Modus : ");
        else                             optiontextView.setText("* Mode : ");

        // Label of the mode value 0 button; the three points buttons that follow differ only in
        // the number and the word for points.
        optiontextView = (TextView) findViewById(R.id.opt_mode_single);
        if(      language.equals("es") ) optiontextView.setText(" Partido individual");
        else if( language.equals("fr") ) optiontextView.setText(" Match unique");
        else if( language.equals("pt") ) optiontextView.setText(" Partida única");
        else if( language.equals("it") ) optiontextView.setText(" Partita singola");
        else if( language.equals("de") ) optiontextView.setText(" Einziges Paar");
        else                             optiontextView.setText(" Single match");

        optiontextView = (TextView) findViewById(R.id.opt_mode_100);
        if(      language.equals("es") ) optiontextView.setText(" 100 puntos");
        else if( language.equals("fr") ) optiontextView.setText(" 100 points");
        else if( language.equals("pt") ) optiontextView.setText(" 100 pontos");
        else if( language.equals("it") ) optiontextView.setText(" 100 punti");
        else if( language.equals("de") ) optiontextView.setText(" 100 Punkte");
        else                             optiontextView.setText(" 100 points");

        optiontextView = (TextView) findViewById(R.id.opt_mode_150);
        if(      language.equals("es") ) optiontextView.setText(" 150 puntos");
        else if( language.equals("fr") ) optiontextView.setText(" 150 points");
        else if( language.equals("pt") ) optiontextView.setText(" 150 pontos");
        else if( language.equals("it") ) optiontextView.setText(" 150 punti");
        else if( language.equals("de") ) optiontextView.setText(" 150 Punkte");
        else                             optiontextView.setText(" 150 points");

        optiontextView = (TextView) findViewById(R.id.opt_mode_200);
        if(      language.equals("es") ) optiontextView.setText(" 200 puntos");
        else if( language.equals("fr") ) optiontextView.setText(" 200 points");
        else if( language.equals("pt") ) optiontextView.setText(" 200 pontos");
        else if( language.equals("it") ) optiontextView.setText(" 200 punti");
        else if( language.equals("de") ) optiontextView.setText(" 200 Punkte");
        else                             optiontextView.setText(" 200 points");

        // "Big" and "Undercut" are left untranslated in every branch; only the word for points
        // changes.
        optiontextView = (TextView) findViewById(R.id.lbl_options_big_points);
        if(      language.equals("es") ) optiontextView.setText("* Big puntos : ");
        else if( language.equals("fr") ) optiontextView.setText("* Big points : ");
        else if( language.equals("pt") ) optiontextView.setText("* Big pontos : ");
        else if( language.equals("it") ) optiontextView.setText("* Big punti : ");
        else if( language.equals("de") ) optiontextView.setText("* Big Punkte : ");
        else                             optiontextView.setText("* Big points : ");

        optiontextView = (TextView) findViewById(R.id.lbl_options_undercut_points);
        if(      language.equals("es") ) optiontextView.setText("* Undercut puntos : ");
        else if( language.equals("fr") ) optiontextView.setText("* Undercut points : ");
        else if( language.equals("pt") ) optiontextView.setText("* Undercut pontos : ");
        else if( language.equals("it") ) optiontextView.setText("* Undercut Punti : ");
        else if( language.equals("de") ) optiontextView.setText("* Undercut Punkte : ");
        else                             optiontextView.setText("* Undercut points : ");

        optiontextView = (TextView) findViewById(R.id.lbl_options_starting);
        if(      language.equals("es") ) optiontextView.setText("* Jugador titular : ");
        else if( language.equals("fr") ) optiontextView.setText("* Premier joueur : ");
        else if( language.equals("pt") ) optiontextView.setText("* Jogador inicial : ");
        else if( language.equals("it") ) optiontextView.setText("* Giocatore iniziale : ");
        else if( language.equals("de") ) optiontextView.setText("* Spieler starten : ");
        else                             optiontextView.setText("* Starting player : ");

        // The alternating starter text matches the distribution and deck alternating labels
        // further down, so a wording change should be made in all three places.
        optiontextView = (TextView) findViewById(R.id.opt_starting_player_alt);
        if(      language.equals("es") ) optiontextView.setText(" Alternado");
        else if( language.equals("fr") ) optiontextView.setText(" Alterné");
        else if( language.equals("pt") ) optiontextView.setText(" Alternado");
        else if( language.equals("it") ) optiontextView.setText(" Alternato");
        else if( language.equals("de") ) optiontextView.setText(" Abwechselnd");
        else                             optiontextView.setText(" Alternated");

        optiontextView = (TextView) findViewById(R.id.opt_starting_player_usr);
        if(      language.equals("es") ) optiontextView.setText(" Jugador");
        else if( language.equals("fr") ) optiontextView.setText(" Joueur");
        else if( language.equals("pt") ) optiontextView.setText(" Jogador");
        else if( language.equals("it") ) optiontextView.setText(" Giocatore");
        else if( language.equals("de") ) optiontextView.setText(" Spieler");
        else                             optiontextView.setText(" Player");

        // Every branch yields " CPU"; the chain is kept so all blocks have the same shape.
        optiontextView = (TextView) findViewById(R.id.opt_starting_player_cpu);
        if(      language.equals("es") ) optiontextView.setText(" CPU");
        else if( language.equals("fr") ) optiontextView.setText(" CPU");
        else if( language.equals("pt") ) optiontextView.setText(" CPU");
        else if( language.equals("it") ) optiontextView.setText(" CPU");
        else if( language.equals("de") ) optiontextView.setText(" CPU");
        else                             optiontextView.setText(" CPU");

        optiontextView = (TextView) findViewById(R.id.lbl_options_ncards);
        if(      language.equals("es") ) optiontextView.setText("* Número de cartas : ");
        else if( language.equals("fr") ) optiontextView.setText("* Numéro des cartes : ");
        else if( language.equals("pt") ) optiontextView.setText("* Número dos cartões : ");
        else if( language.equals("it") ) optiontextView.setText("* Numero di carte : ");
        else if( language.equals("de") ) optiontextView.setText("* Kartennummer : ");
        else                             optiontextView.setText("* Cards number : ");

        // "\n" breaks the label over two lines in the Romance languages; the German and English
        // texts stay on one line.
        optiontextView = (TextView) findViewById(R.id.lbl_options_cards_dis);
        if(      language.equals("es") ) optiontextView.setText("* Distribución\nde cartas : ");
        else if( language.equals("fr") ) optiontextView.setText("* Distribution\ndes cartes : ");
        else if( language.equals("pt") ) optiontextView.setText("* Distribuição\ndos cartões : ");
        else if( language.equals("it") ) optiontextView.setText("* Distribuzione\ndelle carte : ");
        else if( language.equals("de") ) optiontextView.setText("* Kartenverteilung : ");
        else                             optiontextView.setText("* Cards distribution : ");

        optiontextView = (TextView) findViewById(R.id.opt_distribution_cards_alt);
        if(      language.equals("es") ) optiontextView.setText(" Alternado");
        else if( language.equals("fr") ) optiontextView.setText(" Alterné");
        else if( language.equals("pt") ) optiontextView.setText(" Alternado");
        else if( language.equals("it") ) optiontextView.setText(" Alternato");
        else if( language.equals("de") ) optiontextView.setText(" Abwechselnd");
        else                             optiontextView.setText(" Alternated");

        optiontextView = (TextView) findViewById(R.id.opt_distribution_cards_seq);
        if(      language.equals("es") ) optiontextView.setText(" Secuencia");
        else if( language.equals("fr") ) optiontextView.setText(" Séquence");
        else if( language.equals("pt") ) optiontextView.setText(" Seqüência");
        else if( language.equals("it") ) optiontextView.setText(" Sequenza");
        else if( language.equals("de") ) optiontextView.setText(" Reihenfolge");
        else                             optiontextView.setText(" Sequence");

        // The deck buttons cover only alternating, red and blue, the three values 2, 0 and 1 that
        // the deck handlers store.
        optiontextView = (TextView) findViewById(R.id.lbl_options_deck_color);
        if(      language.equals("es") ) optiontextView.setText("Color de mazo : ");
        else if( language.equals("fr") ) optiontextView.setText("Couleur du jeu : ");
        else if( language.equals("pt") ) optiontextView.setText("Cor de baralho : ");
        else if( language.equals("it") ) optiontextView.setText("Colore del mazzo : ");
        else if( language.equals("de") ) optiontextView.setText("Deckkarten Farbe : ");
        else                             optiontextView.setText("Deck color : ");

        optiontextView = (TextView) findViewById(R.id.opt_deck_alt);
        if(      language.equals("es") ) optiontextView.setText(" Alternado");
        else if( language.equals("fr") ) optiontextView.setText(" Alterné");
        else if( language.equals("pt") ) optiontextView.setText(" Alternado");
        else if( language.equals("it") ) optiontextView.setText(" Alternato");
        else if( language.equals("de") ) optiontextView.setText(" Abwechselnd");
        else                             optiontextView.setText(" Alternated");

        optiontextView = (TextView) findViewById(R.id.opt_deck_red);
        if(      language.equals("es") ) optiontextView.setText(" Rojo");
        else if( language.equals("fr") ) optiontextView.setText(" Rouge");
        else if( language.equals("pt") ) optiontextView.setText(" Vermelho");
        else if( language.equals("it") ) optiontextView.setText(" Rosso");
        else if( language.equals("de") ) optiontextView.setText(" Rot");
        else                             optiontextView.setText(" Red");

        optiontextView = (TextView) findViewById(R.id.opt_deck_blue);
        if(      language.equals("es") ) optiontextView.setText(" Azul");
        else if( language.equals("fr") ) optiontextView.setText(" Bleu");
        else if( language.equals("pt") ) optiontextView.setText(" Azul");
        else if( language.equals("it") ) optiontextView.setText(" Blu");
        else if( language.equals("de") ) optiontextView.setText(" Blau");
        else                             optiontextView.setText(" Blue");

        // Both spacing headings use embedded line breaks for the longer translations.
        optiontextView = (TextView) findViewById(R.id.lbl_options_game_spacing);
        if(      language.equals("es") ) optiontextView.setText("Espaciado de cartas\nde juego : ");
        else if( language.equals("fr") ) optiontextView.setText("Espacement des cartes\nde jeu : ");
        else if( language.equals("pt") ) optiontextView.setText("Espaçamento dos cartões\nde jogo : ");
        else if( language.equals("it") ) optiontextView.setText("Spaziatura delle carte\ndel gioco : ");
        else if( language.equals("de") ) optiontextView.setText("Spielkartenabstand : ");
        else                             optiontextView.setText("Game cards spacing : ");

        optiontextView = (TextView) findViewById(R.id.opt_game_spacing_single);
        if(      language.equals("es") ) optiontextView.setText(" Simple");
        else if( language.equals("fr") ) optiontextView.setText(" Simple");
        else if( language.equals("pt") ) optiontextView.setText(" Simples");
        else if( language.equals("it") ) optiontextView.setText(" Singola");
        else if( language.equals("de") ) optiontextView.setText(" Einfacher");
        else                             optiontextView.setText(" Single");

        optiontextView = (TextView) findViewById(R.id.opt_game_spacing_single_half);
        if(      language.equals("es") ) optiontextView.setText(" Simple y medio");
        else if( language.equals("fr") ) optiontextView.setText(" Simple et demi");
        else if( language.equals("pt") ) optiontextView.setText(" Simples e meio");
        else if( language.equals("it") ) optiontextView.setText(" Singola e mezza");
        else if( language.equals("de") ) optiontextView.setText(" Eineinhalb");
        else                             optiontextView.setText(" Single and a half");

        optiontextView = (TextView) findViewById(R.id.opt_game_spacing_double);
        if(      language.equals("es") ) optiontextView.setText(" Doble");
        else if( language.equals("fr") ) optiontextView.setText(" Double");
        else if( language.equals("pt") ) optiontextView.setText(" Duplo");
        else if( language.equals("it") ) optiontextView.setText(" Doppia");
        else if( language.equals("de") ) optiontextView.setText(" Doppelabstand");
        else                             optiontextView.setText(" Double");

        optiontextView = (TextView) findViewById(R.id.lbl_options_player_spacing);
        if(      language.equals("es") ) optiontextView.setText("Espaciado de cartas\nde jugador : ");
        else if( language.equals("fr") ) optiontextView.setText("Espacement des cartes\ndes joueurs : ");
        else if( language.equals("pt") ) optiontextView.setText("Espaçamento dos cartões\ndos jogadores : ");
        else if( language.equals("it") ) optiontextView.setText("Spaziatura delle carte\ndel giocatore : ");
        else if( language.equals("de") ) optiontextView.setText("Spielerkartenabstand : ");
        else                             optiontextView.setText("Player cards spacing : ");

        optiontextView = (TextView) findViewById(R.id.opt_user_spacing_single);
        if(      language.equals("es") ) optiontextView.setText(" Simple");
        else if( language.equals("fr") ) optiontextView.setText(" Simple");
        else if( language.equals("pt") ) optiontextView.setText(" Simples");
        else if( language.equals("it") ) optiontextView.setText(" Singola");
        else if( language.equals("de") ) optiontextView.setText(" Einfacher");
        else                             optiontextView.setText(" Single");

        optiontextView = (TextView) findViewById(R.id.opt_user_spacing_single_half);
        if(      language.equals("es") ) optiontextView.setText(" Simple y medio");
        else if( language.equals("fr") ) optiontextView.setText(" Simple et demi");
        else if( language.equals("pt") ) optiontextView.setText(" Simples e meio");
        else if( language.equals("it") ) optiontextView.setText(" Singola e mezza");
        else if( language.equals("de") ) optiontextView.setText(" Eineinhalb");
        else                             optiontextView.setText(" Single and a half");

        optiontextView = (TextView) findViewById(R.id.opt_user_spacing_double);
        if(      language.equals("es") ) optiontextView.setText(" Doble");
        else if( language.equals("fr") ) optiontextView.setText(" Double");
        else if( language.equals("pt") ) optiontextView.setText(" Duplo");
        else if( language.equals("it") ) optiontextView.setText(" Doppia");
        else if( language.equals("de") ) optiontextView.setText(" Doppelabstand");
        else                             optiontextView.setText(" Double");

        // The normal-speed button (value 0) is labelled "Slow" and the other (value 1) "Fast".
        optiontextView = (TextView) findViewById(R.id.lbl_options_card_speed);
        if(      language.equals("es") ) optiontextView.setText("Velocidad de movimiento\nde las cartas : ");
        else if( language.equals("fr") ) optiontextView.setText("Vitesse de déplacement\ndes cartes : ");
        else if( language.equals("pt") ) optiontextView.setText("Velocidade de movimento\ndos cartões : ");
        else if( language.equals("it") ) optiontextView.setText("Velocità di movimento\ndelle carte : ");
        else if( language.equals("de") ) optiontextView.setText("Bewegungsgeschwindigkeit\nder Karten : ");
        else                             optiontextView.setText("Cards movement speed : ");

        optiontextView = (TextView) findViewById(R.id.opt_card_animation_nor);
        if(      language.equals("es") ) optiontextView.setText(" Lenta");
        else if( language.equals("fr") ) optiontextView.setText(" Lente");
        else if( language.equals("pt") ) optiontextView.setText(" Lenta");
        else if( language.equals("it") ) optiontextView.setText(" Lenta");
        else if( language.equals("de") ) optiontextView.setText(" Langsam");
        else                             optiontextView.setText(" Slow");

        optiontextView = (TextView) findViewById(R.id.opt_card_animation_hig);
        if(      language.equals("es") ) optiontextView.setText(" Rápido");
        else if( language.equals("fr") ) optiontextView.setText(" Rapide");
        else if( language.equals("pt") ) optiontextView.setText(" Rápido");
        else if( language.equals("it") ) optiontextView.setText(" Veloce");
        else if( language.equals("de") ) optiontextView.setText(" Schnell");
        else                             optiontextView.setText(" Fast");

        // The nine colour labels below follow the order of background indices 0 to 8 used by the
        // click handlers, LoadOpts and IntroDraw.
        optiontextView = (TextView) findViewById(R.id.lbl_options_bg_color);
        if(      language.equals("es") ) optiontextView.setText("Color de fondo : ");
        else if( language.equals("fr") ) optiontextView.setText("Couleur de l'arrière plan : ");
        else if( language.equals("pt") ) optiontextView.setText("Cor de fundo : ");
        else if( language.equals("it") ) optiontextView.setText("Colore dello sfondo : ");
        else if( language.equals("de") ) optiontextView.setText("Hintergrundfarbe : ");
        else                             optiontextView.setText("Background color : ");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_v);
        if(      language.equals("es") ) optiontextView.setText(" Verde");
        else if( language.equals("fr") ) optiontextView.setText(" Vert");
        else if( language.equals("pt") ) optiontextView.setText(" Verde");
        else if( language.equals("it") ) optiontextView.setText(" Verde");
        else if( language.equals("de") ) optiontextView.setText(" Grün");
        else                             optiontextView.setText(" Green");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_r);
        if(      language.equals("es") ) optiontextView.setText(" Rojo");
        else if( language.equals("fr") ) optiontextView.setText(" Rouge");
        else if( language.equals("pt") ) optiontextView.setText(" Vermelho");
        else if( language.equals("it") ) optiontextView.setText(" Rosso");
        else if( language.equals("de") ) optiontextView.setText(" Rot");
        else                             optiontextView.setText(" Red");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_g);
        if(      language.equals("es") ) optiontextView.setText(" Gris");
        else if( language.equals("fr") ) optiontextView.setText(" Gris");
        else if( language.equals("pt") ) optiontextView.setText(" Cinzento");
        else if( language.equals("it") ) optiontextView.setText(" Grigio");
        else if( language.equals("de") ) optiontextView.setText(" Grau");
        else                             optiontextView.setText(" Grey");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_a);
        if(      language.equals("es") ) optiontextView.setText(" Naranja");
        else if( language.equals("fr") ) optiontextView.setText(" Orange");
        else if( language.equals("pt") ) optiontextView.setText(" Laranja");
        else if( language.equals("it") ) optiontextView.setText(" Arancione");
        else if( language.equals("de") ) optiontextView.setText(" Orange");
        else                             optiontextView.setText(" Orange");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_b);
        if(      language.equals("es") ) optiontextView.setText(" Azul claro");
        else if( language.equals("fr") ) optiontextView.setText(" Bleu clair");
        else if( language.equals("pt") ) optiontextView.setText(" Azul claro");
        else if( language.equals("it") ) optiontextView.setText(" Azzurro");
        else if( language.equals("de") ) optiontextView.setText(" Hellblau");
        else                             optiontextView.setText(" Light blue");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_t);
        if(      language.equals("es") ) optiontextView.setText(" Marrón claro");
        else if( language.equals("fr") ) optiontextView.setText(" Brun clair");
        else if( language.equals("pt") ) optiontextView.setText(" Marrom claro");
        else if( language.equals("it") ) optiontextView.setText(" Marrone chiaro");
        else if( language.equals("de") ) optiontextView.setText(" Hellbraun");
        else                             optiontextView.setText(" Light brown");

        // Every other language has its own word in this chain; the Portuguese branch supplies "
        // Tolet".
        optiontextView = (TextView) findViewById(R.id.opt_bg_color_vi);
        if(      language.equals("es") ) optiontextView.setText(" Violeta");
        else if( language.equals("fr") ) optiontextView.setText(" Violet");
        else if( language.equals("pt") ) optiontextView.setText(" Tolet");
        else if( language.equals("it") ) optiontextView.setText(" Viola");
        else if( language.equals("de") ) optiontextView.setText(" Violett");
        else                             optiontextView.setText(" Violet");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_w);
        if(      language.equals("es") ) optiontextView.setText(" Blanco");
        else if( language.equals("fr") ) optiontextView.setText(" Blanc");
        else if( language.equals("pt") ) optiontextView.setText(" Branco");
        else if( language.equals("it") ) optiontextView.setText(" Bianco");
        else if( language.equals("de") ) optiontextView.setText(" Weiß");
        else                             optiontextView.setText(" White");

        optiontextView = (TextView) findViewById(R.id.opt_bg_color_wood1);
        if(      language.equals("es") ) optiontextView.setText(" Madera");
        else if( language.equals("fr") ) optiontextView.setText(" Bois");
        else if( language.equals("pt") ) optiontextView.setText(" Madeira");
        else if( language.equals("it") ) optiontextView.setText(" Legno");
        else if( language.equals("de") ) optiontextView.setText(" Holz");
        else                             optiontextView.setText(" Wood");

        // The yes/no pairs for CPU cards, audio and screen use identical strings, so each pair's
        // texts are copied rather than shared.
        optiontextView = (TextView) findViewById(R.id.lbl_options_show_cpu);
        if(      language.equals("es") ) optiontextView.setText("Mostrar cartas de CPU : ");
        else if( language.equals("fr") ) optiontextView.setText("Afficher les cartes CPU : ");
        else if( language.equals("pt") ) optiontextView.setText("Mostrar cartões de CPU : ");
        else if( language.equals("it") ) optiontextView.setText("Mostra carte CPU : ");
        else if( language.equals("de") ) optiontextView.setText("CPU-Karten anzeigen : ");
        else                             optiontextView.setText("Show CPU cards : ");

        optiontextView = (TextView) findViewById(R.id.opt_show_cpu_yes);
        if(      language.equals("es") ) optiontextView.setText(" Sí");
        else if( language.equals("fr") ) optiontextView.setText(" Oui");
        else if( language.equals("pt") ) optiontextView.setText(" Sim");
        else if( language.equals("it") ) optiontextView.setText(" Si");
        else if( language.equals("de") ) optiontextView.setText(" Ja");
        else                             optiontextView.setText(" Yes");

        optiontextView = (TextView) findViewById(R.id.opt_show_cpu_no);
        if(      language.equals("es") ) optiontextView.setText(" No");
        else if( language.equals("fr") ) optiontextView.setText(" Non");
        else if( language.equals("pt") ) optiontextView.setText(" Não");
        else if( language.equals("it") ) optiontextView.setText(" No");
        else if( language.equals("de") ) optiontextView.setText(" Nein");
        else                             optiontextView.setText(" No");

        optiontextView = (TextView) findViewById(R.id.lbl_options_audio);
        if(      language.equals("es") ) optiontextView.setText("Efectos de sonido : ");
        else if( language.equals("fr") ) optiontextView.setText("Effets sonores : ");
        else if( language.equals("pt") ) optiontextView.setText("Efeitos sonoros : ");
        else if( language.equals("it") ) optiontextView.setText("Effetti sonori : ");
        else if( language.equals("de") ) optiontextView.setText("Soundeffekte : ");
        else                             optiontextView.setText("Sound effects : ");

        optiontextView = (TextView) findViewById(R.id.opt_audio_yes);
        if(      language.equals("es") ) optiontextView.setText(" Sí");
        else if( language.equals("fr") ) optiontextView.setText(" Oui");
        else if( language.equals("pt") ) optiontextView.setText(" Sim");
        else if( language.equals("it") ) optiontextView.setText(" Si");
        else if( language.equals("de") ) optiontextView.setText(" Ja");
        else                             optiontextView.setText(" Yes");

        optiontextView = (TextView) findViewById(R.id.opt_audio_no);
        if(      language.equals("es") ) optiontextView.setText(" No");
        else if( language.equals("fr") ) optiontextView.setText(" Non");
        else if( language.equals("pt") ) optiontextView.setText(" Não");
        else if( language.equals("it") ) optiontextView.setText(" No");
        else if( language.equals("de") ) optiontextView.setText(" Nein");
        else                             optiontextView.setText(" No");

        // The id is spelled sstandbye, as in the layout; the lookup must keep that exact spelling.
        optiontextView = (TextView) findViewById(R.id.lbl_options_sstandbye);
        if(      language.equals("es") ) optiontextView.setText("Deshabilitar pantalla\nen espera : ");
        else if( language.equals("fr") ) optiontextView.setText("Désactiver la mise\nen veille de l'écran : ");
        else if( language.equals("pt") ) optiontextView.setText("Desativar tela\nem espera : ");
        else if( language.equals("it") ) optiontextView.setText("Disabilita lo standby\ndello schermo : ");
        else if( language.equals("de") ) optiontextView.setText("Deaktivieren Sie den\nBildschirm-Standby : ");
        else                             optiontextView.setText("Disable screen standby : ");

        optiontextView = (TextView) findViewById(R.id.opt_screen_yes);
        if(      language.equals("es") ) optiontextView.setText(" Sí");
        else if( language.equals("fr") ) optiontextView.setText(" Oui");
        else if( language.equals("pt") ) optiontextView.setText(" Sim");
        else if( language.equals("it") ) optiontextView.setText(" Si");
        else if( language.equals("de") ) optiontextView.setText(" Ja");
        else                             optiontextView.setText(" Yes");

        optiontextView = (TextView) findViewById(R.id.opt_screen_no);
        if(      language.equals("es") ) optiontextView.setText(" No");
        else if( language.equals("fr") ) optiontextView.setText(" Non");
        else if( language.equals("pt") ) optiontextView.setText(" Não");
        else if( language.equals("it") ) optiontextView.setText(" No");
        else if( language.equals("de") ) optiontextView.setText(" Nein");
        else                             optiontextView.setText(" No");

        // The reset button text is padded with three spaces on each side in every language, which
        // widens the button.
        Button button = (Button) findViewById(R.id.btt_options_reset);
        if(      language.equals("es") ) button.setText("   Reiniciar   ");
        else if( language.equals("fr") ) button.setText("   Réinitialiser   ");
        else if( language.equals("pt") ) button.setText("   Redefinir   ");
        else if( language.equals("it") ) button.setText("   Azzera   ");
        else if( language.equals("de") ) button.setText("   Zurücksetzen   ");
        else                             button.setText("   Reset   ");
    }

    /**
     * Paints the screen once its size is known: background from the saved index, text colour, the
     * back icon sized from lay_h and its click handler, then the labels. It depends on lay_h, so
     * only the layout listener calls it.
     */
    private void IntroDraw()
    {
        ImageView imageView;

        // This local shadows the field of the same name but resolves to the same piano view.
        RelativeLayout myRelativeLayout = (RelativeLayout) findViewById( R.id.piano );

        // set background according on options
        if( gamesave.OptionGetBGCOLOR() == 8 )      myRelativeLayout.setBackgroundResource( R.drawable.____bg_wood1 );
        else if( gamesave.OptionGetBGCOLOR() == 7 ) myRelativeLayout.setBackgroundResource( R.drawable.____bg_w );
        else if( gamesave.OptionGetBGCOLOR() == 6 ) myRelativeLayout.setBackgroundResource( R.drawable.____bg_vi );
        else if( gamesave.OptionGetBGCOLOR() == 5 ) myRelativeLayout.setBackgroundResource( R.drawable.____bg_t );
        else if( gamesave.OptionGetBGCOLOR() == 4 ) myRelativeLayout.setBackgroundResource( R.drawable.____bg_b );
        else if( gamesave.OptionGetBGCOLOR() == 3 ) myRelativeLayout.setBackgroundResource( R.drawable.____bg_a );
        else if( gamesave.OptionGetBGCOLOR() == 2 ) myRelativeLayout.setBackgroundResource( R.drawable.____bg_g );
        else if( gamesave.OptionGetBGCOLOR() == 1 ) myRelativeLayout.setBackgroundResource( R.drawable.____bg_r );
        else                                        myRelativeLayout.setBackgroundResource( R.drawable.____bg_v );

        // set text color
        if( (gamesave.OptionGetBGCOLOR() == 7) ||
            (gamesave.OptionGetBGCOLOR() == 8) )
            myutility.deepChangeTextColor(myRelativeLayout, true);
        else
            myutility.deepChangeTextColor(myRelativeLayout, false);
        
        imageView = (ImageView) findViewById( R.id.back );
        // Makes the icon a square one tenth of the root height; for example, a height of 1080
        // gives a 108-pixel icon. Integer division truncates, so 1085 also gives 108.
        imageView.getLayoutParams().height = lay_h/10;
        imageView.getLayoutParams().width  = lay_h/10;
        // Changes to the layout params take effect only after a new layout pass, which this
        // requests.
        imageView.requestLayout();
        imageView.setClickable( true );
        imageView.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                gamesound.PlayClick1();
                // CLEAR_TOP means that if an _Intro instance is already on the back stack, the
                // activities above it are removed, rather than a second copy being stacked;
                // finish() then also closes this screen.
                Intent intent = new Intent(_Options.this, _Intro.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                _Options.this.finish();
            }
        } );
        
        // Runs after deepChangeTextColor; setText replaces text only and keeps the colour already
        // applied.
        LoadLanguage();
        
    }

    /**
     * Handles both reset dialog buttons. On confirm it clears stored options and the game,
     * re-ticks the radio buttons from the defaults and resyncs the sound flag. The language field,
     * labels and background are not recomputed here, so they keep their current values until the
     * screen is rebuilt.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    // Played before OptionsClear, so this click follows the audio setting in force
                    // before the reset.
                    gamesound.PlayClick1();
                    gamesave . OptionsClear(thisactivity);
                    gamesave . GameClear();
                    // Must follow OptionsClear so the getters return the cleared values; the
                    // language radio still follows the unchanged language field.
                    LoadOpts();
                    // The cleared audio setting may differ from the old one, so the flag is
                    // refreshed from storage to keep later clicks consistent.
                    gamesound . play_sounds = gamesave  . OptionGetAUDIO();
                    break;
                // Cancel only plays the click; any other button code matches no case and does
                // nothing.
                case DialogInterface.BUTTON_NEGATIVE:
                    gamesound.PlayClick1();
                    break;
            }
        }
    };

    /**
     * Runs after the root has been measured, when getWidth and getHeight give real sizes; onCreate
     * cannot read them because layout has not happened yet.
     */
    ViewTreeObserver.OnGlobalLayoutListener myOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

        @Override
        public void onGlobalLayout() {

            lay_w    = myRelativeLayout.getWidth();
            lay_h    = myRelativeLayout.getHeight();

            // Removed before IntroDraw: that method calls requestLayout, which triggers another
            // layout pass, and a still-registered listener would redraw and re-attach the back
            // handler on every pass. This removal call needs API level 16 or later.
            myRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // Draws first so that LoadOpts ticks the buttons after their labels and colours are
            // set; neither call depends on the other's result.
            IntroDraw();

            // Draw opts
            LoadOpts();
        }};
}
