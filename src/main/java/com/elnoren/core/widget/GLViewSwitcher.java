/*
 * Switches between child views with an OpenGL page flip. A transition captures the outgoing and
 * incoming views as bitmaps, puts them on the faces of a thin cube, and animates the cube on a
 * GLSurfaceView added as the first child; the outgoing view is removed shortly after the surface
 * appears. When the animation reports its end, the incoming view is added, the surface is hidden
 * or removed, and the busy bit in the shared state mask is cleared after shortDelay; until then
 * new transitions are refused. The cube, both animations and the renderer's shape are set up in
 * the first onLayout, which must precede an animated transition.
 */
package com.elnoren.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.cover.core.ResourceUtil;
import app.cover.core.gl.GLAnimation;
import app.cover.core.gl.GLRenderer;
import app.cover.core.gl.GLShape;
import app.cover.core.gl.GLTexture;
import app.cover.core.gl.TextureUtil;
import app.cover.core.gl.Vector3;

import com.elnoren.core.opengl.GLCube;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLViewSwitcher extends FrameLayout implements GLAnimation.AnimationListener {

    /**
     * State bits: BUSY while a transition runs, DYNAMIC to create and remove a new surface view
     * per transition instead of reusing one, Z_ORDER_TOP to put that surface on top, LAYOUT_DONE
     * once the first-layout setup has run.
     */
    public static final int     FLAG_BUSY                     = 1;
    public static final int     FLAG_DYNAMIC                  = 4;
    public static final int     FLAG_Z_ORDER_TOP              = 8;
    public static final int     FLAG_LAYOUT_DONE              = 0x10;

    public static final int     DEFAULT_SHORT_DELAY           = 200;
    public static final int     DEFAULT_DURATION              = 700;
    /**
     * Opaque black, the color objects fade into under the fog set up in SceneRenderer.
     */
    public static final FloatBuffer FOG_COLOR                 = GLShape.toFloatBuffer(new float[] { 0, 0, 0, 1 });

    /**
     * Translation applied to every frame; its z also fixes the fog range when a surface is
     * created.
     */
    public Vector3              origin                        = new Vector3(0, 0, -1.26f);

    public GLAnimation          nextAnimation;
    public GLAnimation          previousAnimation;
    public View                 currentView;
    public GLSurfaceView        surfaceView;
    public SceneRenderer        renderer;

    /**
     * volatile so every thread reads the latest bit mask.
     */
    public volatile int         state                         = 0;
    public int                  textureWidth;
    public int                  textureHeight;

    /**
     * Delay after the animation ends before the busy bit clears; startRendering and the removal of
     * the outgoing view use DEFAULT_SHORT_DELAY instead.
     */
    public int                  shortDelay                    = DEFAULT_SHORT_DELAY;
    /**
     * Duration in milliseconds from the start of a step to the end.
     */
    public int                  animationDuration;
    public GLShape              glShape;
    /**
     * Depth of the default PageCube; read only when createGLShape runs.
     */
    public float                zdeep;

    /**
     * Constructor of <code>GLViewSwitcher</code>.
     */
    public GLViewSwitcher(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceUtil.getStyleable(context, "GLViewSwitcher"), defStyle, 0);
        animationDuration = a.getInt(ResourceUtil.getStyleableIndex(context, "GLViewSwitcher_animationDuration"), DEFAULT_DURATION);
        if (a.getBoolean(ResourceUtil.getStyleableIndex(context, "GLViewSwitcher_dynamic"), false)) {
            state |= FLAG_DYNAMIC;
        }
        if (a.getBoolean(ResourceUtil.getStyleableIndex(context, "GLViewSwitcher_zOrderOnTop"), false)) {
            state |= FLAG_Z_ORDER_TOP;
        }
        zdeep = a.getFloat(ResourceUtil.getStyleableIndex(context, "GLViewSwitcher_zdeep"), 0.04f);
        origin.z = a.getFloat(ResourceUtil.getStyleableIndex(context, "GLViewSwitcher_originZ"), -1.26f);
        a.recycle();
        renderer = new SceneRenderer();
    }

    private class SceneRenderer extends GLRenderer {

        @Override
        public void setupFrame(GL10 gl) {
            super.setupFrame(gl);
            // Applied after the base setup on every frame, so a changed origin takes effect on the
            // next frame.
            gl.glTranslatef(origin.x, origin.y, origin.z);
        }

        @Override
        public void setupSurface(GL10 gl, EGLConfig config) {
            super.setupSurface(gl, config);
            // linear fog from the origin depth to one unit behind it
            gl.glFogfv(GL10.GL_FOG_COLOR, FOG_COLOR);
            // Density only matters for the exponential fog modes; with GL_LINEAR the start and end
            // distances decide, which for the default origin are 1.26 and 2.26.
            gl.glFogf(GL10.GL_FOG_DENSITY, 1.0f);
            gl.glHint(GL10.GL_FOG_HINT, GL10.GL_DONT_CARE);
            gl.glFogf(GL10.GL_FOG_START, -origin.z);
            gl.glFogf(GL10.GL_FOG_END, -origin.z + 1);
            gl.glFogx(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
            gl.glEnable(GL10.GL_FOG);
        }
    }

    private class HideSecondViewTask implements Runnable {
        @Override
        public void run() {
            hideSurface();
        }
    }

    private class RemoveSecondViewTask implements Runnable {
        /**
         * Holds the view that was current when the task was posted, because transitionTo replaces
         * currentView before this task runs.
         */
        private final View outgoingView;

        RemoveSecondViewTask(View outgoingView) {
            this.outgoingView = outgoingView;
        }

        @Override
        public void run() {
            removeViewInLayout(outgoingView);
        }
    }

    private class ShowSecondViewTask implements Runnable {
        @Override
        public void run() {
            // Runs after the animation end, when currentView is already the incoming view; the
            // parent check avoids adding a view that is still attached.
            hideSurface();
            if (currentView.getParent() == null) {
                addView(currentView);
            }
        }
    }

    private class ClearFlipFlagTask implements Runnable {
        @Override
        public void run() {
            clearFlag();
        }
    }

    private GLSurfaceView createSurfaceView() {
        // Reuse only when not DYNAMIC and a surface exists; otherwise a fresh GLSurfaceView shares
        // the single renderer.
        if (((state & FLAG_DYNAMIC) == 0) && (surfaceView != null)) {
            surfaceView.setVisibility(View.VISIBLE);
            return surfaceView;
        }
        GLSurfaceView surfaceView = new GLSurfaceView(getContext());
        if ((state & FLAG_Z_ORDER_TOP) == FLAG_Z_ORDER_TOP) {
            surfaceView.setZOrderOnTop(true);
        }
        surfaceView.setRenderer(renderer);
        surfaceView.setLayoutParams(generateDefaultLayoutParams());
        addView(surfaceView, 0);
        return surfaceView;
    }

    private void hideSurface() {
        if (surfaceView == null) {
            return;
        }
        // Non-dynamic surfaces are only hidden so the next transition can reuse them; dynamic ones
        // are detached.
        if ((state & FLAG_DYNAMIC) == 0) {
            surfaceView.setVisibility(View.GONE);
        } else {
            removeViewInLayout(surfaceView);
        }
    }

    public boolean isIdle() {
        // Idle means only that the busy bit is clear; other bits are ignored.
        return !((state & FLAG_BUSY) == FLAG_BUSY);
    }

    /**
     * Forwards the GLSurfaceView lifecycle; does nothing before the first surface exists.
     */
    public void pauseRendering() {
        if (surfaceView != null) {
            surfaceView.onPause();
        }
    }

    public void resumeRendering() {
        if (surfaceView != null) {
            surfaceView.onResume();
        }
    }

    /**
     * Created lazily, so a shape passed to setGlShape before the first layout is the one used.
     */
    public GLShape getGLShape() {
        if (glShape == null) {
            glShape = createGLShape();
        }
        return glShape;
    }

    public GLAnimation getNextAnimation() {
        if (nextAnimation == null) {
            nextAnimation = createNextAnimation();
        }
        return nextAnimation;
    }

    public GLAnimation getPreviousAnimation() {
        if (previousAnimation == null) {
            previousAnimation = createPreviousAnimation();
        }
        return previousAnimation;
    }

    public float getZdeep() {
        return zdeep;
    }

    /**
     * Marks the switcher busy and shows the surface, then hides it after DEFAULT_SHORT_DELAY;
     * nothing here clears the busy bit, clearFlag does.
     */
    public boolean startRendering() {
        if ((state & FLAG_BUSY) == 0) {
            surfaceView = createSurfaceView();
            state |= FLAG_BUSY;
            postDelayed(new HideSecondViewTask(), DEFAULT_SHORT_DELAY);
            return true;
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // One-time setup: the shape and both animations are created or reused, get
        // animationDuration and this listener, and the shape goes to the renderer; the renderer
        // receives no later shape.
        if ((state & FLAG_LAYOUT_DONE) == 0) {
            state |= FLAG_LAYOUT_DONE;
            glShape = getGLShape();
            nextAnimation = getNextAnimation();
            previousAnimation = getPreviousAnimation();
            nextAnimation.setDuration(animationDuration);
            nextAnimation.setAnimationListener(this);
            previousAnimation.setDuration(animationDuration);
            previousAnimation.setAnimationListener(this);
            renderer.setShape(glShape);
        }
        // Resizes the cube and the capture texture whenever the bounds change.
        if (changed) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            glShape.setSize(width, height);
            textureWidth = TextureUtil.toTextureSize(width);
            textureHeight = TextureUtil.toTextureSize(height);
        }
    }

    public void setAnimationDuration(int milliseconds) {
        this.animationDuration = milliseconds;
        if (nextAnimation != null) {
            nextAnimation.setDuration(this.animationDuration);
        }
        if (previousAnimation != null) {
            previousAnimation.setDuration(this.animationDuration);
        }
    }

    /**
     * @param glShape the glShape to set
     */
    public void setGlShape(GLShape glShape) {
        this.glShape = glShape;
    }

    /**
     * @param shortDelay the shortDelay to set
     */
    public void setShortDelay(int shortDelay) {
        this.shortDelay = shortDelay;
    }

    /**
     * @param zdeep the zdeep to set
     */
    public void setZdeep(float zdeep) {
        this.zdeep = zdeep;
    }

    /**
     * Overridable factory, called once from getGLShape; a 0.5 by 0.5 cube with depth zdeep.
     */
    public GLShape createGLShape() {
        return new PageCube(0.5f, 0.5f, zdeep);
    }

    public GLAnimation createNextAnimation() {
        return new FlipAnimation(true);
    }

    public GLAnimation createPreviousAnimation() {
        return new FlipAnimation(false);
    }

    /**
     * Show next view.
     */
    public boolean showNext(View view, TransitionSelector transitionSelector) {
        // A busy switcher returns false and leaves the views untouched.
        if (isIdle()) {
            transitionTo(view, true, transitionSelector);
            return true;
        }
        return false;
    }

    public boolean showNextDefault(View view) {
        return showNext(view, null);
    }

    public boolean showPreviousDefault(View view) {
        return showPrevious(view, null);
    }

    /**
     * Show previous view.
     */
    public boolean showPrevious(View view, TransitionSelector transitionSelector) {
        if (isIdle()) {
            transitionTo(view, false, transitionSelector);
            return true;
        }
        return false;
    }

    public void transitionTo(View view, boolean isNext, TransitionSelector transitionSelector) {
        if (view == null) {
            throw new IllegalArgumentException();
        }
        GLAnimation animation = isNext ? nextAnimation : previousAnimation;
        if (animation != null) {
            animation.setStartTime(-1L);
        }
        boolean play = true;
        if (transitionSelector != null) {
            play = transitionSelector.useAnimation(animation, isNext);
        }
        boolean thesame = currentView == view;
        if (currentView != null) {
            // Selector declined animation: swap immediately without the surface or the busy bit.
            if (transitionSelector != null && !play) {
                currentView.setVisibility(GONE);
                removeViewInLayout(currentView);
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
                addView(view);
            } else {
                surfaceView = createSurfaceView();
                state |= FLAG_BUSY;
                // When the view is unchanged, no snapshots are taken and the cube keeps the
                // bitmaps of the previous transition.
                if (!thesame) {
                    // Index 0 holds the outgoing view and index 1 the incoming one; onSnapshots
                    // may alter them before the cube gets them.
                    Bitmap bitmap0 = captureView(currentView);
                    Bitmap bitmap1 = captureView(view);
                    Bitmap[] bitmaps = new Bitmap[] { bitmap0, bitmap1 };
                    onSnapshots(bitmaps, isNext);
                    glShape.setBitmaps(bitmaps);
                }
                GLAnimation selected = null;
                if (transitionSelector != null) {
                    selected = transitionSelector.selectAnimation(animation, isNext);
                }
                // A null selection keeps the default; a replacement gets no duration or listener
                // here, and the busy bit only clears through this switcher's onAnimationEnd.
                animation = selected != null ? selected : animation;
                glShape.reset();
                glShape.setAnimation(animation);
                glShape.startAnimation();
                if (!thesame) {
                    // The outgoing view stays until the surface is showing; the incoming view is
                    // added only when the animation ends.
                    postDelayed(new RemoveSecondViewTask(currentView), DEFAULT_SHORT_DELAY);
                }
            }
        } else {
            // First view ever: shown directly, with the surface created and hidden at once, so no
            // animation plays.
            surfaceView = createSurfaceView();
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            addView(view);
            hideSurface();
        }
        // Updated on every path, after the outgoing view was already handed to its removal task.
        currentView = view;
    }

    /**
     * @param isNext direction
     */
    public void onSnapshots(Bitmap[] bitmaps, boolean isNext) {
    }

    public Bitmap captureView(View view) {
        // Captures at the measured size into a bitmap of the texture size computed in onLayout, so
        // it needs a prior layout.
        return TextureUtil.captureBitmap(view, getMeasuredWidth(), getMeasuredHeight(), textureWidth, textureHeight);
    }

    @Override
    public void onAnimationStart(GLAnimation animation) {
    }

    @Override
    public void onAnimationEnd(GLAnimation animation) {
        // Rewinds and stops the animation so the same instance can run again.
        animation.setCurrentTime(0L);
        animation.setRunning(false);
        post(new ShowSecondViewTask());
        // Transitions are refused for shortDelay after the end, 200 ms by default, while the
        // posted show task swaps the views.
        postDelayed(new ClearFlipFlagTask(), shortDelay);
    }

    public void clearFlag() {
        state &= ~FLAG_BUSY;
    }

    public static View getCurrentView(GLViewSwitcher switcher) {
        return switcher.currentView;
    }

    public static void hideSurfaceOf(GLViewSwitcher switcher) {
        switcher.hideSurface();
    }

    public static int getState(GLViewSwitcher switcher) {
        return switcher.state;
    }

    public static void setState(GLViewSwitcher switcher, int state) {
        // Overwrites the whole mask; clearing LAYOUT_DONE makes the next onLayout run the one-time
        // setup again.
        switcher.state = state;
    }

    public void setAnimations(GLAnimation nextAnimation, GLAnimation previousAnimation) {
        // Stored as given; duration and listener are applied to them only if this runs before the
        // first onLayout.
        this.nextAnimation = nextAnimation;
        this.previousAnimation = previousAnimation;
    }

    public void setOrigin(float dx, float dy, float dz) {
        // Moves the scene from the next frame on; the fog range keeps the z value from when the
        // surface was created.
        origin.set(dx, dy, dz);
    }

    public static class FlipAnimation extends GLAnimation {

        public static final int ROTATION_DEGREES = 180;
        public static final float HALF_DEPTH = 0.5f;
        public boolean direction = true;

        public FlipAnimation(boolean direction) {
            this.direction = direction;
        }

        @Override
        public void applyTransform(float interpolatedTime, GLShape glShape) {
            if (direction) {
                glShape.angle = -ROTATION_DEGREES * interpolatedTime;
                glShape.offsetZ = -HALF_DEPTH * (float) Math.sin(interpolatedTime * Math.PI);
            } else {
                glShape.angle = ROTATION_DEGREES * interpolatedTime;
                glShape.offsetZ = -HALF_DEPTH * (float) Math.sin(interpolatedTime * Math.PI);
            }
        }
    }

    public static class PageCube extends GLCube {

        public GLTexture                 texture;
        public FloatBuffer[]             textureCoords;
        public FloatBuffer[]             sideColors;

        public PageCube(float width, float height, float deep) {
            super(width, height, deep);
            float[][] sideColorValues = {
                    { 0.97f, 0.84f, 0.59f, 1f,
                            0.46f, 0.3f, 0.18f, 1f,
                            0.62f, 0.4f, 0.24f, 1f,
                            0.97f, 0.84f, 0.59f, 1f
                    },
                    { 0.46f, 0.3f, 0.18f, 1f,
                            0.97f, 0.84f, 0.59f, 1f,
                            0.97f, 0.84f, 0.59f, 1f,
                            0.62f, 0.4f, 0.24f, 1f }
            };
            sideColors = new FloatBuffer[sideColorValues.length];
            // Two buffers indexed by Plane order, so Left and Right must have order 0 or 1; each
            // holds four RGBA colors for the per-vertex color array.
            sideColors[Plane.Left.order] = GLShape.toFloatBuffer(sideColorValues[0]);
            sideColors[Plane.Right.order] = GLShape.toFloatBuffer(sideColorValues[1]);
            // Created with 2 and handed to the base shape; drawPlane selects a texture id by face
            // order.
            texture = new GLTexture(2);
            setTexture(texture);
        }

        @Override
        public void setSize(int width, int height) {
            super.setSize(width, height);
            // Texture coordinates follow every resize because the share of the texture the view
            // fills depends on the view size.
            updateTextureCoords(width, height);
        }

        public void updateTextureCoords(int width, int height) {
            int textureWidth = TextureUtil.toTextureSize(width);
            int textureHeight = TextureUtil.toTextureSize(height);

            // Fraction of the texture the view fills; if toTextureSize gave 1024 for a 720 pixel
            // width, xRate would be about 0.703.
            float xRate = (float) width / textureWidth;
            float yRate = (float) height / textureHeight;

            float[][] textureCoordsValues = {
                    { xRate, 0, 0, 0,
                            0, yRate, xRate, yRate },
                    { 0, yRate,
                            xRate, yRate,
                            xRate, 0,
                            0, 0
                    } };
            textureCoords = new FloatBuffer[textureCoordsValues.length];
            textureCoords[Plane.Front.order] = GLShape.toFloatBuffer(textureCoordsValues[0]);
            textureCoords[Plane.Back.order] = GLShape.toFloatBuffer(textureCoordsValues[1]);
        }

        @Override
        public void drawPlane(GL10 gl, Plane plane) {
            switch (plane) {
                case Front:
                case Back:
                    // Falls back to an untextured face until the texture has loaded and
                    // coordinates exist.
                    if (texture == null || !texture.isLoaded() || textureCoords == null || textureCoords[plane.order] == null) {
                        super.drawPlane(gl, plane);
                    } else {
                        gl.glEnable(GL10.GL_TEXTURE_2D);
                        gl.glBindTexture(GL10.GL_TEXTURE_2D, getTextureId(plane.order));
                        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureCoords[plane.order]);
                        super.drawPlane(gl, plane);
                        // Texture state is switched off again so the side faces drawn next are not
                        // textured.
                        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                        gl.glDisable(GL10.GL_TEXTURE_2D);
                    }
                    break;
                case Left:
                case Right:
                    gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
                    gl.glColorPointer(4, GL10.GL_FLOAT, 0, sideColors[plane.order]);
                    super.drawPlane(gl, plane);
                    // The color array is disabled again so faces drawn afterwards do not pick up
                    // these colors.
                    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
                    break;
                default:
            }
        }
    }

    /**
     * useAnimation returning false swaps views at once; selectAnimation may return another
     * animation, or null to keep the default.
     */
    public static interface TransitionSelector {

        /**
         * @return <tt>true</tt>, if the animation is needed.
         */
        boolean useAnimation(GLAnimation animation, boolean next);

        GLAnimation selectAnimation(GLAnimation source, boolean next);

    }

    /**
     * Constructor of <code>GLViewSwitcher</code>.
     */
    public GLViewSwitcher(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor of <code>GLViewSwitcher</code>.
     */
    public GLViewSwitcher(Context context) {
        this(context, null);
    }
}
