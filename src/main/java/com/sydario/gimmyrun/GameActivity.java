/*
 * Runs the game screen. onCreate reads the saved options, sets up the window and audio, and
 * decides whether the saved hand resumes. It then records which of the six sister apps are
 * installed, starts the ad manager and shows a GameView. The activity passes resume and pause on
 * to that view. The renderer calls back in here to return to the menu or to open a sister app's
 * store page.
 */
package com.sydario.gimmyrun;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The game screen: one GameView whose renderer plays the game. It also opens the store pages of
 * the sister apps that the house ads show.
 */
public class GameActivity extends Activity {

    static final String CULACCHIO     = "com.sydario.culacchio";
    static final String MACHIAVELLI   = "com.sydario.machiavelli";
    static final String SCALA40       = "com.sydario.scala40";
    static final String GOLFSOLITAIRE = "com.sydario.golfsolitaire";
    static final String PENCILPASTEL  = "com.sydario.pencilpastel";
    static final String DAILYMAZE     = "com.sydario.dailymaze";

    Game_Save    gamesave  = null;
    Game_Sound   gamesound = null;
    GameRenderer gRenderer;
    GameView     gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // While this screen is in front, the hardware volume keys change the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // A new activity instance starts with both fields null, so every create builds its own
        // Game_Save and Game_Sound.
        if (gamesave == null) { gamesave = new Game_Save(this); }
        if (gamesound == null) { gamesound = new Game_Sound(this); }
        // The audio option is copied once per create, so a change made on another screen takes
        // effect only when this activity is created again.
        gamesound.play_sounds = gamesave.OptionGetAUDIO();
        if (gamesave.OptionGetSCREEN_ON()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The saved hand is resumed unless the saved data is of another version.
        gamesave.GameSetRESUME(gamesave.CheckVersionData());

        // The installed flags are stored before the view exists, so the house-ad panel can read
        // them; AdsTest shows an installed app's tiles being skipped.
        gamesave.SetCulacchio(isInstalled(CULACCHIO));
        gamesave.SetMachiavelli(isInstalled(MACHIAVELLI));
        gamesave.SetScala40(isInstalled(SCALA40));
        gamesave.SetGolfSolitaire(isInstalled(GOLFSOLITAIRE));
        gamesave.SetPencilPastel(isInstalled(PENCILPASTEL));
        gamesave.SetDailyMaze(isInstalled(DAILYMAZE));
        _AdManager.mInitAdMob(this);

        gameView = new GameView(this);
        setContentView(gameView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameView.onPause();
        // onGameDestroy runs on every pause, not only when the activity is destroyed, so its work
        // happens each time the game leaves the foreground.
        gameView.onGameDestroy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // soundPool may be null; releasing it frees the sounds this activity's Game_Sound loaded.
        if (gamesound.soundPool != null) { gamesound.soundPool.release(); }
    }

    private boolean isInstalled(String app) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; flags 0 asks
            // for no extra details.
            getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void openStore(String app) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
    }

    /** Called on the GL thread by the back icon. */
    public void BackToMenu() {
        Intent intent = new Intent(this, _Intro.class);
        // CLEAR_TOP finishes every activity above an existing menu in the task, and finish() ends
        // the game screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Each of these one-line methods fixes the package name, so callers choose an app by choosing
     * a method.
     */
    public void CulacchioStore()     { openStore(CULACCHIO); }
    public void MachiavelliStore()   { openStore(MACHIAVELLI); }
    public void Scala40Store()       { openStore(SCALA40); }
    public void GolfSolitaireStore() { openStore(GOLFSOLITAIRE); }
    public void PencilPastelStore()  { openStore(PENCILPASTEL); }
    public void DailyMazeStore()     { openStore(DAILYMAZE); }
}
