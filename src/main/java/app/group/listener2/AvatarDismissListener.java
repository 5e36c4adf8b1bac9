/*
 * Click handler that dismisses the given PopupWindow over the avatar viewer, with the work wrapped
 * in the instrumentation enter and exit calls.
 */
package app.group.listener2;

import android.view.View;
import android.widget.PopupWindow;

import com.elnoren.mobile.group.ui.UserAvatarViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class AvatarDismissListener implements View.OnClickListener {
	public final UserAvatarViewerActivity activity;
	public final PopupWindow popupWindow;

    public AvatarDismissListener(UserAvatarViewerActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }
    
	@Override
	public void onClick(View v) {
		// The enter and exit calls bracket the handler's work, and each path through onClick pairs
		// one enter with one exit.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		popupWindow.dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}
}
