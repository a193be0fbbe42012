package com.sydario.gimmyrun;

import android.content.Context;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 0 turn flag, 1/2 audio on/off, 3 restart, 4 back, 5 reset the drag, 6 reload, 7/8 move the
 * selection left/right, 9 draw from the stock, 10 discard, 11 CPU passes, 12 pass button, 13 CPU
 * knocks, 14 knock button, 15/16 user gin/big gin, 17/18 CPU gin/big gin.
 */
class objIcona extends objBase {

	// The pass and knock buttons fill the lower half of their square, where their touch area is;
	// the gin banners sit right above them.
	private final FloatBuffer button = quad(1f, -1f, 0f);
	private final FloatBuffer banner = quad(1f, 0f, 0.5f);

	void loadGLTexture(GL10 gl, Context context, String language) {
		loadTextures(gl, context, "gl_icona_", 19, language);
	}

	void draw(GL10 gl, int i) {
		drawQuad(gl, textures[i], i >= 15 ? banner : i >= 11 ? button : square);
	}
}
