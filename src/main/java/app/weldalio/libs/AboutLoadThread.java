/*
 * Background thread that fills the about screen's data map and posts 1 on result 1 or 2 on result
 * 0 to its handler; any other result posts nothing.
 */
package app.weldalio.libs;

import app.api.urls.ApiUrls2;
import app.mobile.main.bestlibs.LibsApi;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibsAbout;

public class AboutLoadThread extends Thread {

	private final WeldaLioLibsAbout about;

	public AboutLoadThread(WeldaLioLibsAbout about) {
		this.about = about;
	}

	@Override
	public void run() {
		int result = LibsApi.requestData(ApiUrls2.ABOUT_URL, about.data);
		if (result == 0) {
			about.handler.obtainMessage(2).sendToTarget();
		} else if (result == 1) {
			about.handler.obtainMessage(1).sendToTarget();
		}
	}

}
