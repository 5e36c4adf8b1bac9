/*
 * Collects a report reason and optional text and posts them as a form to the addReport API.
 * ReportHelper holds the reason list and the selected index, which the reason adapter, the reason
 * label and submit() all read. Listener classes elsewhere drive the screen through the static
 * accessors: they set the submitting flag, then call submitReport. submit() builds the form from
 * the args bundle and sends it on a DataLoadThread. onReportSent gets the answer on the UI thread,
 * clears both flags, and then either finishes or re-enables the button through refreshState.
 */
package com.elnoren.mobile.group.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.Result;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.group.listener2.GroupReportCallback;
import app.group.listener2.GroupReportRunnable;
import app.group.listener2.ReportClickListener;
import app.group.listener2.ReportTextWatcher;
import app.group.listener2.ReportTouchListener;
import app.group.listener2.ScrollToBottomTask2;
import app.group.ui.actions.ReportHelper;

/**
 * 举报: the user picks a reason and may add up to 500 characters; the report goes with the "args"
 * extra's uid, puid, type ("topic", "reply", "live", ...) and sourceId (or sourceIdstr and
 * sourceContent).
 */
public class GroupReportActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ReasonAdapter listAdapter;
    private EditText inputView;
    private TextView countView;
    private TextView reasonView;
    private Button submitButton;
    private ReportHelper controller;
    /**
     * Set through setSubmitting and cleared by clearForm or after an answer; submit() does nothing
     * unless it is true.
     */
    private boolean submitting;
    /**
     * True from the start of a send until its answer is handled; it blocks a second send and
     * disables the button.
     */
    private boolean sending;
    /**
     * Never null once onCreate has run; missing keys fall back to empty strings in submit().
     */
    private Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_report);
        args = getIntent().getBundleExtra("args");
        if (args == null) {
            args = new Bundle();
        }
        // The controller must exist before the adapter is attached, because getItemCount and
        // onBindViewHolder read its reasons array.
        controller = new ReportHelper(this, getResources().getStringArray(R.array.group_report_reasons),
                new GroupReportCallback(this));
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rvReportReason);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ReasonAdapter();
        recyclerView.setAdapter(listAdapter);
        reasonView = (TextView) findViewById(R.id.tvReportReason);
        inputView = (EditText) findViewById(R.id.etInputText);
        countView = (TextView) findViewById(R.id.tvInputCount);
        inputView.addTextChangedListener(new ReportTextWatcher(this));
        inputView.setOnTouchListener(new ReportTouchListener(this));
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posts ScrollToBottomTask2 on the list 300 ms after the input gains focus,
                    // and only on gaining focus, not on losing it.
                    recyclerView.postDelayed(new ScrollToBottomTask2(GroupReportActivity.this), 300);
                }
            }
        });
        // The counter starts at zero and is presumably kept up to date by ReportTextWatcher as the
        // text changes.
        countView.setText("0/500");
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new ReportClickListener(this));
        // With no reason selected yet, this shows an empty reason label and an enabled "提交"
        // button.
        refreshState();
    }

    /** Sends the report when the user asked for it and a reason is chosen. */
    private void submit() {
        // All three conditions must hold: the user asked to submit, no request is in flight, and a
        // reason index is chosen (a negative index means none).
        if (!submitting || sending || controller.getSelected() < 0) {
            return;
        }
        // Set before the thread starts so that a second tap during the request returns at the
        // guard above.
        sending = true;
        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("uid", args.getString("uid", "")));
        form.add(new BasicNameValuePair("puid", args.getString("puid", "")));
        form.add(new BasicNameValuePair("type", args.getString("type", "")));
        // A string id in "sourceIdstr" wins; otherwise "sourceId" of any type is turned to text,
        // so a long 42 becomes "42", and a missing id becomes "".
        String sourceId = args.getString("sourceIdstr");
        if (sourceId == null) {
            Object id = args.get("sourceId");
            sourceId = id == null ? "" : String.valueOf(id);
        }
        form.add(new BasicNameValuePair("sourceId", sourceId));
        // sourceContent is sent only when the args carry it as a string; other report types leave
        // it out of the form.
        if (args.getString("sourceContent") != null) {
            form.add(new BasicNameValuePair("sourceContent", args.getString("sourceContent")));
        }
        // The reason goes as its display text, taken from the reasons array at the selected index,
        // not as the index.
        form.add(new BasicNameValuePair("reason", controller.getReasons()[controller.getSelected()]));
        form.add(new BasicNameValuePair("content", inputView.getText().toString().trim()));
        Bundle params = new Bundle();
        params.putString("apiUrl", app.api.urls.ApiUrls.url(ApiUrls.MOBILE_LEARN_URL, "apis/report/addReport"));
        try {
            // The UrlEncodedFormEntity constructor can throw for the encoding, which is why the
            // whole setup sits in the try block.
            DataLoadThread thread = new DataLoadThread(getApplicationContext(), 0, params,
                    new UrlEncodedFormEntity(form, "UTF-8"));
            thread.setOnCompleteListener(new DataLoadThread.OnCompleteListener() {
                @Override
                public void onCompleteInBackground(Context context, final boolean success, int id, final Result result) {
                    // The listener runs on the loader's background thread, so the answer is moved
                    // to the UI thread before views are touched. A failed load passes null.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onReportSent(success ? result.getRawData() : null);
                        }
                    });
                }
            });
            thread.start();
        } catch (Exception e) {
            // A failure before the request starts resets both flags, so the user can tap submit
            // again.
            sending = false;
            submitting = false;
            ToastUtils2.show(this, "举报失败");
        }
        // During a send this redraws the button as disabled with "正在提交"; after a setup failure it
        // shows it enabled again.
        refreshState();
    }

    private void onReportSent(String rawData) {
        // Both flags are reset before anything else, so even a finishing screen is left in a
        // consistent state.
        sending = false;
        submitting = false;
        String msg = null;
        boolean ok = false;
        if (rawData != null) {
            try {
                JSONObject json = new JSONObject(rawData);
                // Only "result" equal to 1 counts as success. The message is read from "msg" on
                // success and from "errorMsg" otherwise, with null when the key is missing.
                ok = json.optInt("result") == 1;
                msg = json.optString(ok ? "msg" : "errorMsg", null);
            } catch (Exception e) {
                // Unparseable data counts as failure, and msg stays null, so the default failure
                // toast is shown.
                ok = false;
            }
        }
        // No toast or finish for a screen that is already closing, for example after the back
        // button during the request.
        if (isFinishing()) {
            return;
        }
        if (ok) {
            ToastUtils2.show(this, TextUtils.isEmpty(msg) ? "举报成功" : msg);
            finish();
        } else {
            ToastUtils2.show(this, TextUtils.isEmpty(msg) ? "举报失败" : msg);
            refreshState();
        }
    }

    private void refreshState() {
        int selected = controller.getSelected();
        // An unselected state shows an empty label instead of indexing the array with a negative
        // value.
        reasonView.setText(selected < 0 ? "" : controller.getReasons()[selected]);
        submitButton.setEnabled(!sending);
        submitButton.setText(sending ? "正在提交" : "提交");
        // A full redraw so that the checked row follows the selection held by the controller.
        listAdapter.notifyDataSetChanged();
    }

    // Accessors used by the report listeners of app.group.listener2

    public static void setSubmitting(GroupReportActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    public static void submitReport(GroupReportActivity activity) {
        activity.submit();
    }

    /** Asks for a reason when none is chosen yet; the answer comes back through the controller. */
    public static void showReasonPopup(GroupReportActivity activity, View anchor) {
        // The popup is offered only while no reason is chosen; once one is selected this call does
        // nothing.
        if (activity.controller.getSelected() < 0) {
            activity.controller.show(activity.getString(R.string.group_report_choose_reason),
                    new GroupReportRunnable(activity));
        }
    }

    public static void clearForm(GroupReportActivity activity) {
        activity.submitting = false;
    }

    public static void refreshReportState(GroupReportActivity activity) {
        activity.refreshState();
    }

    public static ReportHelper getController(GroupReportActivity activity) {
        return activity.controller;
    }

    public static RecyclerView getRecyclerView(GroupReportActivity activity) {
        return activity.recyclerView;
    }

    public static RecyclerView.Adapter getListAdapter(GroupReportActivity activity) {
        return activity.listAdapter;
    }

    public static EditText getInputView(GroupReportActivity activity) {
        return activity.inputView;
    }

    public static TextView getCountView(GroupReportActivity activity) {
        return activity.countView;
    }

    /** Whether the text of the view is taller than its box, so it can scroll up or down. */
    public static boolean canScrollVertically(GroupReportActivity activity, EditText editText) {
        if (editText.getLayout() == null) {
            return false;
        }
        int scrollY = editText.getScrollY();
        // The scroll range is the text layout height minus the text box height. For example, a 600
        // px layout in a 400 px view with 20 px top and bottom padding gives 600 - 360 = 240. At
        // scrollY 0 that returns true, since 0 < 239.
        int scrollRange = editText.getLayout().getHeight()
                - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        // When the text fits exactly there is nothing to scroll. Shorter text gives a negative
        // range; with scrollY 0 the check below is 0 < a negative number, so it returns false.
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    /** The reasons, one checkable row each; a tap chooses that reason. */
    private class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final CheckedTextView text;

            Holder(View itemView) {
                super(itemView);
                // The root view of simple_list_item_single_choice is a CheckedTextView, which
                // makes this cast hold.
                text = (CheckedTextView) itemView;
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            holder.text.setText(controller.getReasons()[position]);
            holder.text.setChecked(position == controller.getSelected());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of capturing the bound position,
                    // so the index stays right if the row is rebound later.
                    controller.setSelected(holder.getAdapterPosition());
                    refreshState();
                }
            });
        }

        @Override
        public int getItemCount() {
            return controller.getReasons().length;
        }
    }
}
