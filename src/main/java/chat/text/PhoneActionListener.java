/*
 * Maps a choice in the phone options window to an action on one number by comparing the chosen
 * text with the three labels it was built with: call dials, copy puts the number on the clipboard,
 * add opens the new-contact screen.
 */
package chat.text;

import android.content.Context;
import android.text.TextUtils;

import app.bottomwindow.BottomOptionsWindow;

/**
 * Listener for Bottom Phone Options Window
 */
public final class PhoneActionListener implements
        BottomOptionsWindow.OnOptionSelectListener {
    public final Context context;
    public final String phone;
    public final String callLabel;
    public final String copyLabel;
    public final String addLabel;

    public PhoneActionListener(String callLabel,
                        Context context,
                        String phone,
                        String copyLabel,
                        String addLabel) {
        this.callLabel = callLabel;
        this.context = context;
        this.phone = phone;
        this.copyLabel = copyLabel;
        this.addLabel = addLabel;
    }

    @Override
    public void onOptionSelected(String option) {
        // The labels must be the same strings shown in the window, as PhoneUtils.showPhoneMenu
        // passes them; text matching none of them is ignored.
        if (TextUtils.equals(option, callLabel)) {
            PhoneUtils.callPhone(context, phone);
        } else if (TextUtils.equals(option, copyLabel)) {
            PhoneUtils.copyPhone(context, phone);
        } else if (TextUtils.equals(option, addLabel)) {
            PhoneUtils.addToContacts(context, phone);
        }
    }

    @Override
    public void onCancel() {
        // Do nothing by default.
    }
}
