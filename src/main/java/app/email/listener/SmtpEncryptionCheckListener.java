/*
 * Sets the outgoing SMTP port field to the encrypted default when the watched box is checked and
 * to the plain default when it is unchecked. Any port typed before is overwritten.
 */
package app.email.listener;

import android.widget.CompoundButton;

import com.elnoren.email.activity.AccountServerSettingActivity;
import com.elnoren.email.enums.ServerType;

public class SmtpEncryptionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountServerSettingActivity activity;
    
    public SmtpEncryptionCheckListener(AccountServerSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no protocol choice to make, every change writes a port, unlike the incoming-port
        // listener.
        if (isChecked) {
            AccountServerSettingActivity.getSmtpPortEditText(activity).setText(String.valueOf(ServerType.SMTP.getDefaultEncryptPort()));
        } else {
            AccountServerSettingActivity.getSmtpPortEditText(activity).setText(String.valueOf(ServerType.SMTP.getDefaultPort()));
        }
    }
}
