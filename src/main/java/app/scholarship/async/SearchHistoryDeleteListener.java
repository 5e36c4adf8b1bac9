/*
 * Click listener for a history row's delete icon that passes its bound record to the adapter's
 * delete listener, if one is set, between instrumentation enter and exit calls.
 */
package app.scholarship.async;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import scholarship.model.KeyedRecord;

@NBSInstrumented
public class SearchHistoryDeleteListener implements View.OnClickListener {

	public final SearchHistoryAdapter adapter;
	public final KeyedRecord keyword;

	public SearchHistoryDeleteListener(SearchHistoryAdapter adapter, KeyedRecord keyword) {
		this.adapter = adapter;
		this.keyword = keyword;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The listener is looked up when the click happens; null means none is registered, and the
		// tap is dropped.
		if (SearchHistoryAdapter.getListener(adapter) != null) {
			SearchHistoryAdapter.getListener(adapter).onDelete(keyword);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}
