package com.sydario.gimmyrun;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * 0 win, 1 lose, 2 the new-game question (its lower-left quarter is the yes cell), 3 hand over
 * with no winner yet. A 2 x 2 square, drawn at half scale in the middle of the screen.
 */
class objGameOver extends objBase {

	void loadGLTexture(GL10 gl, Context context, String language) {
		loadTextures(gl, context, "gl_gameover_", 4, language);
	}

	void draw(GL10 gl, int i, boolean flag) {
		drawQuad(gl, textures[i], square);
	}
}
