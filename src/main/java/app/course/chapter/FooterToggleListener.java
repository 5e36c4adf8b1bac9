/*
 * Forwards each footer toggle change, with the button and its new state, to the footer listener's
 * part-checked callback; that listener is used without a check, so it must be set first.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

/**
 * 底部栏切换按钮监听器
 */
public class FooterToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CourseManageFooter footer;
    
    public FooterToggleListener(CourseManageFooter footer) {
        this.footer = footer;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CourseManageFooter.getFooterListener(footer).onPartChecked(buttonView, isChecked);
    }
}
