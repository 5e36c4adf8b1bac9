/*
 * Vibrates the device for the duration in the page's JSON field milliseconds. The default is 200
 * ms when params are blank or unparsable, or when the field is missing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import app.readsubject.TargetNames;
import core.util.CheckUtils;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_SENSOR_VIBRATOR")
@NBSInstrumented
public class VibratorHandler extends BaseHandler {
	public VibratorHandler(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	@Override
	public void execute(final String params) {
		long milliseconds = 200;
		if (CheckUtils.isNotBlank(params)) {
			try {
				JSONObject json = NBSJSONObjectInstrumentation.init(params);
				milliseconds = json.optLong("milliseconds", 200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Zero or negative durations skip vibration. Any failure, such as no viewer fragment or no
		// vibrator service, is swallowed silently.
		if (milliseconds > 0) {
			try {
				Context context = getViewerFragment().getActivity()
						.getApplication();
				Vibrator vibrator = (Vibrator) context
						.getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(milliseconds);
			} catch (Throwable e) {
			}
		}
	}
}
