/*
 * List click handler for the definition options: it records the index, marks it in the definition
 * adapter, shows that item's text on the definition label, hides the option panel and notifies the
 * activity.
 */
package app.video.listener2;

import android.view.View;

import app.widget.ItemClickListener;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

/**
 * 列表项选中后更新选中位置和显示的文字
 */
public class LineItemSelectListener implements ItemClickListener {

    public final VideoPlayerActicity activity;

    public LineItemSelectListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View itemView, int position) {
        VideoPlayerActicity.setDefinitionIndex(activity, position);
        VideoPlayerActicity.getDefinitionAdapter(activity).selectItem(position);
        // The label text comes from the adapter at the same position just selected.
        VideoPlayerActicity.getDefinitionView(activity).setText(VideoPlayerActicity.getDefinitionAdapter(activity).getItem(position));
        VideoPlayerActicity.getOptionPanel(activity).setVisibility(View.GONE);
        activity.onOptionSelected();
    }
}
