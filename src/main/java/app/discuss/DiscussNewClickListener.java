/*
 * Click listener that opens DiscussNewActivity from the held DiscussDetailActivity. It puts no
 * extras on the Intent and wraps the launch in the instrumentation enter and exit calls.
 */
package app.discuss;

import android.content.Intent;
import android.view.View;

import com.elnoren.misavio.aphone.ui.discuss.DiscussDetailActivity;
import com.elnoren.misavio.aphone.ui.discuss.DiscussNewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscussNewClickListener implements View.OnClickListener{

	public final DiscussDetailActivity activity;
	public DiscussNewClickListener(DiscussDetailActivity _activity){
		activity = _activity;
	}
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Nothing here finishes the detail activity, so it stays on the back stack under the
		// new-discussion screen.
		Intent intent = new Intent(activity, DiscussNewActivity.class);
		activity.startActivity(intent);
		NBSActionInstrumentation.onClickEventExit();
	}

}
