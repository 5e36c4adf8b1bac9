/*
 * Click handler that drops rapid repeat taps and otherwise sends the book view's attachment to its
 * operationCallback, inside NBS instrumentation calls.
 */
package app.attachment.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.attachment.AttachmentViewBook;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookClickListener implements View.OnClickListener {
    public final AttachmentViewBook book;

    public BookClickListener(final AttachmentViewBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When isFastClick reports true the tap is ignored, and exit is called before returning so
        // that enter stays paired.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // There is no null check here, so operationCallback must be set before clicks arrive.
        book.operationCallback.onOperation(book.attachment);
        NBSActionInstrumentation.onClickEventExit();
    }
}
