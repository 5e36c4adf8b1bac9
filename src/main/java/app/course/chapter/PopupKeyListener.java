/*
 * Key listener that lets the Menu key close the fragment's class popup while it is showing and
 * consumes that key. Any other key, or Menu while the popup is hidden, passes through.
 */
package app.course.chapter;

import android.view.KeyEvent;
import android.view.View;

public class PopupKeyListener implements View.OnKeyListener {
    public final CourseChapterFragment fragment;

    public PopupKeyListener(CourseChapterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU &&
                CourseChapterFragment.getClassPopup(this.fragment).isShowing()) {
            CourseChapterFragment.getClassPopup(this.fragment).dismiss();
            return true;
        }

        return false;
    }
}
