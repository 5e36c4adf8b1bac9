/*
 * Maps the checked radio button in the note colour group to one of five fixed colour values. It
 * passes that value to the content view through setColor.
 */
package app.note.listener2;

import android.widget.RadioGroup;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.note.widget.NoteMenuContentView;

public class ColorPickerListener implements RadioGroup.OnCheckedChangeListener {
	public final NoteMenuContentView contentView;
	
	public ColorPickerListener(NoteMenuContentView view) {
		contentView = view;
	}

	/**
	 * Any other id leaves the colour unchanged, including the -1 that RadioGroup reports when its
	 * check is cleared.
	 */
	@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_note_color_red) {
			contentView.setColor(0x80ff0000);
		} else if (checkedId == R.id.rb_note_color_grn) {
			contentView.setColor(0x8035ff43);
		} else if (checkedId == R.id.rb_note_color_yel) {
			contentView.setColor(0x80ffff00);
		} else if (checkedId == R.id.rb_note_color_blue) {
			contentView.setColor(0x800000ff);
		} else if (checkedId == R.id.rb_note_color_purple) {
			contentView.setColor(0x80e09dff);
		}
	}
}
