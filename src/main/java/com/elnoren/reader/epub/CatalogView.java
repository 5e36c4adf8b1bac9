/*
 * A FrameLayout holding a vertical RecyclerView whose adapter shares the catalogs list instance,
 * so loadCatalog refills that list in place and then notifies. Chapters come from the reader core
 * reached through the listener, and row events go through a CatalogCallbackImpl built with this
 * view. selectedCatalog is read through the static accessor, but nothing in this class assigns it.
 */
package com.elnoren.reader.epub;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import app.reader.epub.ui.CatalogAdapter;
import app.reader.epub.ui.CatalogCallbackImpl;
import app.reader.epub.ui.CatalogRefreshTask;
import app.reader.epub.ui.PageStyle;
import app.reader.epub.ui.ReaderCore;
import app.reader.epub.ui.ReaderSession;
import app.reader.epub.ui.RefreshListener;

import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalog page of the navigation panel: the book's chapters, the current one marked; a click
 * hands the chapter to the reader's listener.
 */
public class CatalogView extends FrameLayout {
    public RecyclerView recyclerView;
    public CatalogAdapter adapter;
    public OnCatalogListener listener;
    public Catalog selectedCatalog;
    public List<Catalog> catalogs = new ArrayList<>();

    /**
     * Redraws all rows whatever the style. A RecyclerView does not allow a notify while it is
     * computing layout, so in that case the redraw is posted to run after the current pass.
     */
    public RefreshListener refreshListener = new RefreshListener() {
        @Override
        public void onRefresh(PageStyle style) {
            if (recyclerView.isComputingLayout()) {
                post(new CatalogRefreshTask(CatalogView.this));
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public CatalogView(Context context) {
        super(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CatalogAdapter();
        adapter.setCatalogs(catalogs);
        adapter.setCallback(new CatalogCallbackImpl(this));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static CatalogAdapter getAdapter(CatalogView view) {
        return view.adapter;
    }

    public static Catalog getSelectedCatalog(CatalogView view) {
        return view.selectedCatalog;
    }

    public static OnCatalogListener getListener(CatalogView view) {
        return view.listener;
    }

    public void setOnCatalogListener(OnCatalogListener listener) {
        this.listener = listener;
    }

    public RefreshListener getRefreshListener() {
        return refreshListener;
    }

    /** Shows the chapters of the open document. */
    public void loadCatalog() {
        catalogs.clear();
        // With no listener, or no open document, the list stays empty and the adapter is still
        // notified, so stale chapters disappear.
        if (listener != null && listener.getReaderCore().getSession().getDocument() != null) {
            catalogs.addAll(listener.getReaderCore().getSession().getDocument().getCatalogs());
        }
        adapter.notifyDataSetChanged();
    }

    /** Draws the rows again, such as after the current chapter changed. */
    public void refresh() {
        // The refresh listener does not look at the style it is given, so passing null only
        // redraws the rows.
        refreshListener.onRefresh(null);
    }

    public interface OnCatalogListener {
        ReaderCore getReaderCore();

        void onCatalogClick(Catalog catalog);

        /** The chapter row's click, as the adapter passes it on. */
        default void jumpToCatalog(Catalog catalog) {
            onCatalogClick(catalog);
        }

        /**
         * Goes through getReaderCore on every call, so it follows whichever core the
         * implementation returns at that moment.
         */
        default ReaderSession getReaderState() {
            return getReaderCore().getSession();
        }
    }
}
