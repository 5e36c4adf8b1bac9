/*
 * Forwards each footer checkbox change, with the button and its new state, to the footer
 * listener's group-checked callback; that listener is used without a check, so it must be set
 * first.
 */
package app.course.chapter;

import android.widget.CompoundButton;

import com.elnoren.misavio.aphone.ui.course.CourseManageFooter;

/**
 * 底部栏复选框监听器
 */
public class FooterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final CourseManageFooter footer;
    
    public FooterCheckListener(CourseManageFooter footer) {
        this.footer = footer;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CourseManageFooter.getFooterListener(footer).onGroupChecked(buttonView, isChecked);
    }
}
