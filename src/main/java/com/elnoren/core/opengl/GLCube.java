/*
 * A GLShape drawn as six quads. buildVertices turns the three half extents into one vertex buffer
 * per face, and setSize recomputes the half width from the view's aspect and rebuilds them, so the
 * buffers match the current extents. Each face is drawn on its own, with the vertex array enabled
 * only for that call.
 */
package com.elnoren.core.opengl;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.cover.core.gl.GLShape;

/**
 * A box of half extents width, height and deep around the origin, drawn face by face; the front
 * and back are the large faces, left and right the thin sides. Its width follows the aspect of
 * the size it is given.
 */
public class GLCube extends GLShape {

    /**
     * Faces of the cube; order indexes the per-face data of a pair (top/bottom, front/back,
     * left/right).
     */
    public enum Plane {
        /**
         * Top, Front and Left share order 0 and the others 1, so order tells which member of its
         * pair a face is; the vertices array is indexed by ordinal, 0 to 5, instead.
         */
        Top(0), Bottom(1), Front(0), Back(1), Left(0), Right(1);

        public final int order;

        Plane(int order) {
            this.order = order;
        }
    }

    public float halfWidth;
    public float halfHeight;
    public float halfDeep;
    public FloatBuffer[] vertices = new FloatBuffer[Plane.values().length];

    public GLCube(float width, float height, float deep) {
        this.halfWidth = width;
        this.halfHeight = height;
        this.halfDeep = deep;
        buildVertices();
    }

    @Override
    public void setSize(int width, int height) {
        super.setSize(width, height);
        if (height > 0) {
            // Keeps the height and matches the view's aspect: with halfHeight 1 and a 600 by 800
            // view, halfWidth becomes 0.75. A zero height skips this and leaves the previous
            // width, rather than dividing by zero.
            halfWidth = halfHeight * width / height;
        }
        buildVertices();
    }

    /**
     * Four corners a face each, in fan order; front and back run from the top right of the
     * picture they show, so a turn of half a circle shows the back upright.
     */
    public void buildVertices() {
        float w = halfWidth;
        float h = halfHeight;
        float d = halfDeep;
        vertices[Plane.Top.ordinal()] = toFloatBuffer(new float[]{w, h, -d, -w, h, -d, -w, h, d, w, h, d});
        vertices[Plane.Bottom.ordinal()] = toFloatBuffer(new float[]{w, -h, d, -w, -h, d, -w, -h, -d, w, -h, -d});
        vertices[Plane.Front.ordinal()] = toFloatBuffer(new float[]{w, h, d, -w, h, d, -w, -h, d, w, -h, d});
        vertices[Plane.Back.ordinal()] = toFloatBuffer(new float[]{w, -h, -d, -w, -h, -d, -w, h, -d, w, h, -d});
        vertices[Plane.Left.ordinal()] = toFloatBuffer(new float[]{-w, h, d, -w, h, -d, -w, -h, -d, -w, -h, d});
        vertices[Plane.Right.ordinal()] = toFloatBuffer(new float[]{w, h, -d, w, h, d, w, -h, d, w, -h, -d});
    }

    @Override
    public void drawShape(GL10 gl) {
        for (Plane plane : Plane.values()) {
            drawPlane(gl, plane);
        }
    }

    public void drawPlane(GL10 gl, Plane plane) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        // Three floats a corner, tightly packed (stride 0); the four corners draw as a fan of two
        // triangles.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices[plane.ordinal()]);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
