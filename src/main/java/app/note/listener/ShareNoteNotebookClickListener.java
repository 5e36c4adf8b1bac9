/*
 * On click, tells the ShareNoteItemView listener which notebook was chosen. It passes the notebook
 * cid and a label made of the notebook name followed by the creator name in parentheses. With no
 * listener the click does nothing.
 */
package app.note.listener;

import android.view.View;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareNoteItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 动作： onClick(View) 点击时调用
 * 行为： 回调 onNotebookSelected，传入笔记本id与“笔记本名(创建者)”
 * 关联：ShareNoteItemView,
 *          info(NoteInfo)=被操作的笔记信息
 * */
@NBSInstrumented
public class ShareNoteNotebookClickListener implements View.OnClickListener {
    public final ShareNoteItemView shareItem;
    public final NoteInfo info;

    public ShareNoteNotebookClickListener(ShareNoteItemView view,NoteInfo info){
        this.shareItem=view;
        this.info=info;
    }
    @Override
    public void onClick(View v){
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(ShareNoteItemView.getListener(shareItem)!=null){
            // This uses the NoteInfo given at construction, not the view's current note info. For
            // example, name "Work" and creator "Owner" give "Work(Owner)", and a null part shows
            // up as the text null.
            ShareNoteItemView.getListener(shareItem).onNotebookSelected(info.getNotebookCid(),
                    info.getNotebookName()+"("+info.getCreaterName()+")");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
