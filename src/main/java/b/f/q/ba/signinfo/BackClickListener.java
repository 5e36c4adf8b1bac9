/*
 * Routes a click to the activity's onBackPressed, so the view behaves like the system back action.
 * The call sits between the instrumentation enter and exit calls so the click is recorded.
 */
package b.f.q.ba.signinfo;

import android.view.View;

import com.elnoren.mobile.sign.ui.SignInfoActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BackClickListener implements View.OnClickListener{

	public final SignInfoActivity activity;
	public BackClickListener(SignInfoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.onBackPressed();
		NBSActionInstrumentation.onClickEventExit();
	}

}
