/*
 * Calls onFavorite on a ViewNoteBody's callback when clicked. The callback is read at click time,
 * so a callback set later is used, and with none set the click does nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作: onClick(View){} 点击时调用
 * 行为: 回调处理调用者事件
 * 关联：body(ViewNoteBody)=所属视图
 * */
@NBSInstrumented
public class NoteBodyFavoriteClickListener implements View.OnClickListener {
    public final ViewNoteBody body;

    public NoteBodyFavoriteClickListener(ViewNoteBody body) {
        this.body=body;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (body.callback != null) {
            body.callback.onFavorite();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
