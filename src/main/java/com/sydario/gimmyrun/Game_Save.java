/*
 * Persists options, statistics, ad rotation, per-app flags and a saved game in the "OPTIONS"
 * shared preferences, with a typed getter and setter per key. Every setter commits at once through
 * one shared editor, and getters supply the same defaults that the clear methods write.
 * CheckVersionData compares the stored format number with curver and wipes the saved game on a
 * mismatch. Saved game pieces go in through the GameSave overloads and come back through
 * GameResumeT1 to T4 using the same numeric type codes, with card arrays packed into single
 * strings.
 */
package com.sydario.gimmyrun;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

// classe di utilita' per il salvataggio partita

public class Game_Save {
	
	/**
	 * Format number of the saved data; changing it makes the next CheckVersionData report a
	 * mismatch and clear the saved game.
	 */
	final int curver = 10;

	utility myutility;

	// preference
	
	SharedPreferences settings;
	/**
	 * One editor is reused by all writers, so each commit also writes anything else pending on it.
	 */
	SharedPreferences.Editor editor;
	
	// activity
	
	Context activity;
	
	public Game_Save(Context _activity) {
		
		myutility = new utility();
		
	    // The context must be one of these activity types; otherwise activity stays null when the
	    // preferences are opened below.
	    if (_activity instanceof _Help) activity = _activity; else
	    if (_activity instanceof _Intro) activity = _activity; else
	    if (_activity instanceof _Options) activity = _activity; else
	    if (_activity instanceof _Statistics) activity = _activity; else
	    if (_activity instanceof _Support) activity = _activity; else
	    if (_activity instanceof GameActivity) activity = _activity;
		  
		// inizializzo per la gestione delle opzioni
		
		settings = activity.getApplicationContext().getSharedPreferences("OPTIONS", 0);
		editor = settings.edit();
		
	}
	
	public boolean CheckVersionData() {
		
		// A missing key reads as 0, so a first install also counts as a mismatch and starts with a
		// cleared saved game.
		int ver = settings.getInt("CURVER", 0);
		
		if (ver != curver) {
			
			// The new number is stored before clearing, so the clear runs once per format change;
			// the method returns false on a mismatch and true otherwise.
			editor.putInt("CURVER", curver);
			editor.commit();
			
			// cancello i salvataggi del vecchio formato
			GameClear();
			
			return false;
			
		} else {
			
			return true;
			
		}
		
	}
	
	public int GetViewAd() {
		
		// Rotates through ad ids 1, 2, 3, 4, 100, 101 and back to 1, and a missing or 0 value
		// starts at 1. Each call stores and returns the next id: a stored 4 returns 100. A stored
		// id outside the cycle is returned unchanged and repeats.
		int last_view = settings.getInt("LAST_AD", 0);
		
		if (last_view != 0) {
		
			if (last_view == 1) last_view = 2; else
			if (last_view == 2) last_view = 3; else
			if (last_view == 3) last_view = 4; else
			if (last_view == 4) last_view = 100; else
			if (last_view == 100) last_view = 101; else
			if (last_view == 101) last_view = 1;
		
		} else {
			
			last_view = 1;
			
		}
		
		SetViewAd(last_view);
		
		return last_view;
		
	}
	
	public void SetViewAd(int id) {
		
		editor.putInt("LAST_AD", id);
		editor.commit();
		
	}
	
	public boolean GetCulacchio() {
		
		return settings.getBoolean("CULACCHIO", true);

	}

	public void SetCulacchio(boolean value) {
		
		editor.putBoolean("CULACCHIO", value);
		editor.commit();

	}
	
	public boolean GetMachiavelli() {
		
		return settings.getBoolean("MACHIAVELLI", true);

	}

	public void SetMachiavelli(boolean value) {

		editor.putBoolean("MACHIAVELLI", value);
		editor.commit();

	}
	
	public boolean GetScala40() {
		
		return settings.getBoolean("SCALA40", true);

	}

	public void SetScala40(boolean value) {
		
		editor.putBoolean("SCALA40", value);
		editor.commit();

	}
	
	public boolean GetGolfSolitaire() {
		
		return settings.getBoolean("GOLFSOLITARIE", true);

	}

	public void SetGolfSolitaire(boolean value) {
		
		editor.putBoolean("GOLFSOLITARIE", value);
		editor.commit();

	}
	
