package com.sydario.gimmyrun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's jobs, played from the menu's Play button with touches and frames. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    // Three melds and a two: 1-2-3 of hearts (C), three fives, 7-8-9 of clubs (F).
    static final String USER = "R1CR2CR3CR5QR5FR5PR7FR8FR9FR2P";
    // No meld at all: 72 points of deadwood.
    static final String LOOSE_CPU = "R2QR4FR6PR8CR9QRJCRJPRKFRKPR3P";

    private static String[] cards(String s) {
        return s.split("(?<=\\G...)");
    }

    private static String sorted(String s) {
        String[] c = cards(s);
        Arrays.sort(c);
        return String.join("", c);
    }

    @Test
    public void dealFollowsTheOptions() {
        Activity menu = AppDriver.launch();
        Game_Save save = AppDriver.save(menu);
        save.OptionSetNCARDS(7);
        save.OptionSetDISTRIBUTION(true);
        save.OptionSetDECK(1);
        save.OptionSetSTARTER(1);
        save.OptionSetVARIANT(1);
        AppDriver d = new AppDriver().play(menu);
        String deck = String.join("", d.r.carteMazzo);
        d.until(() -> d.r.actioncodes.isEmpty());
        // Sequential: the CPU, who starts, gets the first seven, the user the next seven.
        assertEquals(sorted(deck.substring(0, 21)), sorted(d.r.carteCPU));
        assertEquals(sorted(deck.substring(21, 42)), sorted(d.r.carteUSR));
        assertArrayEquals(new String[] {deck.substring(42, 45)}, d.r.cartePozzo);
        assertEquals(52 - 15, d.r.carteMazzo.length);
        assertTrue(deck.matches("(B..)+"));
        assertEquals(1, d.r.turno_play);
        // Oklahoma: the up-card's value is the knock limit.
        int value = Math.min(10, "1234567890JQK".indexOf(d.r.cartePozzo[0].charAt(1)) + 1);
        assertEquals(value, d.r.deadwoodLimit);

        // Alternate distribution, deck and starter: the other deck and the user start.
        save.OptionSetNCARDS(10);
        save.OptionSetDISTRIBUTION(false);
        save.OptionSetDECK(2);
        save.OptionSetSTARTER(2);
        save.GameClear();
        AppDriver e = new AppDriver().play(menu);
        deck = String.join("", e.r.carteMazzo);
        e.until(() -> e.r.actioncodes.isEmpty());
        StringBuilder user = new StringBuilder(), cpu = new StringBuilder();
        for (int i = 0; i < 20; i++) (i % 2 == 0 ? user : cpu).append(deck, i * 3, i * 3 + 3);
        assertEquals(sorted(user.toString()), sorted(e.r.carteUSR));
        assertEquals(sorted(cpu.toString()), sorted(e.r.carteCPU));
        assertEquals(deck.substring(60, 63), e.r.cartePozzo[0]);
        assertTrue(deck.matches("(R..)+"));
        assertEquals(2, e.r.turno_play);
    }

    @Test
    public void userTakesTheUpCardAndMayNotDiscardIt() {
        Activity menu = AppDriver.launch();
        AppDriver.saveHand(menu, LOOSE_CPU, USER, "R4CR6CR7CR9CR0C", "RKC", false);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        d.tap(501);
        d.settle();
        assertEquals(USER + "RKC", d.r.carteUSR);
        assertEquals(0, d.r.cartePozzo.length);
        // The card just taken is selected but cannot go back to the pile.
        assertEquals("RKC", d.r.multiselect);
        d.tap(501);
        d.settle();
        assertEquals(11, d.r.carteUSR.length() / 3);
        d.tapCard(9);
        assertEquals("R2P", d.r.multiselect);
        d.tap(501);
        d.until(() -> d.r.turno_play == 1);
        assertEquals(USER.replace("R2P", "") + "RKC", d.r.carteUSR);
        assertArrayEquals(new String[] {"R2P"}, d.r.cartePozzo);
    }

    @Test
    public void bothPassThenTheUserDrawsFromTheStock() {
        Activity menu = AppDriver.launch();
        AppDriver.saveHand(menu, LOOSE_CPU, USER, "R4CR6CR7CR9CR0C", "RQC", false);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        d.tap(990);
        assertTrue(d.r.passaUSR);
        // The CPU refuses the up-card too and hands the turn back.
        d.settle();
        assertTrue(d.r.passaCPU);
        assertEquals(LOOSE_CPU.length(), d.r.carteCPU.length());
        d.tap(500);
        d.settle();
        assertEquals(USER + "R4C", d.r.carteUSR);
        assertEquals("R4C", d.r.multiselect);
        // A card from the stock may be discarded at once.
        d.tap(501);
        d.until(() -> d.r.turno_play == 1);
        assertEquals("R4C", d.r.cartePozzo[0]);
        assertEquals(USER, d.r.carteUSR);
    }

    @Test
    public void selectionGrowsOnlyIntoMeldsAndMovesAlongTheHand() {
        Activity menu = AppDriver.launch();
        AppDriver.saveHand(menu, LOOSE_CPU, USER, "R4CR6CR7CR9CR0C", "RQC", true);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        d.tapCard(1);
        assertEquals("R2C", d.r.multiselect);
        d.tapCard(2);
        d.tapCard(0);
        assertEquals("R1CR2CR3C", d.r.multiselect);
        // An inner card drops the selection back to its first card.
        d.tapCard(1);
        assertEquals("R1C", d.r.multiselect);
        d.tapCard(1);
        assertEquals("R1CR2C", d.r.multiselect);
        // A neighbour that makes no meld starts a new selection.
        d.tapCard(3);
        assertEquals("R5Q", d.r.multiselect);
        d.tapCard(4);
        assertEquals("R5QR5F", d.r.multiselect);
        // An end card leaves the selection; the last one clears it.
        d.tapCard(4);
        assertEquals("R5Q", d.r.multiselect);
        d.tapCard(3);
        assertEquals("", d.r.multiselect);
        // A card away from the selection starts a new one.
        d.tapCard(6);
        d.tapCard(9);
        assertEquals("R2P", d.r.multiselect);

        d.tap(992);
        assertEquals("R1CR2CR3CR5QR5FR5PR7FR8FR2PR9F", d.r.carteUSR);
        d.tap(991);
        assertEquals(USER, d.r.carteUSR);
        // At the end of the hand it wraps to the front.
        d.tap(991);
        assertEquals("R2PR1CR2CR3CR5QR5FR5PR7FR8FR9F", d.r.carteUSR);
    }

    /** Takes the up-card, selects the card at position discard (-1 keeps the taken one), knocks. */
    static AppDriver knock(Activity menu, String cpu, String user, String upCard, int discard) {
        return knock(menu, cpu, user, upCard, discard, 0);
    }

    static AppDriver knock(Activity menu, String cpu, String user, String upCard, int discard, int userScore) {
        AppDriver.saveHand(menu, cpu, user, "R4PR6CR7CR9CR0C", upCard, false).GameSave(userScore, 2);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        d.tap(501);
        d.settle();
        if (discard >= 0) d.tapCard(discard);
        assertTrue(d.r.canknockUSR);
        d.tap(989);
        d.handOver();
        d.frame();
        return d;
    }

    @Test
    public void userKnockScoresTheDifferenceOrIsUndercut() {
        Activity menu = AppDriver.launch();
        Game_Save save = AppDriver.save(menu);
        save.OptionSetUndercutPoints(10);
        // The CPU melds its kings, lays its four of hearts off on the user's run and keeps 45.
        AppDriver d = knock(menu, "RKCRKQRKFR4CR6QR8PR9QRJPR0CR2F", USER, "R3Q", 9);
        assertArrayEquals(new String[] {"RKCRKQRKF", "", "", "", ""}, d.r.carteGioco1);
        assertArrayEquals(new String[] {"R1CR2CR3CR4C", "R5QR5FR5P", "R7FR8FR9F", "", ""}, d.r.carteGioco2);
        assertEquals("R2P", d.r.cartePozzo[0]);
        assertEquals(45 - 3, d.r.PtsModeUSR);
        assertEquals(0, d.r.PtsModeCPU);
        assertEquals(1, save.StatisticGetWINS());
        assertEquals(1, save.StatisticGetPLAYED());

        // One point of CPU deadwood against the user's three: undercut, 10 from the options + 2.
        d = knock(menu, "RKCRKQRKFR6QR7QR8QR9PR0PRJPR1F", USER, "R3Q", 9);
        assertEquals(0, d.r.PtsModeUSR);
        assertEquals(10 + 2, d.r.PtsModeCPU);
        assertEquals(1, save.StatisticGetLOSES());
        assertEquals(2, save.StatisticGetPLAYED());
    }

    @Test
    public void ginAndBigGinScore() {
        Activity menu = AppDriver.launch();
        Game_Save save = AppDriver.save(menu);
        save.OptionSetBigPoints(50);
        String allMelded = "R1CR2CR3CR5QR5FR5PR7FR8FR9FR0F";
        // Gin: the king taken is the one card left, discarded on the knock: 25 + 72.
        AppDriver d = knock(menu, LOOSE_CPU, allMelded, "RKC", -1);
        assertEquals(25 + 72, d.r.PtsModeUSR);
        assertEquals("RKC", d.r.cartePozzo[0]);
        assertTrue(d.binds.contains(d.r.objgover.textures[0]));
        assertTrue(shadowOf(d.game.gamesound.soundPool).wasResourcePlayed(d.game.getResources().getIdentifier("you_win_44100", "raw", d.game.getPackageName()))
                || shadowOf(d.game.gamesound.soundPool).wasResourcePlayed(d.game.getResources().getIdentifier("you_win_48000", "raw", d.game.getPackageName())));
        // Big gin: the jack of clubs extends the run, all eleven cards meld: 50 from the options + 72.
        d = knock(menu, LOOSE_CPU, allMelded, "RJF", -1);
        assertArrayEquals(new String[] {"R1CR2CR3C", "R5QR5FR5P", "R7FR8FR9FR0FRJF", "", ""}, d.r.carteGioco2);
        assertEquals(50 + 72, d.r.PtsModeUSR);
    }

    @Test
    public void cpuTakesAnUpCardThatHelpsAndDiscardsItsHighestDeadwood() {
        Activity menu = AppDriver.launch();
        AppDriver.saveHand(menu, "RKCRKQR6QR7QR8QR2FR4PR8CRJFRQP", USER, "R4CR6CR7CR9CR0C", "RKF", false);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        d.tap(990);
        d.settle();
        // The king makes a set of three: taken; a ten-point card goes instead.
        assertTrue(d.r.carteCPU.contains("RKF"));
        assertEquals(10, d.r.carteCPU.length() / 3);
        assertEquals(1, d.r.cartePozzo.length);
        assertTrue(d.r.cartePozzo[0].equals("RJF") || d.r.cartePozzo[0].equals("RQP"));
        assertFalse(d.r.game_over);
    }

    /** The user draws and throws back a two of spades; the CPU draws its card and plays. */
    private static AppDriver cpuTurn(Activity menu, int variant, int limit, String cpuDraws) {
        return cpuTurn(menu, "RKCRKQRKFR6QR7QR8QR9PR0PRJPR4F", variant, limit, cpuDraws);
    }

    private static AppDriver cpuTurn(Activity menu, String cpu, int variant, int limit, String cpuDraws) {
        Game_Save save = AppDriver.saveHand(menu, cpu, "R1QR2QR3QR5CR5FR5PR7FR8FRQPR0Q", "R2P" + cpuDraws + "R9CR0C", "RJC", true);
        save.GameSave(limit, 3);
        save.OptionSetVARIANT(variant);
        AppDriver d = new AppDriver().play(menu);
        d.frame();
        d.tap(500);
        d.settle();
        d.tap(501);
        d.until(() -> d.r.turno_play == 1);
        d.until(() -> !d.r.actioncodes.isEmpty() && !d.r.actioncodes.equals("PSM0000000"));
        return d;
    }

    @Test
    public void cpuKnocksWithinTheLimitOfTheVariant() {
        Activity menu = AppDriver.launch();
        // Standard: the four of diamonds goes, two points left: a knock. The user lays the queen
        // of spades off and keeps 25: the CPU scores 23.
        AppDriver d = cpuTurn(menu, 0, 10, "R2C");
        assertEquals("KNKCPU0000", d.r.actioncodes);
        d.handOver();
        assertArrayEquals(new String[] {"RKCRKQRKF", "R6QR7QR8Q", "R9PR0PRJPRQP", "", ""}, d.r.carteGioco1);
        assertEquals("R4F", d.r.cartePozzo[0]);
        assertEquals(23, d.r.PtsModeCPU);
        // Oklahoma with an ace turned up, and straight gin: two points are too many.
        d = cpuTurn(menu, 1, 1, "R2C");
        assertEquals("SCR0000000", d.r.actioncodes);
        assertEquals("R4F", d.r.multiselect);
        d = cpuTurn(menu, 2, 10, "R2C");
        assertEquals("SCR0000000", d.r.actioncodes);
        // Gin: the five of diamonds joins the run, nothing is left after the discard, and nothing
        // can be laid off on a gin: 25 + 35.
        d = cpuTurn(menu, 2, 10, "R5Q");
        assertEquals("KNKCPU0000", d.r.actioncodes);
        assertTrue(d.r.cpuGin);
        d.handOver();
        assertEquals(25 + 35, d.r.PtsModeCPU);
        // Big gin: four kings and two runs, the five joins a run, all eleven meld: 31 + 35.
        d = cpuTurn(menu, "RKCRKQRKFRKPR6QR7QR8QR9PR0PRJP", 0, 10, "R5Q");
        assertTrue(d.r.cpuBig);
        d.handOver();
        assertEquals(31 + 35, d.r.PtsModeCPU);
    }

    /** A knock worth 42 for the user (see userKnockScoresTheDifferenceOrIsUndercut). */
    private static AppDriver knockFor42(Activity menu, int mode, int userScore) {
        AppDriver.save(menu).OptionSetMODE(mode);
        return knock(menu, "RKCRKQRKFR4CR6QR8PR9QRJPR0CR2F", USER, "R3Q", 9, userScore);
    }

    @Test
    public void aMatchEndsWhenASideReachesItsTarget() {
        Activity menu = AppDriver.launch();
        Game_Save save = AppDriver.save(menu);
        // Short of 100: the hand-over picture, and a tap deals the next hand with the scores kept.
        AppDriver d = knockFor42(menu, 100, 0);
        d.frame();
        assertTrue(d.binds.contains(d.r.objgover.textures[3]));
        // Left there and played again: the match clock comes back with the hand. The total time
        // counts it when the match is over.
        int time = d.r.game_time;
        assertTrue(time > 0);
        assertEquals(0, save.StatisticGetTOTALTIME());
        d.leave();
        d = new AppDriver().play(menu);
        assertEquals(time, d.r.game_time);
        d.nextHand();
        assertEquals("CRD0000000", d.r.actioncodes);
        // Left while that hand is dealt: the match score and clock come back.
        d.leave();
        d = new AppDriver().play(menu);
        assertEquals(42, d.r.PtsModeUSR);
        assertEquals(time, d.r.game_time);
        // 58 + 42 reaches 100 exactly: the match is won, and the restart icon starts a new match.
        d = knockFor42(menu, 100, 58);
        assertEquals(100, d.r.PtsModeUSR);
        assertEquals(1, save.StatisticGetWINS100());
        assertEquals(d.r.game_time, save.StatisticGetTOTALTIME());
        d.tap(998);
        assertEquals(0, d.r.PtsModeUSR);
        // 150 and 200: won when the target is passed, not before.
        d = knockFor42(menu, 150, 100);
        assertEquals(0, save.StatisticGetWINS150());
        d = knockFor42(menu, 200, 190);
        assertEquals(1, save.StatisticGetWINS200());
        // A single match is over after one hand: the next tap starts from nothing.
        d = knockFor42(menu, 0, 0);
        assertEquals(1, save.StatisticGetWINS());
        d.nextHand();
        assertEquals(0, d.r.PtsModeUSR);
    }
}
