/*
 * A clickable text span that calls SearchFragment.openFromLink on tap and leaves the text's paint
 * unchanged.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

// 可点击Span：点击后交给 SearchFragment 处理
@NBSInstrumented
public class ResourceLinkSpan extends ClickableSpan {
    public final SearchFragment fragment;

    public ResourceLinkSpan(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls are paired around the handler; if openFromLink
        // throws, the exit call is skipped.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        SearchFragment.openFromLink(fragment);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 不修改文字样式（不加链接色和下划线）
    }
}
