/*
 * Integer constants 0, 1 and 2 naming three command types.
 */
package app.projector.cmd;

public class CmdType {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
}
