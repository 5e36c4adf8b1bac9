/*
 * On click, gets the host's listener from SelectGroupNotePopup and calls its onRefresh. The
 * listener is fetched on every click, and a null listener makes the click do nothing.
 */
package app.note.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作:onClick(View){} 点击时调用
 * 行为: 回调调用者的 onRefresh
 * 关联: host=SelectGroupNotePopup
 * */
@NBSInstrumented
public class NoteBodyRefreshClickListener implements View.OnClickListener {
    public final SelectGroupNotePopup host;

    public NoteBodyRefreshClickListener(SelectGroupNotePopup host) {
        this.host=host;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (SelectGroupNotePopup.getListener(host) != null) {
            SelectGroupNotePopup.getListener(host).onRefresh();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
