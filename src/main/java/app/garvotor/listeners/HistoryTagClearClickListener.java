/*
 * On a click, flips the selected state of every tag in the history tag layout. The tag count is
 * re-read from getTags on each pass of the loop.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.HistoryManagementActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @描述： 切换所有标签的选中状态
 */
@NBSInstrumented
public class HistoryTagClearClickListener implements View.OnClickListener {
    public final HistoryManagementActivity activity;

    public HistoryTagClearClickListener(HistoryManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        for (int i = 0; i < HistoryManagementActivity.getTagLayout(activity).getTags().size(); i++) {
            // toggleTag inverts each tag whatever its state, so a mix of selected and unselected
            // tags ends as the opposite mix, not all cleared.
            HistoryManagementActivity.getTagLayout(activity).toggleTag(i);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
