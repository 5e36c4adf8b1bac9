/*
 * On click, opens StartSignActivity with the activity's user id under the extra key User_Id, then
 * finishes the current activity so back navigation does not return to it.
 */
package b.f.q.ba.signinfo;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.sign.ui.SignInfoActivity;
import com.elnoren.mobile.sign.ui.StartSignActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import b.f.q.ba.util.LogUtil;

@NBSInstrumented
public class StartSignClickListener implements View.OnClickListener{
	public final SignInfoActivity activity;
	public StartSignClickListener(SignInfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		Intent intent = new Intent(activity, StartSignActivity.class);
        LogUtil.logInfo("传递userId：" + SignInfoActivity.getUserId(activity));
        // The receiving side must read this same key, or the id is lost.
        intent.putExtra("User_Id", SignInfoActivity.getUserId(activity));
        activity.startActivity(intent);
        activity.finish();
		NBSActionInstrumentation.onClickEventExit();
	}

}
