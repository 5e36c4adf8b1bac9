/*
 * Sends a click on a ShareNoteItemView to that view's listener as onCopy, with the view's note
 * info. The listener and note info are read from the view at click time, and a null listener makes
 * the click do nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.widget.ShareNoteItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作： onClick(View) 点击时调用
 * 行为：回调监听器的 onCopy
 * 关联：ShareNoteItemView
 * */
@NBSInstrumented
public class ShareNoteCopyClickListener implements View.OnClickListener {
    public final ShareNoteItemView shareItem;

    public ShareNoteCopyClickListener(ShareNoteItemView view){
        this.shareItem=view;
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(ShareNoteItemView.getListener(shareItem)!=null){
            ShareNoteItemView.getListener(shareItem).onCopy(ShareNoteItemView.getNoteInfo(shareItem));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
