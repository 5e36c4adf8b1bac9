/*
 * Label list click handler that copies the tapped label's name and id into the host fragment's
 * schedule, then shows the name with a checked label icon.
 */
package app.oa.schedule;

import android.view.View;

import app.widget.swipe.ItemClickListener;

import com.elnoren.mobile.R;

public class LabelItemClickListener implements ItemClickListener {

    public final ScheduleFragment host;

    public LabelItemClickListener(ScheduleFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(final View v, final int position) {
        //标签选择
        host.scheduleInfo.setLable(host.labelList.get(position).getLabelname());
        // Name, id and displayed text all come from the same labelList entry, so position must be
        // within labelList.
        host.scheduleInfo.setLableId(host.labelList.get(position).getSid());
        host.labelText.setText(host.labelList.get(position).getLabelname());
        host.labelText.setVisibility(View.VISIBLE);
        host.labelIcon.setImageResource(R.drawable.schedule_lab_icon_checked);
        host.labelClearView.setVisibility(View.GONE);
    }

}
