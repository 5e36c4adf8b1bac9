/*
 * A full-screen popup that offers extra delivery channels for a notice and reports the chosen one
 * to a NoticeSendMenuListener. Building it inflates the layout, wires each button to onClick and
 * starts a permission request. An AuthInfoTask later applies the result, showing the buttons and
 * dividers the server allows through the static getters. Every channel or cancel tap dismisses the
 * popup before notifying the listener, and a tap on the backdrop only dismisses it.
 */
package app.notice.listeners;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.attachment.media.PreferenceUtils;
import app.common.task.ApiLoaderTask;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 消息发送菜单, 用于选择附加发送方式
 */
@NBSInstrumented
public class NoticeSendMenu extends PopupWindow implements View.OnClickListener {

    /**
     * Each callback fires after the popup has been dismissed, one per button; none fires for a
     * backdrop tap.
     */
    public interface NoticeSendMenuListener {
        /**
         * 通过Email发送
         */
        void onEmail();

        /**
         * 通过短信发送
         */
        void onSave();

        /**
         * 取消发送
         */
        void onCancel();

        /**
         * 通过电话发送
         */
        void onCall();

        /**
         * 通过App发送
         */
        void onApp();
    }

    /**
     * Used for the auth request, the network toast and AuthInfoTask's error toast.
     */
    public Context context;

    public View contentView;
    public TextView emailButton;
    public TextView saveButton;
    public TextView callButton;
    public TextView appButton;
    public TextView cancelButton;
    /**
     * Shown by AuthInfoTask only when the server allows no channel; this class sets no click
     * listener on it.
     */
    public TextView testButton;
    public View emailDivider;
    public View smsDivider;
    public View callDivider;

    /**
     * May stay null; every dispatch checks it first.
     */
    public NoticeSendMenuListener listener;

    public NoticeSendMenu(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.create_notify_menu, null);
        emailButton = (TextView) contentView.findViewById(R.id.btn_save_email);
        saveButton = (TextView) contentView.findViewById(R.id.btnSave);
        callButton = (TextView) contentView.findViewById(R.id.btnSave_call);
        appButton = (TextView) contentView.findViewById(R.id.btnSave_app);
        cancelButton = (TextView) contentView.findViewById(R.id.btnCancel);
        testButton = (TextView) contentView.findViewById(R.id.tv_test);
        emailDivider = contentView.findViewById(R.id.divider_email);
        smsDivider = contentView.findViewById(R.id.divider_sms);
        callDivider = contentView.findViewById(R.id.divider_call);
        emailButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        appButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The content view fills the window, so this listener catches taps outside the buttons and
        // closes the menu.
        contentView.setOnClickListener(this);
        // The request starts before the content is attached. Button visibility changes only when
        // the async result arrives, which may be after the popup is shown.
        loadAuthInfo();
        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Transparent background at full size, so the screen underneath shows through the empty
        // area.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        this.setOutsideTouchable(true);
    }

    /**
     * Static getters give AuthInfoTask access to the dividers, the test button and the context.
     */
    public static View getEmailDivider(NoticeSendMenu menu) {
        return menu.emailDivider;
    }

    public static View getSmsDivider(NoticeSendMenu menu) {
        return menu.smsDivider;
    }

    public static View getCallDivider(NoticeSendMenu menu) {
        return menu.callDivider;
    }

    public static TextView getTestButton(NoticeSendMenu menu) {
        return menu.testButton;
    }

    public static Context getContext(NoticeSendMenu menu) {
        return menu.context;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Views are matched by equality against each stored button. A view that matches none of
        // them, such as testButton, does nothing.
        if (v.equals(emailButton)) {
            // dismiss runs before the callback, so the listener always acts with this menu already
            // closed.
            dismiss();
            if (listener != null) {
                listener.onEmail();
            }
        } else if (v.equals(saveButton)) {
            dismiss();
            if (listener != null) {
                listener.onSave();
            }
        } else if (v.equals(cancelButton)) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.equals(callButton)) {
            dismiss();
            if (listener != null) {
                listener.onCall();
            }
        } else if (v.equals(appButton)) {
            dismiss();
            if (listener != null) {
                listener.onApp();
            }
        } else if (v.equals(contentView)) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void loadAuthInfo() {
        // Both preference values may be null. Only ds decides the type, while noticeId goes to the
        // URL builder as read.
        String ds = PreferenceUtils.getString(context, "ds", null);
        String noticeId = PreferenceUtils.getString(context, "noticeId_s", null);
        String type = null;

        // When offline, a network error toast is shown and no request is made, so the buttons keep
        // the visibility set by the layout.
        if (!NetworkUtils2.isConnected(context)) {
            ToastUtils2.showNetworkError(context);
            return;
        }
        // A logged-out account has its operate callback reset and also skips the request.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }

        // type stays null unless ds is non-empty, in which case "14" is sent. Example: a ds of ""
        // or null leaves type null.
        if (!TextUtils.isEmpty(ds)) {
            type = "14";
        }
        String url = ApiUrls.buildNoticeSendAuthUrl(context, type, noticeId);
        // The result goes to AuthInfoTask(this), which edits this menu's own views.
        new ApiLoaderTask<>(context, url, NoticeSendAuthInfo.class, new AuthInfoTask(this)).execute();
    }

    public void setListener(NoticeSendMenuListener listener) {
        this.listener = listener;
    }
}
