/*
 * Holds one shape's pose, animation and textures and draws them on the GL thread; subclasses
 * supply only drawShape. Other threads hand work over through the volatile fields. setBitmaps
 * queues bitmaps that draw loads into the texture on its next call. startAnimation makes draw step
 * the animation by the uptime clock, which moves angle and offsetZ until step returns false. After
 * a new surface, onSurfaceCreated marks the texture unloaded and queues the last loaded bitmaps
 * again, so the next draw rebuilds them.
 */
package app.cover.core.gl;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A shape drawn by a GLRenderer: turned by angle (degrees about the vertical axis) and moved by
 * offsetZ, which a running animation sets each frame. Bitmaps given to it become its textures on
 * the next frame.
 */
public abstract class GLShape {
    public volatile float angle;
    public volatile float offsetZ;
    public GLAnimation animation;
    public volatile boolean animating;
    public GLTexture texture;
    public volatile Bitmap[] pendingBitmaps;
    private Bitmap[] loadedBitmaps;
    public int width;
    public int height;

    public static FloatBuffer toFloatBuffer(float[] values) {
        // Four bytes per float, in a direct buffer in native byte order, which is what GL reads;
        // the position is rewound so GL starts at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        buffer.position(0);
        return buffer;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setTexture(GLTexture texture) {
        this.texture = texture;
    }

    public int getTextureId(int index) {
        return texture.getId(index);
    }

    public void setBitmaps(Bitmap[] bitmaps) {
        pendingBitmaps = bitmaps;
    }

    public void setAnimation(GLAnimation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        // With no animation set nothing could step, so the flag stays false.
        animating = animation != null;
    }

    /**
     * Back at rest, with no animation running.
     */
    public void reset() {
        angle = 0;
        offsetZ = 0;
        animating = false;
    }

    /**
     * A new GL surface lost the old textures: the bitmaps are loaded again.
     */
    public void onSurfaceCreated() {
        if (texture != null) {
            texture.loaded = false;
        }
        // Bitmaps queued but not yet loaded take priority over the ones loaded before.
        if (pendingBitmaps == null) {
            pendingBitmaps = loadedBitmaps;
        }
    }

    public void draw(GL10 gl) {
        Bitmap[] bitmaps = pendingBitmaps;
        // Without a texture the queued bitmaps stay pending until a texture is set.
        if (bitmaps != null && texture != null) {
            texture.load(gl, bitmaps);
            loadedBitmaps = bitmaps;
            pendingBitmaps = null;
        }
        if (animating && animation != null) {
            animating = animation.step(SystemClock.uptimeMillis(), this);
        }
        // Translating before rotating means each vertex is first turned about the shape's own
        // vertical axis and only then pushed along z.
        gl.glTranslatef(0, 0, offsetZ);
        gl.glRotatef(angle, 0, 1, 0);
        drawShape(gl);
    }

    public abstract void drawShape(GL10 gl);
}
