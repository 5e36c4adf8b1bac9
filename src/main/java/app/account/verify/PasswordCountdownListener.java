/*
 * Timer callback that mirrors a PasswordCodeSender's countdown in its views. onStart marks the
 * sender as sending and switches to the resend label and a dark background. onTick records the
 * count and shows it in the hint. onFinish clears sending and restores the send label, the blue
 * background and the resend view. sendButton, resendView and hintView are used without null
 * checks; tipView is optional.
 */
package app.account.verify;

import android.view.View;

import com.elnoren.mobile.R;

public class PasswordCountdownListener implements CountdownTimer.CountdownCallback {

    public final PasswordCodeSender owner;

    public PasswordCountdownListener(PasswordCodeSender owner) {
        this.owner = owner;
    }
    @Override
    public void onStart() {
        owner.sending = true;
        owner.sendButton.setText(owner.context.getString(R.string.get_random_password_again));
        owner.sendButton.setBackgroundResource(com.fanzhou.R.drawable.btn_black_radius_5);
        owner.resendView.setVisibility(View.GONE);
        owner.hintView.setVisibility(View.VISIBLE);
        if(owner.tipView != null) {
            owner.tipView.setVisibility(View.VISIBLE);
            // usePhone only picks which "sent to" message the tip shows.
            if (owner.usePhone) {
                owner.tipView.setText(R.string.checkcode_has_sent_to_phone);
            } else {
                owner.tipView.setText(R.string.checkcode_has_sent_to_email);
            }
        }
    }

    @Override
    public void onTick(int countdown) {
        owner.countdown = countdown;
        owner.hintView.setText(countdown + "s后重新获取");
    }

    @Override
    public void onFinish() {
        owner.sending = false;
        owner.sendButton.setText(owner.context.getString(R.string.get_random_password));
        owner.sendButton.setBackgroundResource(com.fanzhou.R.drawable.btn_blue_normal_xml);
        owner.resendView.setVisibility(View.VISIBLE);
        owner.resendView.setText(owner.context.getString(R.string.get_random_password_again));
        owner.hintView.setVisibility(View.GONE);
        if(owner.tipView != null){
            owner.tipView.setVisibility(View.VISIBLE);
        }
    }
}
