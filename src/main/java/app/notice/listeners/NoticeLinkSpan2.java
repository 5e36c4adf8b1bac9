/*
 * A clickable text span that, when tapped, opens the purse page URL from ApiUrls using the item's
 * context, and draws its text in a fixed colour.
 */
package app.notice.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.api.urls.ApiUrls;
import app.attachment.media.UrlOpener;

import com.elnoren.mobile.notify.widget.NoticeBaseItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoticeLinkSpan2 extends ClickableSpan {

    public final NoticeBaseItem item;

    public NoticeLinkSpan2(NoticeBaseItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View widget) {
        NBSActionInstrumentation.onClickEventEnter(widget, this);
        String url = ApiUrls.myPurseUrl();
        UrlOpener.open(item.getContext(), url);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the colour is set and super is not called, so ClickableSpan's default underline is
        // not applied to this span.
        ds.setColor(0xff0099ff);
    }
}
