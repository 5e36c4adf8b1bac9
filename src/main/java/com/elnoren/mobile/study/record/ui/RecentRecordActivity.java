/*
 * Lists the recent records in a swipeable RecyclerView and handles their actions. onCreate wires
 * the toolbar, swipe menu creator, menu and item click listeners and the adapter to helper classes
 * that each take this activity, then observes the records LiveData and starts a load. Those
 * helpers reach back through the static getters and static handlers below, which query the view
 * model and show confirm dialogs. Every LiveData observe call is bound to this activity's
 * lifecycle, so its observer is dropped when the activity is destroyed.
 */
package com.elnoren.mobile.study.record.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;

import app.api.urls.record.RecentRecordAdapter;
import app.api.urls.record.RecentRecordClickListener;
import app.api.urls.record.RecordDeleteConfirmListener;
import app.api.urls.record.RecordDialogCancelListener;
import app.api.urls.record.RecordDialogDismissListener;
import app.api.urls.record.RecordItemActionForwarder;
import app.api.urls.record.RecordItemClickListener;
import app.api.urls.record.RecordListObserver;
import app.api.urls.record.RecordLoadingObserver;
import app.api.urls.record.RecordMessageObserver;
import app.api.urls.record.RecordSwipeMenuCreator;
import app.api.urls.record.RecordSwipeOpenListener;
import app.api.urls.record.ToolbarBackListener;
import app.common.dialog.CustomDialog;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.mobile.study.record.viewmodel.RecentRecordViewModel;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The recent records (pinned ones first, then the recently used): a tap opens a record, the
 * option icon pins it, a swipe offers to unpin or delete it.
 */
@NBSInstrumented
public class RecentRecordActivity extends AppCompatActivity {

    public CToolbar toolbar;
    public SwipeRecyclerView recyclerView;
    public RecentRecordAdapter adapter;
    public RecentRecordViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_record);
        // ViewModelProviders keeps one view model per activity across configuration changes.
        viewModel = ViewModelProviders.of(this).get(RecentRecordViewModel.class);
        toolbar = (CToolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.recent_record_title));
        toolbar.setOnActionClickListener(new ToolbarBackListener(this));
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_recent_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The menu creator builds each row's swipe menu; taps on its buttons go to
        // RecordSwipeOpenListener, and taps on the row itself go to RecordItemClickListener.
        recyclerView.setSwipeMenuCreator(new RecordSwipeMenuCreator(this));
        recyclerView.setOnItemMenuClickListener(new RecordSwipeOpenListener(this));
        recyclerView.setOnItemClickListener(new RecordItemClickListener(this));
        adapter = new RecentRecordAdapter(this, viewModel.getResourceManager());
        adapter.setListener(new RecordItemActionForwarder(this));
        recyclerView.setAdapter(adapter);
        viewModel.getRecordsLiveData().observe(this, new RecordListObserver(this));
        viewModel.loadRecords();
    }

    public static RecentRecordAdapter getAdapter(RecentRecordActivity activity) {
        return activity.adapter;
    }

    public static RecentRecordViewModel getViewModel(RecentRecordActivity activity) {
        return activity.viewModel;
    }

    public static CToolbar getToolbar(RecentRecordActivity activity) {
        return activity.toolbar;
    }

    /**
     * Builds one swipe button: opaque white text of size 15 on the given background, as wide as
     * the recent_record_menu_width dimension and as tall as the row, since its height is
     * MATCH_PARENT.
     */
    public static SwipeMenuItem createMenuItem(RecentRecordActivity activity, String text, int backgroundColor) {
        return new SwipeMenuItem(activity)
                .setText(text)
                .setTextColor(0xFFFFFFFF)
                .setTextSize(15)
                .setBackgroundColor(backgroundColor)
                .setWidth(activity.getResources().getDimensionPixelSize(R.dimen.recent_record_menu_width))
                .setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Pins (1) or unpins (0) a record: the local top sign is set, then the list is loaded again;
     * the change is also sent to the server.
     */
    public static void handleRecordOption(RecentRecordActivity activity, ResourceLog log, int flag) {
        // Each call adds a fresh pair of observers to the LiveData the view model returns for this
        // record and flag; the loading observer is also given the flag.
        activity.viewModel.checkRecordStateAt(log, flag).observe(activity, new RecordLoadingObserver(activity, flag));
        activity.viewModel.getRecordResult(log, flag).observe(activity, new RecordMessageObserver(activity));
    }

    /**
     * Swipe menu on a pinned record: asks before taking it off the pinned records.
     */
    public static void handleTopRecordMenuClick(RecentRecordActivity activity, SwipeMenuBridge menu, ResourceLog log) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.something_delete_resource));
        // The delete label comes from the com.elnoren.email module's resources, while the message
        // and the cancel label come from this module's.
        dialog.setOkButton(activity.getString(com.elnoren.email.R.string.delete), new RecordDeleteConfirmListener(activity, log, menu));
        dialog.setCancelButton(activity.getString(R.string.validate_listview_Cancel), new RecordDialogCancelListener(activity, menu));
        // Not cancelable, so neither back nor a touch outside closes the dialog; the user must
        // pick a button, and both button listeners receive the menu bridge.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Swipe menu on a recently used record: asks before deleting it from the records.
     */
    public static void handleRecordMenuClick(RecentRecordActivity activity, SwipeMenuBridge menu, ResourceLog log) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setMessageText(activity.getString(R.string.something_delete_resource));
        dialog.setOkButton(activity.getString(com.elnoren.email.R.string.delete),
                new RecentRecordClickListener(activity, log, new app.widget.swipe.SwipeMenuBridge(menu)));
        dialog.setCancelButton(activity.getString(R.string.validate_listview_Cancel), new RecordDialogDismissListener(activity, menu));
        dialog.setCancelable(false);
        dialog.show();
    }
}
