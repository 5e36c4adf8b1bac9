/*
 * Background task that sends a GET request built from the path, then starts a 60-step countdown on
 * the owner's handler.
 */
package app.weldalio.libs;

import app.lib.task.LoadTask;
import app.common.util.NetworkUtils2;
import app.api.urls.ApiUrls2;

public class UploadRunnable implements LoadTask.SaveTask {

	private final StudentListController owner;
	private final String path;

	public UploadRunnable(StudentListController owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void run() {
		// A failed request is only printed, and the countdown still starts.
		try {
			String url = String.format(ApiUrls2.UPLOAD_URL, path);
			NetworkUtils2.get(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// start a 60 step countdown on the UI handler
		StudentListController.setCountdown(owner, owner.new CountdownTask(60));
		// Posting runs the countdown on the handler's thread; DialogDismissListener stops it by
		// setting its time to 0.
		owner.handler.post(StudentListController.getCountdown(owner));
	}

}
