/*
 * Click listener for one catalog row. It forwards the tapped Catalog to the adapter's callback,
 * with the call placed between the instrumentation enter and exit hooks.
 */
package app.reader.epub.ui;

import android.view.View;

import com.elnoren.reader.epub.nativeapi.Catalog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CatalogClickListener implements View.OnClickListener {
    public final CatalogAdapter adapter;
    public final Catalog catalog;

    public CatalogClickListener(CatalogAdapter adapter, Catalog catalog) {
        this.adapter = adapter;
        this.catalog = catalog;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The callback is read when the click happens, not at bind time, so a callback replaced
        // after binding still receives the tap.
        CatalogAdapter.getCallback(adapter).jumpToCatalog(catalog);
        NBSActionInstrumentation.onClickEventExit();
    }
}
