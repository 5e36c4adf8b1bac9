/*
 * Lets the user reorder records by dragging. onCreate builds the RecyclerView over the view
 * model's record list, attaches an ItemTouchHelper whose RecordDragCallback works on the adapter,
 * observes the records LiveData and asks the view model to load. The adapter reports a drag start
 * through onItemTouched and a changed order through onOrderChanged. On back, the orderChanged flag
 * decides whether the screen simply closes or runs the save queries first.
 */
package com.elnoren.mobile.study.record.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import app.api.urls.record.RecordAdapter;
import app.api.urls.record.RecordDragCallback;
import app.api.urls.record.SortBackObserver;
import app.api.urls.record.SortLoadingObserver;
import app.api.urls.record.SortLogObserver;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.study.record.viewmodel.CommonRecordSortViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Sorts the records in common use: a row is dragged by its handle; leaving the screen after a
 * change saves the new order locally and sends it to the server.
 */
@NBSInstrumented
public class CommonRecordSortActivity extends AppCompatActivity
        implements RecordAdapter.OnRecordChangeListener, CToolbar.OnActionClickListener {

    public CToolbar toolbar;
    public RecyclerView recyclerView;
    public RecordAdapter adapter;
    public ItemTouchHelper touchHelper;
    public CommonRecordSortViewModel viewModel;
    /**
     * Set by the adapter's change callback and read once per back press; false means there is
     * nothing to save.
     */
    public boolean orderChanged;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CommonRecordSortActivity.class));
    }

    public static RecordAdapter getAdapter(CommonRecordSortActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_record_sort);
        // The view model comes from ViewModelProviders, so the same instance outlives a
        // configuration change of this activity.
        viewModel = ViewModelProviders.of(this).get(CommonRecordSortViewModel.class);
        toolbar = (CToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.common_record_sort_title));
        toolbar.setOnActionClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_common_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecordAdapter(this, viewModel.getRecords());
        adapter.setDownloader(viewModel.getResourceManager());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new RecordDragCallback(adapter));
        touchHelper.attachToRecyclerView(recyclerView);
        viewModel.getLiveRecordsData().observe(this, new SortLogObserver(this));
        viewModel.loadRecords();
    }

    @Override
    public void onActionClick(View actionView) {
        // The toolbar's left action goes through onBackPressed, so a changed order is saved the
        // same way as with the system back key.
        if (actionView == toolbar.getLeftAction()) {
            onBackPressed();
        }
    }

    /**
     * Without a change the screen just closes; after one, it closes once the new order is saved.
     */
    @Override
    public void onBackPressed() {
        if (!orderChanged) {
            super.onBackPressed();
            return;
        }
        // Cleared before observing, so a second back press while the save runs closes the screen
        // at once instead of adding another pair of observers.
        orderChanged = false;
        viewModel.queryCheckState().observe(this, new SortBackObserver(this));
        viewModel.queryDeleteState().observe(this, new SortLoadingObserver(this));
    }

    @Override
    public void onOrderChanged() {
        orderChanged = true;
    }

    @Override
    public void onItemTouched(RecordAdapter.ItemViewHolder holder) {
        // ItemTouchHelper begins dragging the holder the adapter passes in from its listener.
        touchHelper.startDrag(holder);
    }
}
