package com.sydario.gimmyrun;

import android.content.Context;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 0 win, 1 lose, 2 the new-game question (its lower-left quarter is the yes cell), 3 hand over
 * with no winner yet. A 2 x 2 square, drawn at half scale in the middle of the screen.
 */
class objGameOver extends objBase {

	private final FloatBuffer square = quad(1f, -1f, 1f);

	void loadGLTexture(GL10 gl, Context context, String language) {
		String[] names = new String[4];
		for (int i = 0; i < names.length; i++) names[i] = named(context, "gl_gameover_" + i, language);
		loadTextures(gl, context, names);
	}

	void draw(GL10 gl, int i, boolean flag) {
		drawQuad(gl, textures[i], square);
	}
}
