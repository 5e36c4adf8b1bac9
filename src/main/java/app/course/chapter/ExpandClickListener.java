/*
 * Handles a click on a CourseKnowledgeAdapter node row. It calls onKnowledgeClick on the adapter's
 * action listener with the stored position and knowledge, then updates the row's arrow icon. With
 * no action listener set, the click does nothing.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeAdapter;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ExpandClickListener implements View.OnClickListener {
    public final CourseKnowledgeAdapter adapter;
    public final Knowledge knowledge;
    public final CourseKnowledgeAdapter.NodeViewHolder holder;
    public final int position;

    public ExpandClickListener(CourseKnowledgeAdapter courseKnowledgeAdapter, int i, Knowledge knowledge, CourseKnowledgeAdapter.NodeViewHolder nodeViewHolder) {
        adapter = courseKnowledgeAdapter;
        position = i;
        this.knowledge = knowledge;
        holder = nodeViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket the whole handler, including the
        // no-listener case.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (CourseKnowledgeAdapter.getActionListener(adapter) != null) {
            // This runs before the arrow is chosen, so the icon reflects whatever expanded state
            // the callback leaves.
            CourseKnowledgeAdapter.getActionListener(adapter).onKnowledgeClick(position, knowledge);

            // 修改目录样式
            if (null != knowledge.childList && !knowledge.childList.isEmpty()) {
                holder.ivStatus.setVisibility(View.VISIBLE);
                // 判断是否是展开的节点
                if (knowledge.isExpanded()) {
                    // 展开箭头
                    holder.ivStatus.setImageResource(R.drawable.group_expand_arrow_up);
                } else {
                    // 未展开箭头
                    holder.ivStatus.setImageResource(R.drawable.group_unexpand_arrow_down);
                }
            } else {
                holder.ivStatus.setVisibility(View.GONE);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
