package app.oa.schedule;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.viewmodel.ScheduleListViewModel;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.search.BaseFragment;
import app.common.dialog.CustomDialog;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.attachment.media.PreferenceUtils;

/**
 * Listener fields declared further down are initialized at construction, so they already exist
 * when onCreateView calls initView.
 */
@NBSInstrumented
public class ScheduleFragment2 extends BaseFragment implements View.OnClickListener,
        ScheduleFragment.ScheduleInputListener, ScheduleListAdapter.ItemStateListener {

    public ScheduleListViewModel viewModel;  //数据源
    /**
     * This same list object is shared with the adapter and the listeners. ScheduleListObserver
     * refills it in place, so their references stay valid.
     */
    public List<ScheduleInfo> scheduleList = new ArrayList<>(); //显示的数据
    public Button leftButton;   //左按钮
    public Button rightButton;  //右按钮
    public TextView addHintView;  //添加提示文字
    public TextView titleView; //标题
    public SwipeRefreshLayout refreshLayout;  //刷新组件
    public SortPopupWindow sortPopup;//排序弹框
    public RelativeLayout noDataLayout;//无数据时显示layout
    public SwipeRecyclerView recyclerView;
    public View guideView;
    public ImageView noDataTipImage;

    /**
     * Takes no arguments; sort and guide state come from preferences.
     */
    public static ScheduleFragment2 newInstance() {
        return new ScheduleFragment2();
    }

    /**
     * Binds the views and wires their listeners. It must run before loadSchedules, because
     * setDragEnabled and ScheduleListObserver use recyclerView and noDataLayout.
     */
    public void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_down, 0);
        titleView.setCompoundDrawablePadding(20);
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toolbar_add, 0, 0, 0);
        noDataTipImage = (ImageView) view.findViewById(R.id.schedule_no_data_tips);
        recyclerView = view.findViewById(R.id.schedule_data_rv);
        guideView = view.findViewById(R.id.schedule_guide);
        noDataLayout = view.findViewById(R.id.rl_no_data_tip);
        addHintView = view.findViewById(R.id.tv_add_span_mid);
        refreshLayout = view.findViewById(R.id.swiperefreshlayout);

        //初始化recyclerview
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(menuClickListener);
        recyclerView.addItemDecoration(new com.yanzhenjie.recyclerview.widget.DefaultItemDecoration(Color.parseColor("#ebebeb")));

        //初始化view
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.schedule_title);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        addHintView.setOnClickListener(this);
        guideView.setOnClickListener(this);
        //点击过就不显示了
        int index = PreferenceUtils.getInt(getContext(), "schedule_guide_img_key", 0);
        guideView.setVisibility((index == 0) ? View.VISIBLE : View.GONE);

        //初始化刷新组件
        refreshLayout.setRefreshing(false);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light
                , android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Shows the delete confirmation. The row position is handed to DeleteConfirmListener on the OK
     * button.
     */
    public void confirmDelete(int position) {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setMessageText(getResources().getString(R.string.schedule_delete_dialog_tip));
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setCancelButton(getResources().getString(R.string.schedule_cancle_text), new DeleteCancelListener(this));
        dialog.setOkButton(getResources().getString(R.string.schedule_text_confirm), new DeleteConfirmListener(this, position)).show();
    }


    //只有默认排序时才能拖动，其余排序设成null
    public void setDragEnabled(int flag) {
        // Null listeners for other flags also keep DragStateListener from saving an order the user
        // did not arrange by hand.
        recyclerView.setOnItemMoveListener(flag == 0 ? moveListener : null);
        recyclerView.setOnItemStateChangedListener(flag == 0 ? stateChangedListener : null);
        recyclerView.setLongPressDragEnabled(flag == 0);
    }

    /**
     * Opens the edit dialog for the row. ScheduleEditCallback keeps the position so it can write
     * the result back to the same index.
     */
    public void editSchedule(int position) {
        ScheduleDialogs scheduleDialog = new ScheduleDialogs(getContext(), scheduleList.get(position));
        scheduleDialog.show();
        scheduleDialog.setEditListener(new ScheduleEditCallback(this, position));
    }

    public com.yanzhenjie.recyclerview.SwipeMenuCreator swipeMenuCreator = new ItemMenuCreator(this);

    public com.yanzhenjie.recyclerview.OnItemMenuClickListener menuClickListener = new MenuItemClickListener(this);

    /**
     * Each call observes fresh LiveData from the view model, replacing the previous observer.
     */
    public void loadSchedules(int flag) {
        // Drag support is reset on every reload, so changing the sort turns dragging on or off
        // right away.
        setDragEnabled(flag);
        observeSchedules(viewModel.getSchedules(flag));

    }

    /**
     * The LiveData currently observed. It is kept so the next load can detach it, leaving one
     * source feeding scheduleList.
     */
    private LiveData<List<ScheduleInfo>> observedSchedules;

    private void observeSchedules(LiveData<List<ScheduleInfo>> data) {
        if (observedSchedules != null) {
            // Without this, an older source could still emit and overwrite scheduleList with a
            // differently sorted result.
            observedSchedules.removeObservers(this);
        }
        observedSchedules = data;
        // The fragment is the lifecycle owner, so LiveData only delivers while the fragment is
        // active.
        data.observe(this, new ScheduleListObserver(this));
    }

    //返回后重新加载列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, including a cancelled result.
        loadSchedules(sortFlag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_schedule, null);
        initView(view);
        // The view model is obtained after initView and before loadSchedules, which needs it.
        viewModel = ViewModelProviders.of(this).get(ScheduleListViewModel.class);
        // Restores the sort that SortOptionListener saved under this key, so the last choice
        // carries across visits.
        sortFlag = PreferenceUtils.getInt(getContext(), "ScheduleSortFlag", 0);
        loadSchedules(sortFlag);
        //进模块到服务端拉数据
        if (NetworkUtils2.isNetworkAvailable(getContext())) {
            //推送标签，成功后在回调中推送待办
            ScheduleSync.pushLabels(
                    getContext(), 
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    scheduleUploadCallback);
            // The pull starts right after the push request and is not chained to the push
            // callbacks. Its callback reloads the list on success.
            ScheduleSync.pullData(
					getContext(),
					AccountManager.getInstance().getCurrentAccount().getUid(),
					refreshCallback);
        }
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true; whether the screen closes is decided by confirmExit.
        confirmExit();
        return true;

    }

    //退出判断
    public void confirmExit() {
        ScheduleFragment inputDialog = this.inputDialog;
        // Asks first only when the add dialog exists and holds non-blank text. For example, input
        // of only spaces trims to empty and the activity finishes immediately.
        if (inputDialog != null && !StringUtils3.isEmpty(inputDialog.inputView.getText().toString().trim())) {
            CustomDialog dialog = new CustomDialog(getContext());
            dialog.setMessageText(getResources().getString(R.string.schedule_cancle_dialog_tip_1));
            dialog.setCancelable(false);
            dialog.setCancelButton(getResources().getString(R.string.schedule_cancle_text), new DiscardCancelListener(this));
            dialog.setOkButton(getResources().getString(R.string.schedule_text_confirm), new ExitConfirmListener(this)).show();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Current sort: 0 is the default manual order with dragging, and 1 to 3 match the other three
     * radio buttons in SortPopupWindow, in order.
     */
    public int sortFlag = 0;
    public SortPopupWindow.SortListener sortListener = new SortOptionListener(this);

    //显示排序弹框
    public void showSortPopup() {
        // The popup is built once and then reused. Its checked button is read from preferences
        // only at construction and afterwards follows the user's own taps.
        if (sortPopup == null) {
            sortPopup = new SortPopupWindow(getActivity());
            sortPopup.setOnDismissListener(new SortPopupDismissListener(this));
            sortPopup.setSortListener(sortListener);
        }
        sortPopup.showNearView(titleView);
        // The arrow points up while the popup is open; SortPopupDismissListener turns it back
        // down.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.blue_ic_up, 0);
        titleView.setCompoundDrawablePadding(20);
    }

    /**
     * Created on the first add and then reused. confirmExit reads its text to decide whether to
     * ask before leaving.
     */
    public ScheduleFragment inputDialog;

    // 显示输入新的提醒对话框
    private void showAddDialog() {
        if (inputDialog == null) {
            // First creation registers this fragment as the input listener once. Later opens only
            // show the dialog again and refocus the input before raising the keyboard.
            inputDialog = new ScheduleFragment(getActivity());
            inputDialog.show();
            inputDialog.setInputListener(this);
            inputDialog.setKeyboardShown(true, inputDialog.inputView);
        } else {
            inputDialog.show();
            inputDialog.inputView.requestFocus();
            inputDialog.setKeyboardShown(true, inputDialog.inputView);
        }
    }

    //刷新Schedule列表
    @Override
    public void refreshSchedules() {
        // Called back by the input dialog, presumably after it stores a new item, and reloads with
        // the current sort.
        loadSchedules(sortFlag);
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit bracket every click. No branch returns early, so the exit
        // call always runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnRight) {
            showAddDialog();
        } else if (id == R.id.tvTitle) {
            showSortPopup();
        } else if (id == R.id.schedule_guide) {
            // Storing 1 hides the guide from now on, because initView shows it only for 0.
            PreferenceUtils.putInt(getContext(), "schedule_guide_img_key", 1);
            guideView.setVisibility(View.GONE);
        } else if (id == R.id.tv_add_span_mid) {
            showAddDialog();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaced by ScheduleListObserver on every reload and read by the menu and move listeners. It
     * stays null until the observer first runs.
     */
    public ScheduleListAdapter adapter;

    //任务拖拽
    public com.yanzhenjie.recyclerview.touch.OnItemMoveListener moveListener = new ItemMoveListener(this);

    /**
     * 保存手动排序
     */
    public class SaveOrderTask extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            // Rows with flag 1 are skipped but still count toward the index. For example, with a
            // flag-1 row at index 0, the first real item is saved with order position 1.
            for (int i = 0; i < scheduleList.size(); i++) {
                if (scheduleList.get(i).getFlag() != 1) {
                    // The server id is copied from the stored record onto the list item before the
                    // item is saved.
                    ScheduleInfo info = ScheduleDbHelper.getInstance(getContext())
                            .findByCid(scheduleList.get(i).getCid());
                    scheduleList.get(i).setSid(info.getSid());
                    scheduleList.get(i).setOrderposition(i);
                    ScheduleDbHelper.getInstance(getContext()).saveSchedule(scheduleList.get(i));
                    // Only rows that have a non-zero sid get sync state 2; rows with sid 0 are
                    // saved locally without it.
                    if (scheduleList.get(i).getSid() != 0) {
                        ScheduleDbHelper.getInstance(getContext())
                                .setSyncState(scheduleList.get(i).getCid(), 2);
                    }
                }
            }
            if (NetworkUtils2.isNetworkAvailable(getContext())) {
                //推送标签，成功后在回调中推送待办
                ScheduleSync.pushLabels(
                        getContext(),
                        AccountManager.getInstance().getCurrentAccount().getUid(),
                        scheduleUploadCallback);
            }
            return null;
        }
    }

    //item拖动移动状态变化
    public com.yanzhenjie.recyclerview.touch.OnItemStateChangedListener stateChangedListener = new DragStateListener(this);

    //标签推送回调
    public PushCallback scheduleUploadCallback = new ScheduleUploadCallback(this);

    //任务待办推送回调
    public PushCallback labelUploadCallback = new LabelUploadCallback(this);

    //任务拉取回调
    public PushCallback refreshCallback = new RefreshDoneCallback(this);

    //下拉刷新
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);

    @Override
    public void onDoneChanged(final int position, boolean isChecked) {
        // The sound plays on both check and uncheck.
        SoundPlayer.playDoneSound(getContext());
        scheduleList.get(position).setDonestate(isChecked ? 1 : 0);
        ScheduleInfo info = ScheduleDbHelper.getInstance(getContext())
                .findByCid(scheduleList.get(position).getCid());
        // The database record is updated and saved, then the list is rebuilt from the view model.
        // The in-memory change just above lasts only until that reload.
        info.setDonestate(isChecked ? 1 : 0);
        ScheduleManager2.create(getContext()).markFinished(info);
        loadSchedules(sortFlag);
    }

    @Override
    public void onItemClick(int adapterPosition) {
        // Rows with done state 1 ignore taps; other rows open the edit dialog.
        if (scheduleList.get(adapterPosition).getDonestate() == 1) {
            return;
        }
        editSchedule(adapterPosition);
    }
}
