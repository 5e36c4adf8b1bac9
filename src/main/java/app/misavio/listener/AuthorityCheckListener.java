/*
 * Per-row switch listener that forwards each checked change to the adapter's current
 * AuthorityChangeListener, together with the setting captured at bind time; changes are dropped
 * when no listener is set.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.mobile.misavio.AuthoritySetting;

public class AuthorityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AuthorityAdapter adapter;
    public final AuthoritySetting setting;

    public AuthorityCheckListener(AuthorityAdapter adapter,AuthoritySetting setting){
        this.adapter = adapter;
        this.setting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Fetched on every change rather than at construction, so a later setListener call is
        // honoured.
        AuthorityAdapter.AuthorityChangeListener listener = AuthorityAdapter.getListener(adapter);
        if (listener != null){
            listener.onAuthorityChanged(isChecked,setting);
        }
    }
}
