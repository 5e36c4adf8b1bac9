/*
 * Turns the checked line-size radio button into a stroke width of 2, 5 or 10. It passes that width
 * to the content view's setLineSize.
 */
package app.note.listener2;

import android.widget.RadioGroup;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.note.widget.NoteMenuContentView;

public class LineSizeListener implements RadioGroup.OnCheckedChangeListener {
	public final NoteMenuContentView contentView;
	
	public LineSizeListener(NoteMenuContentView view) {
		contentView = view;
	}
	
	/**
	 * An unmatched id makes no call, and this includes the -1 from a cleared group.
	 */
	@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_note_line_size1) {
			contentView.setLineSize(2);
		} else if (checkedId == R.id.rb_note_line_size2) {
			contentView.setLineSize(5);
		} else if (checkedId == R.id.rb_note_line_size3) {
			contentView.setLineSize(10);
		}
	}
}
