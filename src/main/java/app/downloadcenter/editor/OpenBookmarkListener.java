/*
 * Opens the bookshelf screen from the download center: a click builds an explicit intent for
 * BookShelf from the fragment's host activity, adds the bookmark label string as the "title"
 * extra, and starts it from the fragment.
 */
package app.downloadcenter.editor;

import android.content.Intent;
import android.view.View;

import com.elnoren.bookshelf.BookShelf;
import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadcenter.ui.DownloadCenterFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenBookmarkListener implements View.OnClickListener {
    private final DownloadCenterFragment fragment;

    public OpenBookmarkListener(DownloadCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The click work is bracketed by the instrumentation enter and exit calls, so the exit
        // call must stay last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // create intent and Jump to book shelf
        Intent intent = new Intent(DownloadCenterFragment.getHostActivity(fragment), BookShelf.class);
        intent.putExtra("title", fragment.getString(R.string.downloadcenter_bookmark));
        fragment.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
