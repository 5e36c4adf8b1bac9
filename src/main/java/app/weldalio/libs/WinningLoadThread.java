/*
 * Background thread that fetches text and posts it to the activity's handler.
 */
package app.weldalio.libs;

import android.text.Html;

import app.api.urls.ApiUrls2;
import app.mobile.main.bestlibs.LibsApi;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibWinningActivity;

public class WinningLoadThread extends Thread {

	private final WeldaLioLibWinningActivity activity;
	
	public WinningLoadThread(WeldaLioLibWinningActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		StringBuffer buffer = new StringBuffer();
		// Result 0 posts code 0 with no payload. Any other result posts code 1 with the buffer
		// parsed as HTML into a Spanned object on this thread.
		if (0 == LibsApi.requestText(ApiUrls2.WINNING_URL, buffer)) {
			WeldaLioLibWinningActivity.getHandler(activity).obtainMessage(0).sendToTarget();
		} else {
			WeldaLioLibWinningActivity.getHandler(activity).obtainMessage(1, Html.fromHtml(buffer.toString())).sendToTarget();
		}
	}

}
