/*
 * A clickable span that draws in a fixed color with no underline. When tapped, it calls
 * SubjectActivity.openChapter with null rather than a specific Chapter.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.SubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterLinkSpan extends ClickableSpan {

    public final SubjectActivity activity;

    public ChapterLinkSpan(SubjectActivity activity) {
        this.activity = activity;
    }

    //设置样式
    @Override
    public void updateDrawState(TextPaint ds) {
        // An opaque ARGB color. Setting it here replaces the link color that ClickableSpan would
        // otherwise use.
        ds.setColor(0xff0099ff);
        ds.setUnderlineText(false);
    }

    @Override public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        SubjectActivity.openChapter(activity, (Chapter) null);
        NBSActionInstrumentation.onClickEventExit();
    }

}
