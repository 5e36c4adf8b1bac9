/*
 * Sends a click on a ShareNoteItemView to that view's listener as onEdit, with the view's note
 * info. The listener is read at click time, and a null listener makes the click do nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareNoteItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作： onClick(View) 点击时调用
 * 行为：回调监听器的 onEdit(NoteInfo)
 * 关联：ShareNoteItemView
 * */
@NBSInstrumented
public class ShareNoteEditClickListener implements View.OnClickListener {
    public final ShareNoteItemView shareItem;

    public ShareNoteEditClickListener(ShareNoteItemView view){
        this.shareItem=view;
    }
    @Override
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without braces, only the onEdit call depends on this check; the exit call below always
        // runs.
        if(ShareNoteItemView.getListener(shareItem)!=null)
            ShareNoteItemView.getListener(shareItem).onEdit(ShareNoteItemView.getNoteInfo(shareItem));
        NBSActionInstrumentation.onClickEventExit();
    }
}
