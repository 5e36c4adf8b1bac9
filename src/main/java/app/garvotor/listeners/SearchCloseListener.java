/*
 * Closes the search screen when its close button is clicked, without setting a result.
 */
package app.garvotor.listeners;

import android.view.View;

import com.selnevio.garvotor.activity.SearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 搜索页关闭按钮点击监听
 */
@NBSInstrumented
public class SearchCloseListener implements View.OnClickListener {
    public final SearchActivity activity;
    public SearchCloseListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // finish() with no setResult here leaves the caller with a canceled result, unless a
        // result was set earlier elsewhere.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
