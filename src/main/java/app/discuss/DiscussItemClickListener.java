/*
 * Click listener for one row of DiscussListAdapter. It keeps that row's Discuss and, on click,
 * asks the adapter to open that discussion's detail screen, between the instrumentation enter and
 * exit calls.
 */
package app.discuss;

import android.view.View;

import com.elnoren.misavio.common.model.Discuss;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DiscussItemClickListener implements View.OnClickListener{

	public final DiscussListAdapter owner;
	/**
	 * Captured when getView binds the row, so a recycled row gets a fresh listener holding the
	 * Discuss it now shows.
	 */
	public final Discuss discuss;
	
	public DiscussItemClickListener(DiscussListAdapter _owner, Discuss _discuss){
		owner = _owner;
		discuss = _discuss;
	}
	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		owner.openDiscussDetail(discuss);
		NBSActionInstrumentation.onClickEventExit();
	}

}
