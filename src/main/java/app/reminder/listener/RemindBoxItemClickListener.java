/*
 * Opens the reminder detail screen for a tapped row. It passes the reminder at that position in
 * the activity's list inside the intent extras, under the key "remind".
 */
package app.reminder.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.reminder.activity.RemindBoxActivity;
import com.elnoren.reminder.activity.RemindDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RemindBoxItemClickListener implements AdapterView.OnItemClickListener {

    public final RemindBoxActivity activity;

    public RemindBoxItemClickListener(RemindBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Intent intent = new Intent(activity, RemindDetailActivity.class);
        Bundle bundle = new Bundle();
        // The element is cast to Parcelable, so each list item must implement it or the tap throws
        // ClassCastException. The position indexes the activity's list directly.
        bundle.putParcelable("remind", (Parcelable) RemindBoxActivity.getRemindList(activity).get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
        NBSActionInstrumentation.onItemClickExit();
    }

}
