/*
 * Observes phone edit results and passes each one to the edit activity, first applying it and then
 * showing it. The value is marked @Nullable and is passed on unchecked, so both static helpers may
 * receive null.
 */
package app.group.callbacks;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.login.personalInfo.PersonEmailPhoneEditActivity;
import com.elnoren.mobile.login.personalInfo.PhoneEditResult;

/**
 * 处理结果通知更改
 */
public class PhoneEditResultObserver implements Observer<PhoneEditResult> {
    public final PersonEmailPhoneEditActivity activity;

    public PhoneEditResultObserver(PersonEmailPhoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable PhoneEditResult result) {
        PersonEmailPhoneEditActivity.applyEditResult(activity, result);
        PersonEmailPhoneEditActivity.showEditResult(activity, result);
    }
}
