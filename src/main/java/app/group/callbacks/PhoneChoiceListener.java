/*
 * Maps the option chosen in a bottom options window to an action URL from a PhoneEditResult and
 * opens it in the edit activity. Choices are matched by comparing the selected text with localized
 * strings. Change this phone gives the change URL with tag 1, log in by this phone gives the login
 * URL with tag 2, and bind this phone gives the merge URL with tag 3.
 */
package app.group.callbacks;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;
import com.elnoren.mobile.login.personalInfo.PhoneEditResult;

import app.bottomwindow.BottomOptionsWindow;
import app.common.util.StringUtils3;

/**
 * 更改手机号码显示
 */
public class PhoneChoiceListener implements BottomOptionsWindow.OnOptionSelectListener {
    public final PersonEmailPhoneEditActivity activity;
    public final PhoneEditResult result;

    public PhoneChoiceListener(PersonEmailPhoneEditActivity activity, PhoneEditResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onOptionSelected(String selected) {
        String url;
        int xTag;
        if (StringUtils3.isEqual(selected, activity.getString(R.string.update_this_phone))) {
            url = result.getChangeUrl();
            xTag = 1;
        } else if (StringUtils3.isEqual(selected, activity.getString(R.string.login_by_this_phone))) {
            url = result.getLoginUrl();
            xTag = 2;
        } else if (StringUtils3.isEqual(selected, activity.getString(R.string.bind_this_phone))) {
            url = result.getMergeUrl();
            xTag = 3;
        } else {
            url = "";
            xTag = 1;
        }
        PersonEmailPhoneEditActivity.openActionUrl(activity, url, xTag);
    }

    /**
     * Cancelling the window opens nothing.
     */
    @Override
    public void onCancel() {

    }
}