	public boolean GetPencilPastel() {
		
		return settings.getBoolean("PENCILPASTEL", true);

	}

	public void SetPencilPastel(boolean value) {
		
		editor.putBoolean("PENCILPASTEL", value);
		editor.commit();

	}
	
	public boolean GetDailyMaze() {
		
		return settings.getBoolean("DAILYMAZE", true);

	}

	public void SetDailyMaze(boolean value) {
		
		editor.putBoolean("DAILYMAZE", value);
		editor.commit();

	}
	
	public String OptionDetectLanguage(Context context) {
		
		String language;
		
		// ".." marks that no language was chosen yet. In that case the device language is taken,
		// any value other than en, es, fr, pt, it or de becomes en, and the result is stored so
		// later calls read it directly.
		if (OptionGetLanguage().equals("..")) {
			
			language = myutility.getUserLanguage(context);
			
			if (!language.equals("en") && !language.equals("es") && 
				!language.equals("fr") && !language.equals("pt") &&
				!language.equals("it") && !language.equals("de")) {
				
				language = "en";
				
			}
			
			OptionSetLanguage(language);
			
		} else {
			
			language = OptionGetLanguage();
			
		}
		
		return language;
		
	}
	
	public String OptionGetLanguage() {
		
		return settings.getString("LANGUAGE", "..");

	}

	public void OptionSetLanguage(String value) {
		
		editor.putString("LANGUAGE", value);
		editor.commit();

	}
	
	// opzioni del gioco per la gestione delle opzioni
	
	public void OptionsClear(Context context) {
		
		// Writes every option back to its getter default in a single commit; the language, ad and
		// app flags are left as they are.
		editor.putInt("VARIANT", 0);
		
		editor.putInt("GAMEMODE", 0);
		
		editor.putInt("BIGPTS", 31);
		
		editor.putInt("UNDERCUTPTS", 25);
		
		editor.putInt("STARTER", 2);
		
		editor.putInt("NCARDS", 10);
		
		editor.putBoolean("DISTRIBUTION", false);
		
		editor.putInt("DECK", 2);
		
		editor.putInt("GAME_SPACING", 10);
		
		editor.putInt("USER_SPACING", UserSpacingDefault(context));
		
		editor.putInt("ANIMATION2", 1);
		
		editor.putInt("BGCOLOR", 2);
		
		editor.putBoolean("SHOW_CPU", false);
		
		editor.putBoolean("AUDIO", true);
		
		editor.putBoolean("SCREEN_ON", false);
		
		editor.commit();
		
	}
	
	private int UserSpacingDefault(Context context) {
		
		// Returns 15 when the screen's width/height ratio exceeds 1.5, otherwise 10. For example,
		// 1920x1080 gives 1.78 and so 15, while 1024x768 gives 1.33 and so 10.
		int value = 10;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		
		float ratio = (float) dm.widthPixels / (float) dm.heightPixels;
		
		if (ratio <= 1.5f) value = 10; else value = 15;
		
		return value;
		
	}
	
	public int OptionGetVARIANT() {
		
		return settings.getInt("VARIANT", 0);

	}

	public void OptionSetVARIANT(int value) {
		
		editor.putInt("VARIANT", value);
		editor.commit();

	}
	
	public int OptionGetMODE() {
		
		return settings.getInt("GAMEMODE", 0);

	}

	public void OptionSetMODE(int value) {
		
		editor.putInt("GAMEMODE", value);
		editor.commit();

	}
	
	public int OptionGetBigPoints() {
		
		return settings.getInt("BIGPTS", 31);

	}
	
	public void OptionSetBigPoints(int value) {
		
		editor.putInt("BIGPTS", value);
		editor.commit();

	}
	
	public int OptionGetUndercutPoints() {
		
		return settings.getInt("UNDERCUTPTS", 25);

	}
	
	public void OptionSetUndercutPoints(int value) {
		
		editor.putInt("UNDERCUTPTS", value);
		editor.commit();

	}
	
	public int OptionGetSTARTER() {
		
		return settings.getInt("STARTER", 2);

	}

	public void OptionSetSTARTER(int value) {
		
		editor.putInt("STARTER", value);
		editor.commit();

	}
	
	public int OptionGetNCARDS() {
		
		return settings.getInt("NCARDS", 10);

	}

	public void OptionSetNCARDS(int value) {
		
		editor.putInt("NCARDS", value);
		editor.commit();

	}
	
