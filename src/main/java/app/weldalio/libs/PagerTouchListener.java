/*
 * Forwards every touch on the view to the adapter's pager and returns the pager's result as
 * whether the touch was consumed.
 */
package app.weldalio.libs;

import android.view.MotionEvent;
import android.view.View;

public class PagerTouchListener implements View.OnTouchListener {
    public final ChatMessageAdapter owner;

    public PagerTouchListener(ChatMessageAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return ChatMessageAdapter.getViewPager(this.owner).dispatchTouchEvent(event);
    }
}
