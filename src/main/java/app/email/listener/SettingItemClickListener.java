/*
 * Opens the personal settings screen for the tapped user, passing that User as a Serializable
 * extra named "user". With an empty user list, a tap does nothing beyond instrumentation.
 */
package app.email.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.activity.EmailPersonalSettingActivity;
import com.elnoren.email.activity.SettingActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

import app.email.common.CollectionUtils;

@NBSInstrumented
public class SettingItemClickListener implements AdapterView.OnItemClickListener {
    public final SettingActivity activity;
    
    public SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (!CollectionUtils.isEmpty(SettingActivity.getUsers(activity))) {
            Intent intent = new Intent(activity, EmailPersonalSettingActivity.class);
            // The tapped position indexes the activity's user list directly, so the list order
            // must match the rows.
            intent.putExtra("user", (Serializable) SettingActivity.getUsers(activity).get(position));
            activity.startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
