package app.course.chapter;

import android.view.KeyEvent;
import android.view.View;

public class PopupKeyListener implements View.OnKeyListener {
    public final CourseChapterFragment popup;

    public PopupKeyListener(CourseChapterFragment popup) {
        this.popup = popup;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The menu key closes the class popup only while it is showing. Returning true consumes
        // the key, and returning false lets other handlers see it.
        if (keyCode == KeyEvent.KEYCODE_MENU &&
                CourseChapterFragment.getClassPopup(this.popup).isShowing()) {
            CourseChapterFragment.getClassPopup(this.popup).dismiss();
            return true;
        }

        return false;
    }
}
