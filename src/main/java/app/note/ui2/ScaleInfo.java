/*
 * Zoom state of the note view; gesture code scales drag distances by the inverse of this ratio.
 */
package app.note.ui2;

public class ScaleInfo {
    public float zoom = 1.0f;
    public float baseZoom = 1.0f;
    public float translateX;
    public float translateY;

    /**
     * Example: zoom 3 and baseZoom 1.5 give 2. A baseZoom of 0 gives infinity or NaN under float
     * division.
     */
    public float getRatio() {
        return zoom / baseZoom;
    }
}
