/*
 * Click handler for one sub-chapter row that flips the row's checkbox and reports the new state to
 * the adapter's selection listener, passing the row's ChildrenBean.
 */
package app.download.ui;

import android.view.View;

import com.elnoren.mobile.downloadspecial.SelectSubChapterAdapter;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChildCheckListener implements View.OnClickListener {

    public final SelectSubChapterAdapter adapter;
    public final SelectSubChapterAdapter.ViewHolder holder;
    public final ChildrenBean bean;

    public ChildCheckListener(SelectSubChapterAdapter adapter, SelectSubChapterAdapter.ViewHolder holder, ChildrenBean bean) {
        this.adapter = adapter;
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The state is read before it is flipped, so the branch uses the old value: unchecked goes
        // to checked and calls onSelect, checked goes to unchecked and calls onUnselect.
        boolean checked = holder.checkBox.isChecked();
        holder.checkBox.setChecked(!checked);
        if (!checked) {
            //添加数据
            SelectSubChapterAdapter.getListener(adapter).onSelect(bean);
        }else {
            //删除数据
            SelectSubChapterAdapter.getListener(adapter).onUnselect(bean);
        }
        // Closes the instrumentation bracket opened on entry, after both listener calls have run.
        NBSActionInstrumentation.onClickEventExit();
    }
}
