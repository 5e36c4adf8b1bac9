/*
 * Click handler that passes a tap on a book attachment view to its performAction method, between
 * NBS instrumentation enter and exit calls.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewBook;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookActionListener implements View.OnClickListener {
    public final AttachmentViewBook book;

    public BookActionListener(final AttachmentViewBook book) {
        this.book = book;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls pair up around the single delegated action.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        book.performAction();
        NBSActionInstrumentation.onClickEventExit();
    }
}
