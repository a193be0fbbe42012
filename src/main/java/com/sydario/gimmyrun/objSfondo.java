package com.sydario.gimmyrun;

import android.content.Context;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 0 the table in the background colour option, 1-18 the house-ad tiles (three per sister app),
 * 19 the ad panel's top layer. Each is a 2 x 2 square; the renderer stretches the table over the
 * whole screen.
 */
class objSfondo extends objBase {

	private static final String[] tables = {"____bg_v", "____bg_r", "____bg_g", "____bg_a", "____bg_b", "____bg_t", "____bg_vi", "____bg_w", "____bg_wood1"};
	private final FloatBuffer square = quad(1f, -1f, 1f);

	void loadGLTexture(GL10 gl, Context context, String language, int bgcolor) {
		String[] names = new String[20];
		// Codes 1 to 8 have their own table; any other value falls back to the first, as on the
		// other screens.
		names[0] = tables[bgcolor >= 1 && bgcolor <= 8 ? bgcolor : 0];
		for (int i = 1; i < names.length; i++) names[i] = named(context, "gl_sfondo_" + i, language);
		loadTextures(gl, context, names);
	}

	void draw(GL10 gl, int i) {
		drawQuad(gl, textures[i], square);
	}
}
