/*
 * Click handler for one row's delete button, holding the adapter and the bookmark that row showed
 * when it was bound. A tap passes a fast-click filter and then reaches the adapter's action
 * listener as a delete request.
 */
package bookmark.ui;

import android.view.View;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.bookmark.Bookmark;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class BookmarkDeleteListener implements View.OnClickListener {
    public final BookmarkAdapter adapter;
    public final Bookmark bookmark;

    public BookmarkDeleteListener(BookmarkAdapter adapter, Bookmark bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Rapid repeat taps are dropped. The exit call still runs before returning so every enter
        // call gets its matching exit.
        if (CommonUtils.isFastClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        BookmarkAdapter.getListener(adapter).onDelete(bookmark);
        NBSActionInstrumentation.onClickEventExit();
    }
}