	public boolean OptionGetDISTRIBUTION() {
		
		return settings.getBoolean("DISTRIBUTION", false);

	}

	public void OptionSetDISTRIBUTION(boolean value) {
		
		editor.putBoolean("DISTRIBUTION", value);
		editor.commit();

	}
	
	public int OptionGetDECK() {
		
		return settings.getInt("DECK", 2);

	}

	public void OptionSetDECK(int value) {
		
		editor.putInt("DECK", value);
		editor.commit();

	}	
	
	public int OptionGetGAME_SPACING() {
		
		return settings.getInt("GAME_SPACING", 10);

	}

	public void OptionSetGAME_SPACING(int value) {
		
		editor.putInt("GAME_SPACING", value);
		editor.commit();

	}
	
	public int OptionGetUSER_SPACING(Context context) {
		
		// The default depends on the current display, so it is recomputed on every read while no
		// value is stored.
		return settings.getInt("USER_SPACING", UserSpacingDefault(context));

	}

	public void OptionSetUSER_SPACING(int value) {
		
		editor.putInt("USER_SPACING", value);
		editor.commit();

	}
	
	public int OptionGetANIMATION() {
		
		return settings.getInt("ANIMATION2", 1);

	}

	public void OptionSetANIMATION(int value) {
		
		editor.putInt("ANIMATION2", value);
		editor.commit();

	}
	
	public int OptionGetBGCOLOR() {
		
		return settings.getInt("BGCOLOR", 2);

	}

	public void OptionSetBGCOLOR(int value) {
		
		editor.putInt("BGCOLOR", value);
		editor.commit();

	}	
	
	public boolean OptionGetSHOW_CPU() {
		
		return settings.getBoolean("SHOW_CPU", false);

	}

	public void OptionSetSHOW_CPU(boolean value) {
		
		editor.putBoolean("SHOW_CPU", value);
		editor.commit();

	}
	
	public boolean OptionGetAUDIO() {
		
		return settings.getBoolean("AUDIO", true);

	}

	public void OptionSetAUDIO(boolean value) {
		
		editor.putBoolean("AUDIO", value);
		editor.commit();

	}
	
	public boolean OptionGetSCREEN_ON() {
		
		return settings.getBoolean("SCREEN_ON", false);
		
	}
	
	public void OptionSetSCREEN_ON(boolean value) {
		
		editor.putBoolean("SCREEN_ON", value);
		editor.commit();
		
	}
	
	// opzioni del gioco per la gestione delle statistiche
	
	public void StatisticsClear() {
		
		// Zeroes the overall counters and the 100, 150 and 200 variants, plus the played count and
		// total time, in one commit.
		editor.putInt("WINS", 0);
		editor.putInt("LOSES", 0);
		editor.putInt("BEST", 0);
		
		editor.putInt("WINS100", 0);
		editor.putInt("LOSES100", 0);
		editor.putInt("BEST100", 0);
		
		editor.putInt("WINS150", 0);
		editor.putInt("LOSES150", 0);
		editor.putInt("BEST150", 0);
		
		editor.putInt("WINS200", 0);
		editor.putInt("LOSES200", 0);
		editor.putInt("BEST200", 0);
		
		editor.putInt("PLAYED", 0);
		editor.putLong("TOTALTIME", 0);
		
		editor.commit();
		
	}
	
	public int StatisticGetWINS() {
		
		return settings.getInt("WINS", 0);

	}
	
	public int StatisticGetLOSES() {
		
		return settings.getInt("LOSES", 0);

	}
	
	public int StatisticGetWINS100() {
		
		return settings.getInt("WINS100", 0);

	}
	
	public int StatisticGetLOSES100() {
		
		return settings.getInt("LOSES100", 0);

	}
	
	public int StatisticGetWINS150() {
		
		return settings.getInt("WINS150", 0);

	}
	
	public int StatisticGetLOSES150() {
		
		return settings.getInt("LOSES150", 0);

	}
	
	public int StatisticGetWINS200() {
		
		return settings.getInt("WINS200", 0);

	}
	
	public int StatisticGetLOSES200() {
		
		return settings.getInt("LOSES200", 0);

	}
	
	public int StatisticGetBEST() {
		
		return settings.getInt("BEST", 0);

	}

	public void StatisticSetBEST(int value) {
		
		editor.putInt("BEST", value);
		editor.commit();

	}
	
