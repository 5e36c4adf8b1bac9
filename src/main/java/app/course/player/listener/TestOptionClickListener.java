/*
 * Click handler for one answer option in the test adapter. For multi-select it toggles that
 * option; otherwise it clears all answers and checks only this one. Either way it then redraws the
 * list and notifies the adapter's listener.
 */
package app.course.player.listener;

import android.view.View;

import com.elnoren.mobile.player.course.model.TestOptionItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TestOptionClickListener implements View.OnClickListener {
    public final VideoTestAdapter adapter;
    public final boolean checked;
    public final int position;
    public final TestOptionItem option;

    public TestOptionClickListener(VideoTestAdapter adapter, boolean checked, int position, TestOptionItem option) {
        this.adapter = adapter;
        this.checked = checked;
        this.position = position;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (checked) {
            // 多选,就反选之
            boolean itemIsChecked = !adapter.checkedMap.get(position);
            adapter.checkedMap.put(position, itemIsChecked);
            // Only an uncheck fires onOptionDeselected. The onOptionSelected call below fires
            // after every click, this uncheck included.
            if (itemIsChecked == false && VideoTestAdapter.getListener(adapter) != null) {
                // 通知事件：反选了某个选项
                VideoTestAdapter.getListener(adapter).onOptionDeselected(position, checked, option);
            }
        } else {
            // 单选题/判断题需要清空原有的答案，只保留最后面的一个
            VideoTestAdapter.resetAnswers(adapter);
            // resetAnswers replaces the map with every position set to false, so after this put
            // exactly this option is true.
            adapter.checkedMap.put(position, true);
        }
        adapter.notifyDataSetChanged();
        // The listener receives checked as the multi-select flag, not as the option's new state.
        if (VideoTestAdapter.getListener(adapter) != null) {
            //通知事件
            VideoTestAdapter.getListener(adapter).onOptionSelected(position, checked, option);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
