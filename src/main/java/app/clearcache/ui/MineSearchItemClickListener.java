/*
 * Sends a clicked Option to the option listener that MineSearchAdapter returns from
 * getOptionListener. The listener is fetched at click time with no null check, so the adapter must
 * have one set. The NBS instrumentation enter and exit calls wrap the call.
 */
package app.clearcache.ui;

import android.view.View;

import com.elnoren.mobile.main.ui.MineSearchAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.datalist.Option;

@NBSInstrumented
public class MineSearchItemClickListener implements View.OnClickListener {
    public final Option item;
    public final MineSearchAdapter adapter;

    public MineSearchItemClickListener(MineSearchAdapter adapter, Option item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        MineSearchAdapter.getOptionListener(adapter)
                .onOptionClick(item);
        NBSActionInstrumentation.onClickEventExit();
    }
}
