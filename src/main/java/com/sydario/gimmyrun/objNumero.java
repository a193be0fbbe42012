package com.sydario.gimmyrun;

import android.content.Context;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 0-9 digits, 10-19 the same digits once a target score is reached, 20 the user's marker, 21 the
 * CPU's, 22 the deadwood marker. Each a 2 x 2 square, one score column wide at scale_flags.
 */
class objNumero extends objBase {

	private final FloatBuffer square = quad(1f, -1f, 1f);

	void loadGLTexture(GL10 gl, Context context, String language) {
		String[] names = new String[23];
		for (int i = 0; i < names.length; i++) names[i] = named(context, "gl_numero_" + i, language);
		loadTextures(gl, context, names);
	}

	void draw(GL10 gl, int i) {
		drawQuad(gl, textures[i], square);
	}
}
