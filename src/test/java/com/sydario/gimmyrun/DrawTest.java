package com.sydario.gimmyrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The renderer's textures, as the GL host sees them bound. */
@RunWith(RobolectricTestRunner.class)
public class DrawTest {

    @Test
    public void everyTextureLoadsAndEachCardIsDrawnWithItsOwnFace() {
        AppDriver d = new AppDriver().play();
        // Table and ads 20, icons 19, faces 52, backs 3, game over 4, numbers 23: each its own.
        assertEquals(121, d.binds.size());
        assertEquals(121, new HashSet<>(d.binds).size());

        d.settle();
        d.binds.clear();
        d.frame();
        Set<Integer> faces = new HashSet<>();
        for (int i = 0; i < d.r.carteUSR.length(); i += 3) {
            String card = d.r.carteUSR.substring(i, i + 3).toLowerCase();
            int face = d.r.objcarta.textures["1234567890jqk".indexOf(card.charAt(1)) * 4 + "cqfp".indexOf(card.charAt(2))];
            assertTrue(card, d.binds.contains(face));
            faces.add(face);
        }
        assertEquals(d.r.carteUSR.length() / 3, faces.size());
        // The CPU's hand face down: the back of the deck dealt.
        assertTrue(d.binds.contains(d.r.objcartabase.textures[d.r.carteCPU.startsWith("B") ? 1 : 0]));
    }
}
