/*
 * Deletes the current tag of a TagEditor when its delete button is tapped, then tells the editor's
 * note listener.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.TagEditor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.ResourceUtil;

/** 点击删除按钮监听器 */
@NBSInstrumented
public class TagDeleteListener implements View.OnClickListener
{


    public final TagEditor editor;
    public TagDeleteListener(TagEditor editor){
        this.editor=editor;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == ResourceUtil.getId(v.getContext(), "id", "btn_note_tag_del")) {
            // The tag is deleted before onDelete is called, so the listener sees the state after
            // removal. Without a listener set, only the deletion happens.
            TagEditor.getCurrentTag(editor).delete();
            if (TagEditor.getNoteListener(editor) != null)
                TagEditor.getNoteListener(editor).onDelete();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
