/*
 * Handles taps in the emoji panel grid: it looks up the tapped smiley item in the adapter by
 * position and passes it to the fragment's smile listener, if one is set.
 */
package app.chat.group2;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.chat.util.SmileUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击表情面板里的表情
 */
@NBSInstrumented
public class EmojiItemClickListener implements AdapterView.OnItemClickListener {

    private final ExpressionFragment owner;

    private final SmileAdapter adapter;

    public EmojiItemClickListener(ExpressionFragment owner, SmileAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The instrumentation enter and exit calls bracket the handler body, so any early return
		// added here must still reach the exit call.
		NBSActionInstrumentation.onItemClickEnter(view, position, this);
		SmileUtils.SmileItem item = adapter.getItem(position);
		if (ExpressionFragment.getSmileListener(owner) != null) {
			ExpressionFragment.getSmileListener(owner).onSmileSelected(item);
		}
		NBSActionInstrumentation.onItemClickExit();
	}
}
