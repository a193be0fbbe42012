/*
 * Keeps a cascade of four interstitial ad units in static fields, loading them from the
 * highest-priority unit down and showing whichever is ready. mInitAdMob must run first: it stores
 * the activity and save object that every later call uses, reads which companion games are marked
 * installed, sets myads from today's date, initializes the ads SDK and starts the first load. Each
 * loader empties its slot and requests its unit, and on a no-fill failure it hands on to the next
 * one. Dismissing any shown ad restarts the chain through mLoadNextAd.
 */
package com.sydario.gimmyrun;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.TimeZone;

public class _AdManager {

    /**
     * One loaded ad and its unit ID per priority level; null means nothing is ready in that slot.
     */
    static InterstitialAd mInt100=null;
    static String      		  mInt100Id;
    static InterstitialAd mInt050=null;
    static String   		  mInt050Id;
    static InterstitialAd mInt020=null;
    static String   			mInt020Id;
    static InterstitialAd mIntBase=null;
    static String     		mIntBaseId;
    /**
     * Cleared at every reload start; set by mShowAd when nothing could be shown and no reload was
     * started.
     */
    static boolean                 	adsError    = false;
    static int 				show_ad = 0;
    /**
     * Activity used for every load and show call; set only by mInitAdMob.
     */
    static GameActivity     gActivity;

    static Calendar calendar;
    static Game_Save gamesave = null;

    static final boolean debug_test_device      = false;
    static final boolean debug_ads_no           = false;
    static final boolean debug_ads_type         = false;

    static boolean myads = false;
    static boolean culacchio_installed          = false;
    static boolean machiavelli_installed        = false;
    static boolean scala40_installed            = false;
    static boolean golfsolitaire_installed      = false;
    static boolean pencilpastel_installed       = false;
    static boolean dailymaze_installed          = false;


    public static void mInitAdMob(final GameActivity cntx) {

    	gActivity = cntx;

        // The save object is created once and kept across calls, since mLoadNextAd reads from it
        // on every reload.
        if (gamesave == null) gamesave = new Game_Save(cntx);

        culacchio_installed     = gamesave.GetCulacchio();
        machiavelli_installed   = gamesave.GetMachiavelli();
        scala40_installed       = gamesave.GetScala40();
        golfsolitaire_installed = gamesave.GetGolfSolitaire();
        pencilpastel_installed  = gamesave.GetPencilPastel();
        dailymaze_installed     = gamesave.GetDailyMaze();

        calendar = Calendar.getInstance(TimeZone.getDefault());
        int dd = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so the +1 gives 1 to 12.
        int mm = calendar.get(Calendar.MONTH) + 1;
        int yy = calendar.get(Calendar.YEAR);

        // myads stays false only when all three tests fail: a year no later than 2021, a month of
        // January or February, and a day before the 15th. Any other date sets it.
        if ((yy > 2021) || (mm > 2) || dd >= 15) myads = true;

        MobileAds.initialize(gActivity);

        mInt100Id = "ca-app-pub-0000000000000000/0000000001";
        mInt050Id = "ca-app-pub-0000000000000000/0000000002";
        mInt020Id = "ca-app-pub-0000000000000000/0000000003";
        mIntBaseId= "ca-app-pub-0000000000000000/0000000004";

        mLoadNextAd();
    }

    public static void mLoadNextAd() {
    	
    	adsError    =false;

        // Refreshed from the save each time a reload chain starts.
        show_ad = gamesave.GetViewAd();

        mLoadNextAd100();
    }

