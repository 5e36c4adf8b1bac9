/*
 * Restores the class selector's look when its popup closes, setting the checked-class text back to
 * the bg_tv color and the arrow back to the down icon.
 */
package app.course.chapter;

import android.content.res.Resources;
import android.widget.PopupWindow;

import com.elnoren.mobile.R;

public class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    public final CourseChapterFragment owner;

    public PopupDismissListener2(CourseChapterFragment owner){
        this.owner = owner;
    }
    @Override
    public void onDismiss() {
        int resId = R.color.bg_tv;
        Resources res = CourseChapterFragment.getHostContext(owner).getResources();
        int color = res.getColor(resId);
        CourseChapterFragment.getClassCheckedView(owner).setTextColor(color);
        CourseChapterFragment.getSelectArrow(owner).setImageResource(R.drawable.select_down);
    }
}
