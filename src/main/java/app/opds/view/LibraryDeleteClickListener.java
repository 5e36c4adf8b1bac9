/*
 * Click handler for a library row's delete button. It forwards its library to the adapter's
 * OnLibraryDeleteListener, which in OpdsLibraryFragment removes it from the store and the shared
 * list.
 */
package app.opds.view;

import android.view.View;

import com.fanzhou.bookstore.document.OpdsLibraryInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LibraryDeleteClickListener implements View.OnClickListener {
    public final OpdsLibraryAdapter adapter;
    public final OpdsLibraryInfo info;

    public LibraryDeleteClickListener(OpdsLibraryAdapter adapter, OpdsLibraryInfo pInfo) {
        this.adapter = adapter;
        this.info = pInfo;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls must stay paired around the forward. A listener must be set on
        // the adapter before a click, since getListener returns the field as it is.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        OpdsLibraryAdapter.getListener(this.adapter).onLibraryDelete(this.info);
        NBSActionInstrumentation.onClickEventExit();
    }
}
