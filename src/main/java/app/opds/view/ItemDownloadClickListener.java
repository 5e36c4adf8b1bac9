/*
 * Forwards a tap on a row's download indicator, together with that row's BookInfo, to the
 * adapter's BookClickCallback.
 */
package app.opds.view;

import android.view.View;

import com.fanzhou.bookstore.document.BookInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ItemDownloadClickListener implements View.OnClickListener {
    public final BookInfoAdapter adapter;
    public final BookInfo info;

    public ItemDownloadClickListener(BookInfoAdapter adapter, BookInfo bookInfo) {
        this.adapter = adapter;
        info = bookInfo;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler, and the callback must
        // already be set on the adapter.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        BookInfoAdapter.getItemClickListener(adapter).onBookClick(info);
        NBSActionInstrumentation.onClickEventExit();
    }
}
