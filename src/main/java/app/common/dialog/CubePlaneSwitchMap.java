/*
 * Builds a static table from each GLCube.Plane ordinal to a fixed case number from 1 to 6, so
 * callers can switch on a plain int instead of the enum.
 */
package app.common.dialog;

import com.elnoren.core.opengl.GLCube;

// Maps GLCube.Plane ordinals to switch case indices.
public class CubePlaneSwitchMap {
    /**
     * Sized from the enum's constant count when the class loads; an entry that is never assigned
     * stays 0.
     */
    public static final int[] $SwitchMap$com$elnoren$core$opengl$GLCube$Plane = new int[GLCube.Plane.values().length];

    static {
        // Each assignment has its own try, so a constant that is missing at run time
        // (NoSuchFieldError) leaves only its own slot at 0 and the rest still fill.
        try {
            $SwitchMap$com$elnoren$core$opengl$GLCube$Plane[GLCube.Plane.Top.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnoren$core$opengl$GLCube$Plane[GLCube.Plane.Bottom.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnoren$core$opengl$GLCube$Plane[GLCube.Plane.Front.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnoren$core$opengl$GLCube$Plane[GLCube.Plane.Back.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnoren$core$opengl$GLCube$Plane[GLCube.Plane.Left.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$elnoren$core$opengl$GLCube$Plane[GLCube.Plane.Right.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
