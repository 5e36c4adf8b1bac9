package page.model;

/**
 * Mutable point; both coordinates start at 0.
 */
public class Position {
    /** 当前位置X坐标 */
    public int x;
    /** 当前位置Y坐标 */
    public int y;
    /** Library a bound book is bound to, and its binding number there. */
    public int libId;
    public int bindingNum;
}
