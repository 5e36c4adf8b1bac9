/*
 * Dispatches on message codes taken from the owner rather than constants. A time update reformats
 * four views, and a countdown code advances the countdown by one tick.
 */
package app.weldalio.libs;

import android.os.Handler;
import android.os.Message;

public class ResultHandler extends Handler {

	private final StudentListController owner;

	public ResultHandler(StudentListController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		if (what == StudentListController.getTimeUpdateWhat(owner)) {
			String year = StudentListController.formatValue(owner, StudentListController.getYearView(owner));
			String pic = StudentListController.formatValue(owner, StudentListController.getInputView(owner));
			String day = StudentListController.formatValue(owner, StudentListController.getDayView(owner));
			String hour = StudentListController.formatValue(owner, StudentListController.getHourView(owner));
			// Values are read as year, input, day, hour but passed as year, day, pic, hour.
			StudentListController.updateTimeViews(owner, year, day, pic, hour);
		} else if (what == StudentListController.getCountdownWhat(owner)) {
			StudentListController.onCountdownTick(owner);
		}
	}

}
