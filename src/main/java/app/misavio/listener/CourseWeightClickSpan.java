/*
 * Makes text in a CourseWeightAdapter row into a link for one weight item and config. A click is
 * forwarded to the adapter's listener as onConfigClick. Drawing styles the span as underlined text
 * in a fixed colour, at 16 sp converted to pixels with the adapter's context.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.cover.util.DensityUtil;

import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.ui.CourseWeightAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CourseWeightClickSpan extends ClickableSpan {
    private final CourseWeightAdapter adapter;
    private final CourseWeightItem item;
    private final Config config;

    public CourseWeightClickSpan(CourseWeightAdapter adapter, CourseWeightItem item, Config config) {
        super();
        this.adapter = adapter;
        this.item = item;
        this.config = config;
    }

    @Override
    public void onClick(@NonNull View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // With no listener set on the adapter, tapping the link does nothing.
        if (CourseWeightAdapter.getListener(adapter) != null) {
            CourseWeightAdapter.getListener(adapter).onConfigClick(item, config);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint textPaint) {
        // The base styling is applied first, and the lines below then override colour, underline
        // and size.
        super.updateDrawState(textPaint);
        // The colour is parsed from a hex string each time the span is drawn, instead of taking
        // the paint's link colour.
        textPaint.setColor(Color.parseColor("#0099ff"));
        textPaint.setUnderlineText(true);
        // The text size is set in pixels, so 16 sp must be converted with the adapter's context to
        // follow the display's scaling.
        float textSize = DensityUtil.spToPx(CourseWeightAdapter.getContext(adapter), 16.0F);
        textPaint.setTextSize(textSize);
    }
}
