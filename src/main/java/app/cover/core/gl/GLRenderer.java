/*
 * Sets up GL state once per surface, then clears and redraws each frame and hands the frame to
 * whichever shape is current. The GL thread calls onSurfaceCreated first, then onSurfaceChanged on
 * every resize, then onDrawFrame once per frame. Each callback reads the volatile shape field once
 * into a local, so a shape swapped in from another thread mid-frame is never seen half-way.
 * setupSurface and setupFrame are the hooks subclasses extend, and both run before the shape is
 * told of the surface or drawn.
 */
package app.cover.core.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one shape: a perspective in which a square of side 1 at the depth of 1.26 fills the
 * height of the surface. Subclasses add to the surface set-up and to each frame.
 */
public class GLRenderer implements GLSurfaceView.Renderer {
    public static final float NEAR = 1f;
    public static final float FAR = 10f;
    /**
     * Half the view height at the near plane: at depth 1.26 the frustum's half-height grows to
     * 1.26 × 0.5 / 1.26 = 0.5, so the full height there is 1.
     */
    public static final float HALF_VIEW = 0.5f / 1.26f;

    public volatile GLShape shape;

    public void setShape(GLShape shape) {
        this.shape = shape;
    }

    /**
     * Once per surface: blending, depth test and the clear colour.
     */
    public void setupSurface(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);
        gl.glShadeModel(GL10.GL_SMOOTH);
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
    }

    /**
     * Each frame: a cleared screen and the model view reset.
     */
    public void setupFrame(GL10 gl) {
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        setupSurface(gl, config);
        GLShape current = shape;
        if (current != null) {
            current.onSurfaceCreated();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        // A zero height would divide by zero, so the ratio falls back to 1. For example, 1080 ×
        // 1920 gives 0.5625, which puts left and right at about ±0.223 on the near plane.
        float ratio = height == 0 ? 1f : (float) width / height;
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        gl.glFrustumf(-ratio * HALF_VIEW, ratio * HALF_VIEW, -HALF_VIEW, HALF_VIEW, NEAR, FAR);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        setupFrame(gl);
        GLShape current = shape;
        if (current != null) {
            current.draw(gl);
        }
    }
}
