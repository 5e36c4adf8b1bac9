/*
 * Popup menu handler for picking a playback line: it stores the chosen name and index, moves the
 * menu's check mark, closes the menu, updates the line label and tells the activity.
 */
package app.video.listener2;

import app.course.attach.PopupMenu;

import com.elnoren.misavio.aphone.ui.video.VideoPlayerActicity;

public class LineChangeListener implements PopupMenu.OnItemSelectListener {

	public final VideoPlayerActicity activity;

	public LineChangeListener(VideoPlayerActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int which, String text) {

        // The name is stored first because the label below is set from getLineName, not from text.
        VideoPlayerActicity.setLineName(activity, text);
        VideoPlayerActicity.setLineIndex(activity, which);
        VideoPlayerActicity.getLineMenu(activity).setCheckedPosition(which);
        VideoPlayerActicity.getLineMenu(activity).notifyAdapterChanged();
        // The checked position and adapter refresh happen before dismiss.
        VideoPlayerActicity.getLineMenu(activity).dismiss();
        VideoPlayerActicity.getLineView(activity).setText(VideoPlayerActicity.getLineName(activity));
        activity.onOptionSelected();
	}
}
