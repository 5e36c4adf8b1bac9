/*
 * Posted by EditEmailLoadCallback after a load. It scrolls the edit screen to the top and then
 * focuses the body editor, reaching the activity through that callback.
 */
package app.email.listener;

import android.widget.ScrollView;

import com.elnoren.email.activity.EditEmailActivity;

public class ScrollToTopTask implements Runnable {
    public final EditEmailLoadCallback callback;
    
    public ScrollToTopTask(EditEmailLoadCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        EditEmailActivity.getScrollView(callback.activity).fullScroll(ScrollView.FOCUS_UP);
        EditEmailActivity.getBodyEditor(callback.activity).requestFocus();
    }
}
