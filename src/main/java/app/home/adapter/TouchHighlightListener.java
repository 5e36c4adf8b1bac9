/*
 * Touch listener that AudioAdapter attaches to its option bars; it darkens the row's overlay on
 * press and clears it on release or cancel, using the holder stored in the view's tag.
 */
package app.home.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

public class TouchHighlightListener implements View.OnTouchListener {
    public final AudioAdapter adapter;

    public TouchHighlightListener(AudioAdapter a) {
        this.adapter = a;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        ResourceAdapter.ViewHolder holder = (ResourceAdapter.ViewHolder) v.getTag();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ColorDrawable reads the value as ARGB, so the press shade is black at about half
                // opacity.
                holder.overlay.setImageDrawable(new ColorDrawable(0x80000000));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.overlay.setImageResource(android.R.color.transparent);
                break;
        }
        // The event is left unconsumed, so clicks on the view still fire.
        return false;
    }
}
