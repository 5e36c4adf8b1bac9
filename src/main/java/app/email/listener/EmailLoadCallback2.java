/*
 * Receives the loaded email for the detail screen. A non-null result hides the loading indicator
 * and shows the email, while a failure only hides the indicator.
 */
package app.email.listener;

import app.email.service.EmailLoader;
import com.elnoren.email.activity.EmailDetailActivity;
import com.elnoren.email.bean.Email;

/**
 * 邮件加载监听器回调
 */
public class EmailLoadCallback2 implements EmailLoader.EmailLoadCallback {

    public final EmailDetailActivity activity;

    public EmailLoadCallback2(EmailDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmailLoaded(Email data) {
        // A null result leaves the loading indicator visible, since hideLoading is not called.
        if (data != null) {
            //显示正文.
            EmailDetailActivity.hideLoading(activity);
            EmailDetailActivity.showEmail(activity, data);
        }
    }

    @Override
    public void onLoadFailed() {
        //隐藏dialog.
        EmailDetailActivity.hideLoading(activity);
    }
}
