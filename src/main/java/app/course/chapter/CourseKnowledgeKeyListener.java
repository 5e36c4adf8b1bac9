/*
 * Lets the MENU key close the activity's menu popup while that popup is showing.
 */
package app.course.chapter;

import android.view.KeyEvent;
import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;

public class CourseKnowledgeKeyListener implements View.OnKeyListener {
    public final CourseKnowledgeActivity activity;

    public CourseKnowledgeKeyListener(CourseKnowledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 监听MENU键
        if (keyCode == KeyEvent.KEYCODE_MENU
                && CourseKnowledgeActivity.getMenuPopup(activity).isShowing()) {
            // 如果菜单显示就关闭
            CourseKnowledgeActivity.getMenuPopup(activity).dismiss();
            // Returning true consumes the MENU press; other keys, or MENU with the popup hidden,
            // return false so normal handling continues.
            return true;
        }
        return false;
    }
}
