/*
 * Sends a click on a ShareNoteItemView to that view's listener as onForward, with the view's note
 * info. Both values are read from the view at click time, and a null listener makes the click a
 * no-op between the paired instrumentation calls.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareNoteItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作： onClick(View) 点击时调用
 * 行为：回调监听器的 onForward(NoteInfo)
 * 关联：ShareNoteItemView
 * */
@NBSInstrumented
public class ShareNoteForwardClickListener implements View.OnClickListener {
    public final ShareNoteItemView shareItem;
    public ShareNoteForwardClickListener(ShareNoteItemView view){
        this.shareItem=view;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(ShareNoteItemView.getListener(shareItem)!=null){
            ShareNoteItemView.getListener(shareItem).onForward(ShareNoteItemView.getNoteInfo(shareItem));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
