/*
 * Opens the detail screen for a tapped search result. The reminder at the tapped position in the
 * activity's result list is put into a Bundle under the key remind and sent to
 * RemindDetailActivity.
 */
package app.reminder.listener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.reminder.activity.RemindDetailActivity;
import com.elnoren.reminder.activity.ReminderSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchResultClickListener implements AdapterView.OnItemClickListener {

    public final ReminderSearchActivity activity;

    public SearchResultClickListener(ReminderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, RemindDetailActivity.class);
        Bundle bundle = new Bundle();
        // The position indexes the activity's list directly, so that list must be in the same
        // order as the rows shown.
        bundle.putParcelable("remind", ReminderSearchActivity.getRemindList(activity).get(position));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
