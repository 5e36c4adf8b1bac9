/*
 * Flips the star on the email open on the detail screen: a starred email is unstarred, and any
 * other is starred. Clicks arrive through the base listener's single-click hook.
 */
package app.email.listener;

import android.view.View;

import app.email.common.BaseClickListener;
import com.elnoren.email.activity.EmailDetailActivity;

/**
 * 邮件标星监听器类
 */
public class StarToggleListener extends BaseClickListener {

    public final EmailDetailActivity activity;

    public StarToggleListener(EmailDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        if (EmailDetailActivity.getEmail(activity).isStar()) {
            EmailDetailActivity.unstarEmail(activity);
        } else {
            EmailDetailActivity.starEmail(activity);
        }
    }
}
