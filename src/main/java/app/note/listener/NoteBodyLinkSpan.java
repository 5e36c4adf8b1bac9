/*
 * A clickable text span that, when tapped, reports its own index to the ViewNoteBody callback
 * through onLinkClick. This lets one callback tell apart several links in the same text.
 */
package app.note.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.note.widget.ViewNoteBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作: onClick(View){} 点击链接时调用
 * 行为: 回调处理调用者事件
 * 关联：body(ViewNoteBody)=所属视图
 *      position(int)=自己的序号
 * */
@NBSInstrumented
public class NoteBodyLinkSpan extends ClickableSpan {

    public final int position;
    public final ViewNoteBody body;

    public NoteBodyLinkSpan(ViewNoteBody body, int position) {
        this.body=body;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (body.callback != null) {
            body.callback.onLinkClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        // Only a fixed color is set and super is not called, so the base class's link color and
        // underline setting are skipped.
        ds.setColor(0xff0099ff);
    }
}
