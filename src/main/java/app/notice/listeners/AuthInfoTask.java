/*
 * Applies the send-permission response to a NoticeSendMenu once the request finishes. On success,
 * each remind flag equal to 1 reveals its button in the menu, and the email, SMS and voice buttons
 * also reveal their divider. When all four flags are 0, every channel button is hidden and the
 * test button is shown instead. On failure, the server's error message is shown as a toast.
 */
package app.notice.listeners;

import android.view.View;

import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.fanzhou.to.TData;

import app.base.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class AuthInfoTask extends BaseAsyncTask {

    public final NoticeSendMenu menu;

    public AuthInfoTask(NoticeSendMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onPostExecute(Object object) {
        // The object is cast to TData directly, so the loader must deliver a TData here.
        TData result = (TData) object;
        if (result.getResult() == 1) {
            NoticeSendAuthInfo data = (NoticeSendAuthInfo) result.getData();
            // Flags are compared only with 1 and 0, so a value such as 2 neither shows its button
            // nor counts toward the all-zero case. Example: email 1 and the rest 0 shows the email
            // button and divider and skips the fallback block.
            if (data.getShowEmailRemindSet() == 1) {
                menu.emailButton.setVisibility(View.VISIBLE);
                NoticeSendMenu.getEmailDivider(menu).setVisibility(View.VISIBLE);
            }
            if (data.getShowSmsRemindSet() == 1) {
                menu.saveButton.setVisibility(View.VISIBLE);
                NoticeSendMenu.getSmsDivider(menu).setVisibility(View.VISIBLE);
            }
            if (data.getShowVoiceRemindSet() == 1) {
                menu.callButton.setVisibility(View.VISIBLE);
                NoticeSendMenu.getCallDivider(menu).setVisibility(View.VISIBLE);
            }
            if (data.getShowAppRemindSet() == 1) {
                // The app button has no divider to reveal.
                menu.appButton.setVisibility(View.VISIBLE);
            }
            if (data.getShowEmailRemindSet() == 0
                    && data.getShowSmsRemindSet() == 0
                    && data.getShowVoiceRemindSet() == 0
                    && data.getShowAppRemindSet() == 0) {
                menu.emailButton.setVisibility(View.GONE);
                menu.saveButton.setVisibility(View.GONE);
                menu.callButton.setVisibility(View.GONE);
                menu.appButton.setVisibility(View.GONE);
                NoticeSendMenu.getTestButton(menu).setVisibility(View.VISIBLE);
            }
        } else {
            ToastUtils2.showText(NoticeSendMenu.getContext(menu), result.getErrorMsg());
        }
    }
}
