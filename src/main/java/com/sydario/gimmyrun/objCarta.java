package com.sydario.gimmyrun;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * The face of a card. A code is deck, rank (1-9, 0 for ten, J, Q, K) and suit (C, Q, F, P); both
 * decks share the faces. The card is 2 tall and 2/1.4 wide.
 */
class objCarta extends objBase {

	private static final String ranks = "1234567890jqk";
	private static final String suits = "cqfp";

	void loadGLTexture(GL10 gl, Context context) {
		String[] names = new String[52];
		for (int r = 0; r < 13; r++)
			for (int s = 0; s < 4; s++) names[r * 4 + s] = "gl_carta_" + ranks.charAt(r) + suits.charAt(s);
		loadTextures(gl, context, names);
	}

	void draw(GL10 gl, String code, String seme) {
		String c = code.toLowerCase();
		drawQuad(gl, textures[ranks.indexOf(c.charAt(1)) * 4 + suits.indexOf(c.charAt(2))], card);
	}
}
