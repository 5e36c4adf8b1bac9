/*
 * Item click handler for question options. For the multiple-choice type it toggles the row's
 * checkbox and adds or removes the option name in the selected set. For any other type it clears
 * all checks and selects just this option. Either path records the state in the adapter's
 * checkedStates and redraws the list.
 */
package app.video.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 *  题目选项点击：多选题切换勾选，其他题型只保留当前选项
 */
@NBSInstrumented
public class VideoQuestionClickListener implements AdapterView.OnItemClickListener {

    public final VideoPlayerActicity activity;

    public VideoQuestionClickListener(VideoPlayerActicity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	NBSActionInstrumentation.onItemClickEnter(view,position,this);
        Map<String, String> item = (Map<String, String>) VideoPlayerActicity.getOptionListView(activity).getItemAtPosition(position);
        // The holder is read from the row's tag.
        VideoPlayerActicity.OptionAdapter.ViewHolder holder = (VideoPlayerActicity.OptionAdapter.ViewHolder) view.getTag();
        // A row with no data map ends the handler, still calling the instrumentation exit.
        if (item == null) {
        	NBSActionInstrumentation.onItemClickExit();
            return;
        }
        // The type is compared against the multiple-choice string.
        if ("多选题".equals(item.get("questionType"))) {
            holder.checkBox.toggle();
            // checkedStates is keyed by position - 1, both here and in the other branch.
            VideoPlayerActicity.getOptionAdapter(activity).checkedStates.put(position - 1, holder.checkBox.isChecked());
            if (holder.checkBox.isChecked()) {
                // The option's name is what goes into the selected set.
                VideoPlayerActicity.getSelectedOptions(activity).add(item.get("name"));
            } else {
                VideoPlayerActicity.getSelectedOptions(activity).remove(item.get("name"));
            }
            VideoPlayerActicity.getOptionAdapter(activity).notifyDataSetChanged();
        } else {
            // Clearing before selecting keeps exactly one checked option for these types.
            VideoPlayerActicity.OptionAdapter.clearChecked(VideoPlayerActicity.getOptionAdapter(activity));
            VideoPlayerActicity.selectOption(activity, item.get("name"));
            VideoPlayerActicity.getOptionAdapter(activity).checkedStates.put(position - 1, true);
            VideoPlayerActicity.getOptionAdapter(activity).notifyDataSetChanged();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