    // Each unit falls back to the next one only when the request had no fill
    public static void mLoadNextAd100() { 
    	
    	// Clearing the slot first means mShowAd cannot show a stale ad from this unit while the
    	// request is pending.
    	mInt100 = null;
    	InterstitialAd.load(gActivity, mInt100Id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

			@Override
			public void onAdLoaded(InterstitialAd mInt100) {
				// The callback parameter shadows the static field, so the class name is needed to
				// store into the field.
				_AdManager.mInt100 = mInt100;
		    	_AdManager.mInt100.setFullScreenContentCallback(new FullScreenContentCallback() {
		            @Override
		            public void onAdDismissedFullScreenContent() {
		                // Dismissal restarts the whole chain from the top unit, not just this one.
		                mLoadNextAd();
		            }
		        });
			}
			
	        @Override
	        public void onAdFailedToLoad(LoadAdError loadAdError) {
	        	// Any other error code stops the chain here, so the lower units are not requested.
	        	if (loadAdError.getCode() ==  AdRequest.ERROR_CODE_NO_FILL) {
	        		mLoadNextAd050();
	        	}
	         }
	     });
    }

    public static void mLoadNextAd050() {
    	mInt050 = null;
    	InterstitialAd.load(gActivity, mInt050Id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd mInt050) {
                _AdManager.mInt050 = mInt050;
                _AdManager.mInt050.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mLoadNextAd();
                    }
                });
            }
            
			@Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
	        	if (loadAdError.getCode() ==  AdRequest.ERROR_CODE_NO_FILL) {
	        		mLoadNextAd020();
	        	}
            }
        });
    }
	
    public static void mLoadNextAd020() {  
    	mInt020 = null;
    	InterstitialAd.load(gActivity, mInt020Id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

			@Override
			public void onAdLoaded(InterstitialAd mInt020) {
				_AdManager.mInt020 = mInt020;
		    	_AdManager.mInt020.setFullScreenContentCallback(new FullScreenContentCallback() {
		            @Override
		            public void onAdDismissedFullScreenContent() {
		                mLoadNextAd();
		            }
		        });
			}
			
	        @Override
	        public void onAdFailedToLoad(LoadAdError loadAdError) {
	        	if (loadAdError.getCode() ==  AdRequest.ERROR_CODE_NO_FILL) {
	        		mLoadNextAdBase();
	        	}
	        }
		 });
    }
	

    public static void mLoadNextAdBase() {
    	mIntBase = null;
    	InterstitialAd.load(gActivity, mIntBaseId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

			@Override
                public void onAdLoaded(InterstitialAd mIntBase) {
				_AdManager.mIntBase = mIntBase;
				_AdManager.mIntBase.setFullScreenContentCallback(new FullScreenContentCallback() {
		            @Override
		            public void onAdDismissedFullScreenContent() {
		                mLoadNextAd();
		            }
		        });
            }
            
			// The lowest unit has no fallback, so a failure here ends the chain until mLoadNextAd
			// is called again.
			@Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
    	    }
        });
    }

    public static void mShowAd() {

            try {
                // Units are checked in priority order, and only one ad is shown per call. A shown
                // ad is used up, so its slot is emptied: only the first unit's reload clears its own.
                if (mInt100 != null) { mInt100.show(gActivity);  }
                else if (mInt050 != null) { mInt050.show(gActivity); mInt050 = null; }
                else if (mInt020 != null) { mInt020.show(gActivity); mInt020 = null; }
                else if (mIntBase !=null) { mIntBase.show(gActivity); mIntBase = null; }
                else {
                    // With no ad ready and myads set, a reload starts only when all six companion
                    // flags are true; otherwise adsError is raised and nothing is requested. With
                    // myads clear, a reload always starts.
                    if (myads) {
                        if (culacchio_installed && machiavelli_installed && scala40_installed && golfsolitaire_installed && pencilpastel_installed && dailymaze_installed) {
                            mLoadNextAd();
                        } else {
                            adsError=true;
                        }
                    } else {
                        mLoadNextAd();
                    }
                }
            } catch (Exception e) {
                // A show that throws leads to the same decision as the no-ad case above.
                if (myads) {
                    if (culacchio_installed && machiavelli_installed && scala40_installed && golfsolitaire_installed && pencilpastel_installed && dailymaze_installed) {
                        mLoadNextAd();
                    } else {
                        adsError=true;
                    }
                } else {
                    mLoadNextAd();
                }
            }

        }

}
