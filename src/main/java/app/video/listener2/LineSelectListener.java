/*
 * List click handler for lines: it records the index, marks it in the line adapter, hides the
 * option panel and notifies the activity; unlike the menu path, it updates no label.
 */
package app.video.listener2;

import android.view.View;

import app.widget.ItemClickListener;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class LineSelectListener implements ItemClickListener {

    public final VideoPlayerActicity activity;

    public LineSelectListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View itemView, int position) {
        VideoPlayerActicity.setLineIndex(activity, position);
        VideoPlayerActicity.getLineAdapter(activity).selectItem(position);
        VideoPlayerActicity.getOptionPanel(activity).setVisibility(View.GONE);
        activity.onOptionSelected();
    }
}
