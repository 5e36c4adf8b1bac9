/*
 * Shows a full-screen, transparent popup with reminder channels for group members. Email, SMS,
 * phone and in-app buttons are shown according to the notice-send permission flags, checked once
 * in the constructor. Any tap dismisses the popup, and a channel tap then calls the matching
 * RemindListener method. The listener is set after construction with setRemindListener; until then
 * taps only dismiss.
 */
package app.chat.group2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.chat.group.NoticeSendAuthManager;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Context
     */
    public Context context;

    /**
     * Each method matches one channel button and is called after the popup has already been
     * dismissed.
     */
    public interface RemindListener {
        void onSmsRemind();

        void onPhoneRemind();

        void onInAppRemind();

        void onEmailRemind();
    }

    public View contentView;
    public Button smsButton;
    public Button phoneButton;
    public Button inAppButton;
    public Button emailButton;
    public TextView noRightView;
    /**
     * May stay null; onClick checks it before every call.
     */
    public RemindListener listener;
    public Button cancelButton;

    public RemindPopupWindow(Context mContext) {
        this.context = mContext;
        // 导入布局
        contentView = LayoutInflater.from(mContext).inflate(R.layout.menu_unread_remind, null);
        emailButton = (Button) contentView.findViewById(R.id.btn_remind_email);
        smsButton = (Button) contentView.findViewById(R.id.btn_remind_sms);
        phoneButton = (Button) contentView.findViewById(R.id.btn_remind_phone);
        inAppButton = (Button) contentView.findViewById(R.id.btn_remind_in_app);
        cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        noRightView = (TextView) contentView.findViewById(R.id.tv_no_right);
        emailButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        inAppButton.setOnClickListener(this);
        noRightView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The window fills the screen, so a tap on its root area outside the buttons also closes
        // it.
        contentView.setOnClickListener(this);

        // Runs before the listener can be set; it only changes visibility, so that ordering does
        // not matter.
        showRemindButtons();

        // Width and height are MATCH_PARENT, so the root view covers the whole screen and catches
        // outside taps.
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true); // 获取焦点

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(
                android.R.color.transparent))); // 设置背景

        this.setOutsideTouchable(true); // 设置外部点击关闭
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A channel tap dismisses first, so the listener's dialog opens after the popup is gone.
        if (v.equals(this.emailButton)) {
            dismiss();
            if (listener != null) {
                listener.onEmailRemind();
            }
        } else if (v.equals(this.smsButton)) {
            dismiss();
            if (listener != null) {
                listener.onSmsRemind();
            }
        } else if (v.equals(this.phoneButton)) {
            dismiss();
            if (listener != null) {
                listener.onPhoneRemind();
            }
        } else if (v.equals(this.inAppButton)) {
            dismiss();
            if (listener != null) {
                listener.onInAppRemind();
            }
        } else if (v.equals(this.noRightView)) {
            dismiss();
        } else if (v.equals(this.cancelButton)) {
            dismiss();
        } else if (v.equals(contentView)) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 提醒群成员按钮
     */
    private void showRemindButtons() {

        // With no network a toast appears and no buttons are turned on, so the popup opens with
        // the layout's default visibility.
        if (!NetworkUtils2.isNetworkAvailable(this.context)) {
            ToastUtils2.showNoNetwork(this.context);
            return;
        }

        // A logged-out account also returns early, leaving the buttons as the layout set them.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        // A null auth info skips every flag, again leaving the layout's defaults.
        NoticeSendAuthInfo noticeSendAuthInfo = NoticeSendAuthManager.getInstance(this.context).getAuthInfo();

        if (noticeSendAuthInfo != null) {

            //邮件权限
            if (noticeSendAuthInfo.getShowEmailRemindSet() == 1) {
                emailButton.setVisibility(View.VISIBLE);
            }
            //短信权限
            if (noticeSendAuthInfo.getShowSmsRemindSet() == 1) {
                smsButton.setVisibility(View.VISIBLE);
            }
            //语音权限
            if (noticeSendAuthInfo.getShowVoiceRemindSet() == 1) {
                phoneButton.setVisibility(View.VISIBLE);
            }
            //APP权限
            if (noticeSendAuthInfo.getShowAppRemindSet() == 1) {
                inAppButton.setVisibility(View.VISIBLE);
            }

            //是否显示"设置"字段
            if (!noticeSendAuthInfo.isShowRemindSet()) {
                // The no-permission text is shown when isShowRemindSet is false.
                noRightView.setVisibility(View.VISIBLE);
            }

        }
    }

    public void setRemindListener(RemindListener listener) {
        this.listener = listener;
    }
}
