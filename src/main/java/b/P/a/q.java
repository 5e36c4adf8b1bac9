package b.P.a;

/**
 * Fills the left and right swipe menus of an item of the given view type (or position).
 */
public interface q {

    void a(o_2 leftMenu, o_2 rightMenu, int viewType);
}
