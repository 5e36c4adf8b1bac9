/*
 * Reacts to the bottom options window only on a long press, and hands it to the edit activity's
 * handleOptionLongClick without passing the item or position. A normal click does nothing.
 */
package app.group.callbacks;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;

import app.bottomwindow.BottomOptionsWindow;

public class PhoneDialogListener implements BottomOptionsWindow.OnOptionActionListener {
    public final PersonEmailPhoneEditActivity activity;

    public PhoneDialogListener(PersonEmailPhoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(String item, int pos) {

    }

    @Override
    public void onOptionLongClick(String item, int pos) {
        PersonEmailPhoneEditActivity.handleOptionLongClick(activity);
    }
}
