/*
 * Dispatches taps from the note menu's buttons to actions on the NoteMenuLayer. These show the
 * color or line-size menu, delete or edit the link of the layer's current note, or go back. The
 * clicked view's id is compared with ids resolved by resource name on each tap.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.NoteMenuLayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.reader.core.ResourceUtil;

@NBSInstrumented
public class MenuClickListener implements View.OnClickListener
{


    public final NoteMenuLayer layer;

    public MenuClickListener(final NoteMenuLayer layer){
        this.layer=layer;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int buttonId = v.getId();
        // An id that matches none of the five buttons does nothing.
        if (ResourceUtil.getId(v.getContext(), "id", "ibtn_note_color") == buttonId) { // 颜色按钮
            NoteMenuLayer.showColorMenu(layer, NoteMenuLayer.getCurrentNote(layer), v);
        }
        else if (ResourceUtil.getId(v.getContext(), "id", "ibtn_line_size") == buttonId) { // 尺寸按钮
            NoteMenuLayer.showLineSizeMenu(layer, NoteMenuLayer.getCurrentNote(layer), v);
        }
        else if (ResourceUtil.getId(v.getContext(), "id", "ibtn_del_note") == buttonId) { // 删除按钮
            // Deleting requires the current note to be a NoteAnnotationTool, because it is cast to
            // that type before being passed on.
            NoteMenuLayer.deleteNote(layer, (NoteAnnotationTool) NoteMenuLayer.getCurrentNote(layer));
        }
        else if (ResourceUtil.getId(v.getContext(), "id", "ibtn_edit_link") == buttonId) { // 链接编辑
            NoteMenuLayer.editLink(layer, NoteMenuLayer.getCurrentNote(layer));
        }
        else if (ResourceUtil.getId(v.getContext(), "id", "btn_note_menu_back") == buttonId) { // 返回
            NoteMenuLayer.goBack(layer);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
