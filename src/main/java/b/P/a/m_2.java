package b.P.a;

/**
 * Click on a swipe-menu button: the bridge (which button, which side, closing the menu) and the
 * adapter position of the item.
 */
public interface m_2 {

    void a(p menuBridge, int position);
}
