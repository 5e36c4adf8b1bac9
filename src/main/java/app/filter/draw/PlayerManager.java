/*
 * Each subclass paints itself onto the canvas it is given in draw.
 */
package app.filter.draw;

import android.graphics.Canvas;

/**
 * One layer that a filter view draws onto its canvas, in the order the layers were added.
 */
public abstract class PlayerManager {

    public abstract void draw(Canvas canvas);
}
