/*
 * The new to-do entry box runs as a translucent full-screen dialog: the user types a title, sets
 * time and reminder in ScheduleDialogs through ScheduleTimeListener, and picks or adds a label in
 * the label panel or AddLabelDialog. These all fill one ScheduleInfo, which saving inserts through
 * ScheduleManager2 and then replaces with a fresh one. Labels are reloaded from ScheduleDbHelper
 * for the current account whenever the panel opens or a label is chosen. The views exist only
 * after onCreate, so the other methods must run after the dialog is shown.
 */
package app.oa.schedule;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.widget.swipe.SwipeItemClickListener;

import com.elnoren.mobile.R;
import com.elnoren.mobile.mobileoa.schedule.ScheduleInfo;
import com.elnoren.mobile.mobileoa.schedule.ScheduleLabelInfo;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建待办的输入框：输入内容，选择时间提醒和标签，保存后通知列表刷新。
 * The label panel (primary) and the tool bar (secondary) close one by one on a tap outside.
 */
@NBSInstrumented
public class ScheduleFragment extends Dialog implements View.OnClickListener, AddLabelDialog.OnCallbackListener {

    /** Told after a new schedule has been saved. */
    public interface ScheduleInputListener {
        void refreshSchedules();
    }

    public Context context;
    /**
     * The to-do being built; the time listener and label callbacks write into it, and saveSchedule
     * swaps in a new one.
     */
    public ScheduleInfo scheduleInfo = new ScheduleInfo();
    /**
     * The adapter is given this same list, so loadLabels refills it in place instead of replacing
     * it.
     */
    public List<ScheduleLabelInfo> labelList = new ArrayList<>();
    public ScheduleLabelAdapter adapter;
    public ScheduleInputListener inputListener;

    public EditText inputView;
    public View primaryPanel;
    public View secondaryPanel;
    public ImageView calendarIcon;
    public ImageView labelIcon;
    public TextView labelText;
    public View labelClearView;
    public SwipeRecyclerView labelListView;
    public AddLabelDialog addLabelDialog;

    /**
     * Handed to every time dialog this screen opens.
     */
    public ScheduleDialogs.ScheduleEditListener timeListener = new ScheduleTimeListener(this);

    public ScheduleFragment(Context context) {
        // A translucent theme without a title bar, so the entry box sits over the screen beneath.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_schedule_input);
        inputView = (EditText) findViewById(R.id.et_schedule_input);
        primaryPanel = findViewById(R.id.schedule_label_panel);
        secondaryPanel = findViewById(R.id.schedule_tool_panel);
        calendarIcon = (ImageView) findViewById(R.id.iv_schedule_calendar);
        labelIcon = (ImageView) findViewById(R.id.iv_schedule_label);
        labelText = (TextView) findViewById(R.id.tv_schedule_label);
        labelClearView = findViewById(R.id.tv_schedule_no_label);
        labelListView = (SwipeRecyclerView) findViewById(R.id.rv_schedule_labels);

        // Taps on the background go to ClosePanelListener.
        findViewById(R.id.schedule_input_root).setOnClickListener(new ClosePanelListener(this));
        findViewById(R.id.tv_schedule_add_label).setOnClickListener(this);
        findViewById(R.id.tv_schedule_save).setOnClickListener(this);
        calendarIcon.setOnClickListener(this);
        labelIcon.setOnClickListener(this);

        labelListView.setLayoutManager(new LinearLayoutManager(context));
        // The screen's own swipe menu creator and item listener are wrapped into the recycler view
        // library's types.
        labelListView.setSwipeMenuCreator(app.widget.swipe.SwipeMenuCreator.toLibrary(new SwipeMenuCreator(this)));
        labelListView.setOnItemMenuClickListener(SwipeItemClickListener.toLibrary(new SwipeMenuItemClickListener(this)));
        labelListView.setOnItemClickListener(new LabelItemClickListener(this));
        adapter = new ScheduleLabelAdapter(context, labelList);
        labelListView.setAdapter(adapter);
    }

