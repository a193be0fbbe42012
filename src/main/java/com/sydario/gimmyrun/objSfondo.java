package com.sydario.gimmyrun;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * 0 the table in the background colour option, 1-18 the house-ad tiles (three per sister app),
 * 19 the ad panel's top layer. Each is a 2 x 2 square; the renderer stretches the table over the
 * whole screen.
 */
class objSfondo extends objBase {

	void loadGLTexture(GL10 gl, Context context, String language, int bgcolor) {
		String[] names = new String[20];
		names[0] = context.getResources().getResourceEntryName(utility.BackgroundResource(bgcolor));
		for (int i = 1; i < names.length; i++) names[i] = named(context, "gl_sfondo_" + i, language);
		loadTextures(gl, context, names);
	}

	void draw(GL10 gl, int i) {
		drawQuad(gl, textures[i], square);
	}
}
