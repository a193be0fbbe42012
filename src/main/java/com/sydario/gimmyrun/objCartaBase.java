package com.sydario.gimmyrun;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * The back of a card of the red (R) or blue (B) deck, and the selection mark drawn over a
 * selected card ("SEL"). Same size as a card face.
 */
class objCartaBase extends objBase {

	void loadGLTexture(GL10 gl, Context context) {
		loadTextures(gl, context, new String[] {"gl_cartabase_r", "gl_cartabase_b", "gl_cartabase_sel"});
	}

	void draw(GL10 gl, String code) {
		drawQuad(gl, textures[code.equals("SEL") ? 2 : code.startsWith("B") ? 1 : 0], card);
	}
}