	public int StatisticGetBEST100() {
		
		return settings.getInt("BEST100", 0);

	}

	public void StatisticSetBEST100(int value) {
		
		editor.putInt("BEST100", value);
		editor.commit();

	}
	
	public int StatisticGetBEST150() {
		
		return settings.getInt("BEST150", 0);

	}

	public void StatisticSetBEST150(int value) {
		
		editor.putInt("BEST150", value);
		editor.commit();

	}
	
	public int StatisticGetBEST200() {
		
		return settings.getInt("BEST200", 0);

	}

	public void StatisticSetBEST200(int value) {
		
		editor.putInt("BEST200", value);
		editor.commit();

	}

	public int StatisticGetPLAYED() {
		
		return settings.getInt("PLAYED", 0);

	}
	
	public long StatisticGetTOTALTIME() {
		
		return settings.getLong("TOTALTIME", 0);

	}
	
	public void StatisticIncrWINs() {
		
		// Each increment reads the count through the matching getter, so a missing key counts up
		// from 0.
		editor.putInt("WINS", StatisticGetWINS() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrLOSEs() {
		
		editor.putInt("LOSES", StatisticGetLOSES() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrWINs100() {
		
		editor.putInt("WINS100", StatisticGetWINS100() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrLOSEs100() {
		
		editor.putInt("LOSES100", StatisticGetLOSES100() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrWINs150() {
		
		editor.putInt("WINS150", StatisticGetWINS150() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrLOSEs150() {
		
		editor.putInt("LOSES150", StatisticGetLOSES150() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrWINs200() {
		
		editor.putInt("WINS200", StatisticGetWINS200() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrLOSEs200() {
		
		editor.putInt("LOSES200", StatisticGetLOSES200() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrPLAYED() {
		
		editor.putInt("PLAYED", StatisticGetPLAYED() + 1);
		
		editor.commit();
		
	}
	
	public void StatisticIncrTOTALTIME(long timegame) {
		
		// Adds the given amount to the stored long total, in whatever unit the caller passes.
		editor.putLong("TOTALTIME", StatisticGetTOTALTIME() + timegame);
		
		editor.commit();
		
	}
	
	// ripristino partita
	
	public void GameClear() {
		
		// Empties the saved game and resets DWLIMIT to 10 and the scores and time to 0, matching
		// the read defaults; RESUME, LASTSTARTER and LASTDECK are not touched.
		editor.putString("CPU", "");
		
		editor.putString("MAZZO", "");
		editor.putString("POZZO", "");
		
		editor.putString("USR", "");
		
		editor.putString("GIOCO1", "");
		editor.putString("GIOCO2", "");
		
		editor.putBoolean("PASSA_CPU", false);
		editor.putBoolean("PASSA_USR", false);
		
		editor.putInt("DWLIMIT", 10);
		
		editor.putInt("GAME_TIME", 0);
		
		editor.putInt("PUNTEGGIO_CPU", 0);
		editor.putInt("PUNTEGGIO_USR", 0);
		
		editor.commit();
		
	}
	
	public int GameGetLASTSTARTER() {
		
		// LASTSTARTER and LASTDECK default to 1, while the STARTER and DECK options default to 2.
		return settings.getInt("LASTSTARTER", 1);

	}

	public void GameSetLASTSTARTER(int value) {
		
		editor.putInt("LASTSTARTER", value);
		editor.commit();

	}
	
	public int GameGetLASTDECK() {
		
		return settings.getInt("LASTDECK", 1);

	}

	public void GameSetLASTDECK(int value) {
		
		editor.putInt("LASTDECK", value);
		editor.commit();

	}
	
	public int GameGetGAMETIME() {
		
		return settings.getInt("GAME_TIME", 0);

	}

	public void GameSetGAMETIME(int value) {
		
		editor.putInt("GAME_TIME", value);
		editor.commit();

	}
	
	public boolean GameGetRESUME() {
		
		return settings.getBoolean("RESUME", false);

	}

	public void GameSetRESUME(boolean value) {
		
		editor.putBoolean("RESUME", value);
		editor.commit();

	}
	
	public void GameSave(String[] card, int type) {
		
		// Types 1 and 2 are concatenated with no separator, so every element must be exactly 3
		// characters for GameResumeT1 to split them back. Types 3 and 4 end each element with "|":
		// {"abc","def"} becomes "abcdef" as type 1 and "abc|def|" as type 3. Any other type stores
		// nothing but still commits.
		String temp = "";
		
		for (int i=0; i < card.length; i++) {
			
			temp = temp + card[i];
			
			if (type >= 3 && type <= 4) {
				
				temp = temp + "|";
				
			}
			
		}
		
		if (type == 1) {
			
			editor.putString("MAZZO", temp);
			
		} else if (type == 2) {
			
			editor.putString("POZZO", temp);
			
		} else if (type == 3) {
			
			editor.putString("GIOCO1", temp);
			
		} else if (type == 4) {
			
			editor.putString("GIOCO2", temp);
			
		}
		
		editor.commit();
		
	}
	
	public void GameSave(String name, int type) {
		
		// Type 1 writes CPU and type 2 writes USR, read back by GameResumeT2 with the same codes.
		if (type == 1) {
			
			editor.putString("CPU", name);
			
		} else if (type == 2) {
			
			editor.putString("USR", name);
			
		}
		
		editor.commit();
		
	}
	
	public void GameSave(int point, int type) {
		
		// Types 1 and 2 store the two scores and type 3 stores DWLIMIT, read back by GameResumeT3
		// with the same codes.
		if (type == 1) {
			
			editor.putInt("PUNTEGGIO_CPU", point);
			
		} else if (type == 2) {
			
			editor.putInt("PUNTEGGIO_USR", point);
			
		} else if (type == 3) {
			
			editor.putInt("DWLIMIT", point);
			
		}
		
		editor.commit();
		
	}
	
	public void GameSave(boolean skip, int type) {
		
		// Types 1 and 2 store the two skip flags, read back by GameResumeT4 with the same codes.
		if (type == 1) {
			
			editor.putBoolean("PASSA_CPU", skip);
			
		} else if (type == 2) {
			
			editor.putBoolean("PASSA_USR", skip);
			
		}
		
		editor.commit();
		
	}
	
	public String[] GameResumeT1(int type) {
		
		// An unknown type returns this empty array.
		String[] card = new String[0];
		
		String temp = "";
		
		if (type == 1) {
			
			temp = settings.getString("MAZZO", "");
			
		} else if (type == 2) {
			
			temp = settings.getString("POZZO", "");
			
		} else if (type == 3) {
			
			temp = settings.getString("GIOCO1", "");
			
		} else if (type == 4) {
			
			temp = settings.getString("GIOCO2", "");
			
		}
		
		if (type >= 1 && type <= 2) {
			
			// carte da 3 caratteri ciascuna
			int len = temp.length() / 3;
			
			card = new String[len];
			
			for (int i=0; i < len; i++) {
				
				card[i] = temp.substring(i*3, (i+1)*3);
				
			}
			
		} else if (type >= 3 && type <= 4) {
			
			// There are always five slots, and unused ones stay "". Elements are cut at each "|",
			// so "x|y|" gives {"x","y","","",""}, and at most five elements fit.
			card = new String[5];
			
			for (int i=0; i < 5; i++) card[i] = "";
				
			int k = 0;
			
			// elementi separati da "|"
			while (!(temp.equals(""))) {
				
				card[k] = temp.substring(0, temp.indexOf("|"));
				
				temp = temp.substring(temp.indexOf("|")+1);
				
				k++;
				
			}
			
		}
		
		return card;

	}
	
	public String GameResumeT2(int type) {
		
		String temp = "";
		
		if (type == 1) {
			
			temp = settings.getString("CPU", "");
			
		} else if (type == 2) {
			
			temp = settings.getString("USR", "");
			
		}
		
		return temp;

	}
	
	public int GameResumeT3(int type) {
		
		int temp = 0;
		
		if (type == 1) {
			
			temp = settings.getInt("PUNTEGGIO_CPU", 0);
			
		} else if (type == 2) {
			
			temp = settings.getInt("PUNTEGGIO_USR", 0);
			
		} else if (type == 3) {
			
			// DWLIMIT defaults to 10, the same value GameClear writes.
			temp = settings.getInt("DWLIMIT", 10);
			
		}
		
		return temp;

	}
	
	public boolean GameResumeT4(int type) {
		
		boolean temp = false;
		
		if (type == 1) {
			
			temp = settings.getBoolean("PASSA_CPU", false);
			
		} else if (type == 2) {
			
			temp = settings.getBoolean("PASSA_USR", false);
			
		}
		
		return temp;

	}
	
}
