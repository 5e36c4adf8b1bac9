/*
 * Fills the incoming port field when the watched check box changes. Checked selects the default
 * encrypted port of whichever protocol box is ticked; unchecked selects that protocol's plain
 * default port.
 */
package app.email.listener;

import android.widget.CompoundButton;

import com.elnoren.email.activity.AccountServerSettingActivity;
import com.elnoren.email.enums.ServerType;

public class ServerTypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AccountServerSettingActivity activity;
    
    public ServerTypeCheckListener(AccountServerSettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isChecked is the state of the watched button; the protocol boxes are read directly from
        // the activity.
        if (isChecked) {
            // IMAP wins when both the IMAP and POP3 boxes are ticked. With neither ticked, the
            // port text is left unchanged.
            if (AccountServerSettingActivity.getImapCheckBox(activity).isChecked()) {
                AccountServerSettingActivity.getPortEditText(activity).setText(String.valueOf(ServerType.IMAP.getDefaultEncryptPort()));
            } else if (AccountServerSettingActivity.getPop3CheckBox(activity).isChecked()) {
                AccountServerSettingActivity.getPortEditText(activity).setText(String.valueOf(ServerType.POP3.getDefaultEncryptPort()));
            }
        } else {
            // Same precedence in the unchecked case; any port typed before is overwritten by the
            // plain default.
            if (AccountServerSettingActivity.getImapCheckBox(activity).isChecked()) {
                AccountServerSettingActivity.getPortEditText(activity).setText(String.valueOf(ServerType.IMAP.getDefaultPort()));
            } else if (AccountServerSettingActivity.getPop3CheckBox(activity).isChecked()) {
                AccountServerSettingActivity.getPortEditText(activity).setText(String.valueOf(ServerType.POP3.getDefaultPort()));
            }
        }
    }
}
