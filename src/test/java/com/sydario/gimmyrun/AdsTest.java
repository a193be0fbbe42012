/*
 * These Robolectric tests play a hand to its end with a knock, then tap to see what _AdManager
 * does next. With no interstitial loaded, the tap sets adsError, and the next frame draws the
 * house-ad panel. A right-half tap on that panel opens a sister app's store page. The tests also
 * check that a loaded interstitial is used up, and that an installed sister app is skipped.
 */
package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The interstitial chain through the ad stand-in, and the house-ad panel it falls back to. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * The user's ten cards are three-letter codes (deck, rank, suit, as objCarta reads them),
     * forming runs and a set, so the knock ends the hand.
     */
    private static AppDriver gin(Activity menu) {
        return GameTest.knock(menu, GameTest.LOOSE_CPU, "R1CR2CR3CR5QR5FR5PR7FR8FR9FR0F", "RKC", -1);
    }

    @Test
    public void afterAGameOverTheHouseAdShowsAndItsRightHalfOpensTheStore() {
        Activity menu = AppDriver.launch();
        AppDriver d = gin(menu);
        // No unit had an ad to give.
        assertNull(_AdManager.mInt100);
        assertNull(_AdManager.mIntBase);
        d.touch(10, 10);
        assertTrue(_AdManager.adsError);
        // The bind list is cleared so that only the textures of the next frame are compared.
        d.binds.clear();
        d.frame();
        // The first sister app's three tiles and the panel's top layer, nothing of the game.
        assertEquals(java.util.Arrays.asList(d.r.objsfondo.textures[1], d.r.objsfondo.textures[2], d.r.objsfondo.textures[3], d.r.objsfondo.textures[19]), d.binds);
        d.touch(d.r.width - 10, 10);
        // Culacchio's page opens because it is the first sister app and is not installed; the tap
        // also clears adsError.
        assertEquals("market://details?id=com.sydario.culacchio", shadowOf(d.game).getNextStartedActivity().getDataString());
        assertFalse(_AdManager.adsError);
        // The tap that brought the panel then deals the next hand.
        d.frame();
        // The action code recorded by the following frame shows that a new deal began.
        assertEquals("CRD0000000", d.r.actioncodes);
    }

    @Test
    public void aShownLowerUnitAdIsNotShownAgain() {
        AppDriver d = gin(AppDriver.launch());
        // Giving the lower unit a loaded ad makes the tap show it: the field becomes null and no
        // error is set.
        _AdManager.mInt050 = new InterstitialAd();
        d.touch(10, 10);
        assertNull(_AdManager.mInt050);
        assertFalse(_AdManager.adsError);
    }

    @Test
    public void anInstalledSisterAppIsSkipped() {
        PackageInfo culacchio = new PackageInfo();
        culacchio.packageName = GameActivity.CULACCHIO;
        Activity menu = AppDriver.launch();
        // The package is installed before gin creates the game screen, whose onCreate reads the
        // installed flags. Texture 4 is then the second app's first tile, since each app has three
        // tiles starting at 1.
        shadowOf(menu.getPackageManager()).installPackage(culacchio);
        AppDriver d = gin(menu);
        d.touch(10, 10);
        d.frame();
        assertTrue(d.binds.contains(d.r.objsfondo.textures[4]));
        d.touch(d.r.width - 10, 10);
        assertEquals("market://details?id=com.sydario.machiavelli", shadowOf(d.game).getNextStartedActivity().getDataString());
    }
}
