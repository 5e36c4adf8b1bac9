/*
 * Item click handler for the device list. The clicked position indexes the activity's device list,
 * and that device is passed to sendBook.
 */
package app.transfer;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 从列表中选择设备进行发送
 */
@NBSInstrumented
public class DeviceClickListener implements AdapterView.OnItemClickListener {
	public final WifiSendActivity activity;
	
	public DeviceClickListener(WifiSendActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
		// The enter and exit calls bracket the handler for the NBS instrumentation agent. The
		// position must be a valid index into getDevices, or get throws before sendBook runs.
		NBSActionInstrumentation.onItemClickEnter(view,position,this);
		final WifiDevice devBean = WifiSendActivity.getDevices(activity).get(position);
        WifiSendActivity.sendBook(activity,devBean);
        NBSActionInstrumentation.onItemClickExit();
	}
}
