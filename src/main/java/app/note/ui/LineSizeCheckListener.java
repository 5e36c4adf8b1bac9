/*
 * Maps the three line-size radio buttons to stroke sizes 2, 5 and 10 on the NoteMenuLayer passed
 * in.
 */
package app.note.ui;

import android.widget.RadioGroup;

import com.elnoren.reader.note.NoteMenuLayer;

import app.reader.core.ResourceUtil;

public class LineSizeCheckListener implements RadioGroup.OnCheckedChangeListener
{


    public final NoteMenuLayer layer;

    public LineSizeCheckListener(final NoteMenuLayer layer){
        this.layer=layer;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are resolved by resource name on each change, and a checked id matching none of the
        // three options leaves the size unchanged.
        if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_line_size1")) {
            layer.setLineSize(2);
        }
        else if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_line_size2")) {
            layer.setLineSize(5);
        }
        else if (checkedId == ResourceUtil.getId(group.getContext(), "id", "rb_note_line_size3")) {
            layer.setLineSize(10);
        }
    }
}
