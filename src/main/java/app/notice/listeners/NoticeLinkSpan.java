/*
 * A clickable text span that opens the URL from ApiUrls.myPurseUrl in the notice body's context.
 * It draws its text in a fixed link color.
 */
package app.notice.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.api.urls.ApiUrls;
import app.attachment.media.UrlOpener;

import com.elnoren.mobile.notify.widget.ViewNoticeBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeLinkSpan extends ClickableSpan {

    public final ViewNoticeBody noticeBody;

    public NoticeLinkSpan(ViewNoticeBody noticeBody) {
        this.noticeBody = noticeBody;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        // The URL is computed on each click rather than stored.
        String linkUrl = ApiUrls.myPurseUrl();
        UrlOpener.open(noticeBody.getContext(), linkUrl);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // This is an opaque ARGB color. Because super.updateDrawState is not called, the span adds
        // no underline and ignores the paint's own link color.
        int linkColor = 0xff0099ff;
        ds.setColor(linkColor);
    }
}
