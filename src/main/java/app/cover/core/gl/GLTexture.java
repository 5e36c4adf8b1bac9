/*
 * Keeps the GL names of a fixed number of textures and fills them from bitmaps. load must run on
 * the GL thread with a current context, and the loaded flag tells it whether earlier names exist
 * that must be deleted first.
 */
package app.cover.core.gl;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * A set of GL textures loaded from bitmaps on the GL thread.
 */
public class GLTexture {
    public final int[] ids;
    public boolean loaded;

    public GLTexture(int count) {
        ids = new int[count];
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getId(int index) {
        return ids[index];
    }

    /**
     * Loads bitmaps[i] into texture i (a null bitmap leaves its texture empty).
     */
    public void load(GL10 gl, Bitmap[] bitmaps) {
        if (loaded) {
            // The old names are freed before new ones are generated, so reloading leaves no
            // textures behind.
            gl.glDeleteTextures(ids.length, ids, 0);
        }
        gl.glGenTextures(ids.length, ids, 0);
        // Bitmaps beyond the texture count are ignored, and texture slots beyond the bitmap count
        // stay empty.
        for (int i = 0; i < ids.length && i < bitmaps.length; i++) {
            if (bitmaps[i] == null) {
                continue;
            }
            gl.glBindTexture(GL10.GL_TEXTURE_2D, ids[i]);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[i], 0);
        }
        loaded = true;
    }
}
