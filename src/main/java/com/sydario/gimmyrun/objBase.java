package com.sydario.gimmyrun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Shared by the renderer's drawing classes: loads drawable resources as GL textures and draws one
 * textured quad centred on the origin. The renderer's view shows world +x on the screen's left, so
 * the texture's left edge is mapped to +x.
 */
abstract class objBase {

	int[] textures;

	private static final FloatBuffer texCoords = buffer(new float[] {0, 1, 1, 1, 0, 0, 1, 0});
	/** The 2 x 2 square of the tiles, icons, digits and game-over pictures, and a card's 2/1.4 x 2. */
	static final FloatBuffer square = quad(1f, -1f, 1f);
	static final FloatBuffer card = quad(1f / 1.4f, -1f, 1f);

	/** A quad from -w to w across and from bottom to top, as a triangle strip. */
	static FloatBuffer quad(float w, float bottom, float top) {
		return buffer(new float[] {w, bottom, -w, bottom, w, top, -w, top});
	}

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values).position(0);
		return fb;
	}

	/** The language's own picture where one exists (name_en, name_de ...), else the common one. */
	static String named(Context context, String name, String language) {
		String local = name + "_" + language;
		return context.getResources().getIdentifier(local, "drawable", context.getPackageName()) != 0 ? local : name;
	}

	/** The pictures prefix0 .. prefix(count - 1), each in the language's own version where one exists. */
	void loadTextures(GL10 gl, Context context, String prefix, int count, String language) {
		String[] names = new String[count];
		for (int i = 0; i < count; i++) names[i] = named(context, prefix + i, language);
		loadTextures(gl, context, names);
	}

	void loadTextures(GL10 gl, Context context, String[] names) {
		Resources res = context.getResources();
		textures = new int[names.length];
		gl.glGenTextures(names.length, textures, 0);
		for (int i = 0; i < names.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeResource(res, res.getIdentifier(names[i], "drawable", context.getPackageName()));
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			bitmap.recycle();
		}
	}

	void drawQuad(GL10 gl, int texture, FloatBuffer vertices) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
