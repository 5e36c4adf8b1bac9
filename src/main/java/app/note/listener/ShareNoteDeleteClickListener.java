/*
 * Sends a click on a ShareNoteItemView to that view's listener as onDelete, with the view's note
 * info. The listener is read at click time, and a null listener makes the click do nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareNoteItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作： onClick(View) 点击时调用
 * 行为：回调监听器的 onDelete(NoteInfo)
 * 关联：ShareNoteItemView
 * */
@NBSInstrumented
public class ShareNoteDeleteClickListener implements View.OnClickListener {
    public final ShareNoteItemView shareItem;
    public ShareNoteDeleteClickListener(ShareNoteItemView view){
        this.shareItem=view;
    }
    @Override
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without braces, only the onDelete call depends on this check; the exit call below always
        // runs.
        if(ShareNoteItemView.getListener(shareItem)!=null)
            ShareNoteItemView.getListener(shareItem).onDelete(ShareNoteItemView.getNoteInfo(shareItem));
        NBSActionInstrumentation.onClickEventExit();
    }
}