    public void setInputListener(ScheduleInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /** Shows the keyboard for the view (after a post, once the window has focus) or hides it. */
    public void setKeyboardShown(boolean shown, View view) {
        if (shown) {
            view.requestFocus();
            // Showing the keyboard is posted to the view's queue, so it runs after the current
            // layout pass.
            view.post(new ShowKeyboardRunnable(this));
        } else {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the view's window token, so the view must be attached.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private String currentAccount() {
        // The uid of the current account is the account key for every label and to-do query here.
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    /** Reloads the account's labels into the label panel. */
    public void loadLabels() {
        // Clearing and refilling keeps the same list instance that the adapter holds.
        labelList.clear();
        labelList.addAll(ScheduleDbHelper.getInstance(context).queryLabels(currentAccount()));
        adapter.setLabels(labelList);
    }

    private void showLabelPanel() {
        // The keyboard is hidden first so the label panel is not covered.
        setKeyboardShown(false, inputView);
        loadLabels();
        primaryPanel.setVisibility(View.VISIBLE);
    }

    private void showAddLabelDialog() {
        // Created on first use and kept, so later taps reuse one dialog and its listener.
        if (addLabelDialog == null) {
            addLabelDialog = new AddLabelDialog(context);
            addLabelDialog.setListener(this);
        }
        addLabelDialog.show();
    }

    /** A label was created or picked in the add-label dialog: it becomes the schedule's label. */
    @Override
    public void onCallBack(ScheduleLabelInfo labelInfo, boolean isSelect) {
        // The label id comes from the server id, so a label kept only on this device leaves it at
        // 0 until LabelIdListener sets it.
        scheduleInfo.setLable(labelInfo.getLabelname());
        scheduleInfo.setLableId(labelInfo.getSid());
        labelText.setText(labelInfo.getLabelname());
        labelText.setVisibility(View.VISIBLE);
        labelIcon.setImageResource(R.drawable.schedule_lab_icon_checked);
        labelClearView.setVisibility(View.GONE);
        // Reloaded so a newly created label shows in the panel.
        loadLabels();
        // A label kept only on this device (made offline, or its upload failed) is sent now; the
        // server's id becomes the schedule's label id (LabelIdListener).
        if (isSelect && labelInfo.getSid() == 0) {
            ScheduleSync.addLabel(context, labelInfo, new LabelIdListener(this));
        }
    }

    /** Saves the typed schedule, tells the list and starts a fresh one. */
    private void saveSchedule() {
        // Trimmed first, so a title of only spaces counts as empty and nothing is saved.
        String title = inputView.getText().toString().trim();
        if (StringUtils3.isEmpty(title)) {
            ToastUtils2.showText(context, context.getString(R.string.schedule_add_tip));
            return;
        }
        scheduleInfo.setTitle(title);
        scheduleInfo.setAccount(currentAccount());
        scheduleInfo.setDonestate(0);
        // Inserted before the list is told to refresh, so the refresh finds the new row.
        ScheduleManager2.create(context).insertSchedule(context, scheduleInfo);
        if (inputListener != null) {
            inputListener.refreshSchedules();
        }
        // A fresh ScheduleInfo and reset icons, text and panel, so the next entry starts blank and
        // nothing from this one carries over.
        scheduleInfo = new ScheduleInfo();
        inputView.setText("");
        labelText.setVisibility(View.GONE);
        labelClearView.setVisibility(View.VISIBLE);
        labelIcon.setImageResource(R.drawable.schedule_clock_icon_grey);
        calendarIcon.setImageResource(R.drawable.schedule_clock_icon_grey);
        primaryPanel.setVisibility(View.GONE);
        setKeyboardShown(false, inputView);
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls wrap every click, including ids that match no branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.iv_schedule_calendar) {
            // A new time dialog each time, starting from whatever time and reminder the to-do
            // already has.
            ScheduleDialogs timeDialog = new ScheduleDialogs(context, scheduleInfo);
            timeDialog.setEditListener(timeListener);
            timeDialog.show();
        } else if (id == R.id.iv_schedule_label) {
            // The tool bar is shown along with the label panel, so a tap outside closes them one
            // after the other.
            secondaryPanel.setVisibility(View.VISIBLE);
            showLabelPanel();
        } else if (id == R.id.tv_schedule_add_label) {
            showAddLabelDialog();
        } else if (id == R.id.tv_schedule_save) {
            saveSchedule();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
