package b.P.a;

import android.view.View;

/**
 * Click on an item of the swipe list: the item's view and its adapter position.
 */
public interface k_2 {

    void a(View view, int position);
}
