/*
 * Keeps the connect button enabled only while the address field holds some non-whitespace text,
 * and re-checks the field on every edit.
 */
package projector.client;

import android.text.Editable;
import android.text.TextWatcher;

import com.elnoren.mobile.projector.ProjectorConnectActivity;

public class AddressTextWatcher implements TextWatcher {
    public final ProjectorConnectActivity activity;

    public AddressTextWatcher(ProjectorConnectActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is re-read and trimmed instead of using s, so an input of only spaces counts
        // as empty and disables the button.
        if (ProjectorConnectActivity.getAddressInput(activity).getText().toString().trim().length() == 0)
            ProjectorConnectActivity.getConnectButton(activity).setEnabled(false);
        else
            ProjectorConnectActivity.getConnectButton(activity).setEnabled(true);
    }
}
