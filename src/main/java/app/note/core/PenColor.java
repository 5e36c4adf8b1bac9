/*
 * Colour value for note pens, readable as an int and applicable to a PenSettings.
 */
package app.note.core;

/**
 * A pen colour: a packed ARGB value that can be put on a pen.
 */
public interface PenColor {

    PenColor apply(PenSettings pen);

    int getColor();
}
