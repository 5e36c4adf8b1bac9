/*
 * Touch listener that hides the search fragment's keyboard on any touch.
 */
package app.resource.folder;

import android.view.MotionEvent;
import android.view.View;

public class SearchTouchListener implements View.OnTouchListener {
    public final SubscriptSearchFragment presenter;

    public SearchTouchListener(SubscriptSearchFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SubscriptSearchFragment.dismissKeyboard(presenter);
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
