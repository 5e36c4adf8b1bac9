/*
 * Sends a verification code to a phone or email address and drives the resend countdown. sendCode
 * runs SendCodeTask, which disables the send button, passes the address through
 * NetworkUtils2.encode off the main thread and parses the returned JSON. A true "status" starts a
 * CountdownTimer, and its PasswordCountdownListener updates the views and the sending and
 * countdown fields. The send button, resend view and hint view must be set before sendCode; the
 * tip view may stay null.
 */
package app.account.verify;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.fanzhou.task.MyAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送验证码辅助类
 *
 */
public class PasswordCodeSender {
    public Button sendButton;
    public TextView resendView;
    public TextView hintView;
    public TextView tipView;
    public CountdownTimer timer;
    public int countdown;
    public boolean sending;
    public Context context;

    /**
     * Seconds handed to the timer on each successful send; with 60, the hint counts down from 59
     * to 1.
     */
    public int countdownTime = 60;// 60秒后允许重新发送
    public boolean usePhone = true;
    /**
     * Built as a field initializer so the constructor can attach it to the timer; it reaches back
     * into this sender's views and fields.
     */
    public CountdownTimer.CountdownCallback callback = new PasswordCountdownListener(this);

    public PasswordCodeSender(Context ctx) {
        context = ctx;
        timer = new CountdownTimer();
        timer.setCallback(callback);
    }

    public void sendCode(String phone) {
        new SendCodeTask().execute(new String[]{phone});
    }

    public void setResendView(TextView resendView) {
        this.resendView = resendView;
    }


    public void setHintView(TextView view) {
        this.hintView = view;
    }

    public void setSendButton(Button btn) {
        this.sendButton = btn;
    }

    public void setTipView(TextView tipView) {
        this.tipView = tipView;
    }

    public void setUsePhone(boolean usePhone) {
        this.usePhone = usePhone;
    }

    public String encodeValue(String phone) {
        return NetworkUtils2.encode(phone);
    }


    private class SendCodeTask extends MyAsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            // Disabling the button while the request runs stops a second tap from starting another
            // send.
            sendButton.setEnabled(false);
        }

        @Override
        public String doInBackground(String... params) {
            String targetAdress = params[0];
            return encodeValue(targetAdress);
        }

        @Override
        public void onPostExecute(String jsonStr) {
            boolean success = false;
            String msg = null;
            // An empty reply or malformed JSON leaves success false, so it is handled like a
            // rejected send.
            if (!StringUtils3.isEmpty(jsonStr)) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    success = json.optBoolean("status");
                    msg = json.optString("mes");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sendButton.setEnabled(true);
            resendView.setEnabled(true);
            if (success) {
                timer.start(countdownTime, 1);
            } else {
                sending = false;
                if (tipView != null) {
                    tipView.setVisibility(View.INVISIBLE);
                }
                resendView.setVisibility(View.VISIBLE);
                if (StringUtils3.isEmpty(msg)) {
                    msg = context.getString(R.string.get_random_password_error);
                }
            }
            // A missing connection overrides whichever message was chosen, even after a success,
            // and a toast follows in every case.
            if (!NetworkUtils2.isNetworkConnected(context)) {
                msg = context.getString(R.string.message_no_network);
            }
            ToastUtils2.show(context, msg);
        }
    }

    public boolean isSending() {
        return sending;
    }

    public int getCountdown() {
        return countdown;
    }
}
