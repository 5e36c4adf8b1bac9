/*
 * Reads the topsign flag from JSON parameters and runs a SaveResourceStatusTask on a shared
 * executor. A value of 1 runs it at once, while 0 first shows a non-cancelable confirmation dialog
 * whose OK button hands the task to ConfirmExecuteListener. Any other value does nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.datalist.ExecutorFactory;
import app.readsubject.TargetNames;

import com.elnoren.mobile.R;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.concurrent.Executor;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_TOP_RECENT_RECORD")
@NBSInstrumented
public class TopRecentRecordHandler extends BaseHandler {
	/**
	 * Static, so every handler instance submits to the same executor.
	 */
	public final static Executor executor = ExecutorFactory.createDefaultExecutor();

	public TopRecentRecordHandler(Activity activity, WebClient webClient) {
		super(activity, webClient);
	}

	public static Executor getExecutor() {
		return executor;
	}

	@Override
	public void execute(String params) {
		if (StringUtils3.isEmpty(params)) {
			return;
		}
		// Built before parsing so the same instance can go to the dialog listener; left unexecuted
		// unless topsign is 1 or confirmed 0.
		AsyncTask<Application, Void, String> task = new SaveResourceStatusTask(this, params);
		int isTop = -1;//-1为默认值
		try {
			JSONObject object = NBSJSONObjectInstrumentation.init(params);
			// A missing key, non-numeric value or parse failure keeps -1, e.g. {"topsign":"x"}
			// yields -1.
			isTop = object.optInt("topsign", -1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isTop == 1) {
			task.executeOnExecutor(executor, getActivity().getApplication());
		} else if (isTop == 0) {
			Activity mContext = getActivity();
			CustomDialog builder = new CustomDialog(mContext);
			builder.setMessageText("确定要取消常用吗？");
			builder.setCancelable(false);
			builder.setOkButton(R.string.ok, new ConfirmExecuteListener(this, task)).setCancelButton(R.string.cancel, new CancelStatusClickListener(this, params));
			builder.show();
		}
	}
}
