/*
 * Touch listener that darkens a subject row's overlay on press and clears it on release or cancel,
 * taking the ViewHolder from the touched view's tag.
 */
package app.home.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

public class SubjectTouchListener implements View.OnTouchListener {
    public final SubjectAdapter adapter;

    public SubjectTouchListener(SubjectAdapter a) {
        this.adapter = a;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        ResourceAdapter.ViewHolder holder = (ResourceAdapter.ViewHolder) v.getTag();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // ColorDrawable treats the value as ARGB, which gives a black shade at about half
                // opacity.
                holder.overlay.setImageDrawable(new ColorDrawable(0x80000000));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                holder.overlay.setImageResource(android.R.color.transparent);
                break;
        }
        // Returning false lets the view go on handling the touch as a click.
        return false;
    }
}
