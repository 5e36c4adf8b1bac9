/*
 * Maps the end-class popup's second and third options onto the activity's course-option handling.
 * Both pass true, with index 0 for the second option and 1 for the third.
 */
package app.chat.group2;

import app.ui.invite.EndClassPopup;

import com.elnoren.mobile.chat.ui.CourseChatActivity;

public class CoursePanelListener implements EndClassPopup.OptionListener
{
    public final CourseChatActivity activity;

    public CoursePanelListener(CourseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOption2()
    {
        activity.handleCourseOption(true, 0);
    }

    @Override
    public void onOption3()
    {
        activity.handleCourseOption(true, 1);
    }
}
