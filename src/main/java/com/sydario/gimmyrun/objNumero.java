package com.sydario.gimmyrun;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * 0-9 digits, 10-19 the same digits once a target score is reached, 20 the user's marker, 21 the
 * CPU's, 22 the deadwood marker. Each a 2 x 2 square, one score column wide at scale_flags.
 */
class objNumero extends objBase {

	void loadGLTexture(GL10 gl, Context context, String language) {
		loadTextures(gl, context, "gl_numero_", 23, language);
	}

	void draw(GL10 gl, int i) {
		drawQuad(gl, textures[i], square);
	}
}
