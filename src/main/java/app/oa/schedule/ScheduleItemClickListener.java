/*
 * Click handler for a schedule title that opens the detail screen for that schedule, passing its
 * cid as scheduleID.
 */
package app.oa.schedule;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.mobileoa.schedule.ScheduleDetailActivity;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ScheduleItemClickListener implements View.OnClickListener {

    public final ScheduleInfo schedule;
    public final ScheduleListAdapter adapter;

    public ScheduleItemClickListener(ScheduleListAdapter adapter, ScheduleInfo schedule) {
        this.adapter = adapter;
        this.schedule = schedule;

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // The fragment supplies the context, and launching through the fragment with request code
        // 0 sends the result back to that fragment's onActivityResult.
        Intent intent = new Intent(adapter.fragment.getContext(), ScheduleDetailActivity.class);
        intent.putExtra("scheduleID", schedule.getCid());
        adapter.fragment.startActivityForResult(intent, 0);

        NBSActionInstrumentation.onClickEventExit();
    }

}
