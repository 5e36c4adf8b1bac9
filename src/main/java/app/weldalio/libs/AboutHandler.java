/*
 * Turns a load result code into screen state for the about screen on the handler's thread. Code 2
 * swaps the content for an error text. Code 1 fills the description, reward, time and web views
 * from the shared data map.
 */
package app.weldalio.libs;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.video.util.CommitLogger;

import com.elnoren.mobile.weldalio.ui.WeldaLioLibsAbout;

public class AboutHandler extends Handler {

	private final WeldaLioLibsAbout about;

	public AboutHandler(WeldaLioLibsAbout about) {
		this.about = about;
	}

	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		// The loading view is hidden and the content shown before branching, so any code other
		// than 1 or 2 leaves empty content visible.
		WeldaLioLibsAbout.getLoadingView(about).setVisibility(View.GONE);
		WeldaLioLibsAbout.getContentView(about).setVisibility(View.VISIBLE);
		// 2: load failed, 1: data loaded
		if (what == 2) {
			WeldaLioLibsAbout.getContentView(about).setVisibility(View.GONE);
			WeldaLioLibsAbout.getErrorTextView(about).setText("加载失败");
		} else if (what == 1) {
			WeldaLioLibsAbout.getContentView(about).setVisibility(View.VISIBLE);
			CommitLogger.commit(about.data.toString());
			WeldaLioLibsAbout.refreshLayout(about);
			// All four keys must be present in data, because each value is read with toString().
			String des = about.data.get("des").toString();
			String reward = about.data.get("reward").toString();
			String startTime = about.data.get("startTime").toString();
			String endTime = about.data.get("endTime").toString();
			WeldaLioLibsAbout.getDesView(about).setText(des);
			WeldaLioLibsAbout.getRewardView(about).setText(reward);
			WeldaLioLibsAbout.getStartTimeView(about).setText(startTime);
			WeldaLioLibsAbout.getEndTimeView(about).setText(endTime);
			// The description is rendered as HTML in utf-8 with a null base URL.
			WeldaLioLibsAbout.getWebView(about).loadDataWithBaseURL(null, des, "text/html", "utf-8", null);
		}
	}

}
