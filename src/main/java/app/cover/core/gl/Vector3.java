/*
 * A mutable triple of floats; set overwrites all three at once, and the constructor goes through
 * it.
 */
package app.cover.core.gl;

/**
 * A point or offset in GL space.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
