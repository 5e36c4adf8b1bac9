/*
 * Reports which forward-history row was tapped to the listener that SelectGroupNotePopup holds for
 * host, passing the row's ForwardHistory object.
 */
package app.note.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elnoren.mobile.group.ForwardHistory;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作: onItemClick(View){} 选择历史列表时调用
 * 行为: 将所选历史提供给调用者
 * 关联: host(SelectGroupNotePopup)
 *      listView
 * */
@NBSInstrumented
public class ForwardHistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectGroupNotePopup host;
    public final ListView listView;

    public ForwardHistoryItemClickListener(SelectGroupNotePopup host,ListView listView) {
       this.host=host;
       this.listView=listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The row is read from the stored listView rather than from parent and then cast to
        // ForwardHistory; a null row is caught by the check below.
        ForwardHistory item = (ForwardHistory) listView.getItemAtPosition(position);
        // The listener is looked up twice at click time; if no listener is set or the row is null,
        // the tap is dropped without any message.
        if (SelectGroupNotePopup.getListener(host) != null && item != null) {
            SelectGroupNotePopup.getListener(host).onHistorySelected(item);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
