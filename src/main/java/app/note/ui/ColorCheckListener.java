/*
 * Turns a choice in the note color radio group into a half-transparent ARGB color on the
 * NoteMenuLayer passed in. Each option keeps the same 0x80 alpha and differs only in its RGB part.
 */
package app.note.ui;

import android.widget.RadioGroup;

import com.elnoren.reader.note.NoteMenuLayer;

import app.reader.core.ResourceUtil;

public class ColorCheckListener implements RadioGroup.OnCheckedChangeListener
{



    public final NoteMenuLayer layer;

    public ColorCheckListener(final NoteMenuLayer layer){
        this.layer=layer;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are resolved by resource name on each change. A checked id that matches none of the
        // five options leaves the layer's color unchanged.
        if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_color_red")) {
            // Half-transparent red, like the literal ARGB values of the other colors.
            layer.setColor(0x80FF0000);
        }
        else if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_color_grn")) {
            layer.setColor(0x8035FF43);
        }
        else if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_color_yel")) {
            layer.setColor(0x80FFFF00);
        }
        else if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_color_blue")) {
            layer.setColor(0x800000FF);
        }
        else if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_color_purple")) {
            layer.setColor(0x80E09DFF);
        }
    }
}
