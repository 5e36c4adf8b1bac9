/*
 * Lets the user pick classes of one course and returns them to the caller as an activity result.
 * The course and its class list arrive as intent extras, and each class gets its course reference
 * back before the list is shown. Row taps and the select-all button edit the shared
 * selectedClazzes list, then notify the adapter and call updateButtons so the header shows the
 * current count. Confirm acts only on a non-empty selection: it parcels the chosen classes plus
 * the course and finishes with RESULT_OK.
 */
package com.elnoren.mobile.forward;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.chat.forward.ClazzSelectorListener;

import com.elnoren.core.BaseActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级选择Activity
 */
public class ClazzSelectorActivity extends BaseActivity implements View.OnClickListener {
    private Button leftButton;
    private Button selectAllButton;
    private Button confirmButton;
    private TextView titleView;
    private ListView classListView;
    private Course course;
    private List<Clazz> allClazzes;
    /**
     * Holds the selection in tap order. It is package-visible and also returned by
     * getSelectedClazzes, so any holder sees the same list this activity edits. contains and
     * remove rely on Clazz equality.
     */
    ArrayList<Clazz> selectedClazzes = new ArrayList<Clazz>();
    private ClazzSelectorAdapter adapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clazz_selector);

        final Bundle bundle = this.getIntent().getExtras();
        // The caller must supply extras with "course" and "clazzList"; without them bundle or
        // allClazzes is null and onCreate throws.
        course = (Course) bundle.get("course");
        allClazzes = bundle.getParcelableArrayList("clazzList");
        // The caller clears each class's course before parcelling, so the link is rebuilt here for
        // the adapter and for submitSelection.
        for (final Clazz clazz : allClazzes) {
            clazz.course = course;
        }
        this.initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("选择课程");
        leftButton = (Button) findViewById(R.id.btnLeft);
        leftButton.setOnClickListener(this);
        selectAllButton = (Button) findViewById(R.id.btnLeft2);
        selectAllButton.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btnRight);
        confirmButton.setOnClickListener(this);
        // Hidden only until updateButtons runs at the end of initViews, which makes it visible in
        // both of its branches.
        confirmButton.setVisibility(View.GONE);
        classListView = (ListView) findViewById(R.id.lv_class);

        adapter = new ClazzSelectorAdapter(this, allClazzes);

        adapter.setSelectionListener(adapterListener);
        adapter.setListener(new ClazzSelectorListener(this));
        classListView.setOnItemClickListener(itemClickListener);
        classListView.setAdapter(adapter);
        // Must run after the buttons are looked up, because updateButtons writes to
        // selectAllButton and confirmButton.
        this.updateButtons();
    }

    public static ArrayList<Clazz> getSelectedClazzes(ClazzSelectorActivity activity) {
        return activity.selectedClazzes;
    }

    public static void updateSelectedState(ClazzSelectorActivity activity) {
        // Passes null, so the adapter is not told which class changed.
        activity.adapter.notifySelectedChanged(null);
    }

    /**
     * Example: 3 classes with 2 selected shows "全选" and "确定(2)" in the active colour. With none
     * selected the confirm button stays visible but drops the count and turns grey, and onClick
     * ignores it.
     */
    final void updateButtons() {
        if (this.isAllSelected()) {
            selectAllButton.setText("取消全选");
            selectAllButton.setTextColor(Color.parseColor("#0099FF"));
            selectAllButton.setVisibility(View.VISIBLE);
        } else {
            selectAllButton.setText("全选");
            selectAllButton.setTextColor(Color.parseColor("#0099FF"));
            selectAllButton.setVisibility(View.VISIBLE);
        }
        if (selectedClazzes.size() > 0) {
            confirmButton.setText("确定" + "(" + selectedClazzes.size() + ")");
            confirmButton.setTextColor(Color.parseColor("#0099FF"));
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setText("确定");
            confirmButton.setTextColor(Color.parseColor("#999999"));
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    private boolean isAllSelected() {
        // An empty selection never counts as all selected. With an empty class list the button
        // therefore always offers select-all, which adds nothing.
        return selectedClazzes.size() > 0 && selectedClazzes.size() == allClazzes.size();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                this.onBackPressed();
                break;
            case R.id.btnLeft2:
                if (this.isAllSelected()) {
                    selectedClazzes.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // The list is cleared before addAll so that classes already picked are not
                    // added twice.
                    selectedClazzes.clear();
                    selectedClazzes.addAll(allClazzes);
                    adapter.notifyDataSetChanged();
                }
                this.updateButtons();
                break;
            case R.id.btnRight:
                if (selectedClazzes.size() > 0) {
                    this.submitSelection();
                }
                break;
            default:
                break;
        }
    }

    private void submitSelection() {
        final Intent data = new Intent();

        for (final Clazz clazz : selectedClazzes) {
            // Course links are removed again and course.clazzList is emptied, so the parcelled
            // course carries no classes. The chosen classes travel separately under "clazzList",
            // and the receiver reattaches the course to each one.
            clazz.course = null;
        }
        course.clazzList = new ArrayList<Clazz>();

        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("clazzList", selectedClazzes);
        bundle.putParcelable("course", course);

        // The same bundle goes in twice: once as the "data" extra, which ForwardCourseActivity
        // reads with getBundleExtra, and once merged as top-level extras.
        data.putExtra("data", bundle);
        data.putExtras(bundle);

        this.setResult(RESULT_OK, data);
        this.finish();
    }

    private ClazzSelectorAdapter.SelectionListener adapterListener = new ClazzSelectorAdapter.SelectionListener() {

        @Override
        public void onSelectedChanged(Clazz clazz) {
            // A selection change reported by the adapter only refreshes the header buttons;
            // redrawing the rows is left to the adapter.
            ClazzSelectorActivity.this.updateButtons();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 切换该班级的选中状态
            final Clazz clazz = allClazzes.get(position);
            if (selectedClazzes.contains(clazz)) {
                selectedClazzes.remove(clazz);
            } else {
                selectedClazzes.add(clazz);
            }
            // Rows are redrawn first, then the header texts are recomputed from the new selection
            // size.
            adapter.notifyDataSetChanged();
            ClazzSelectorActivity.this.updateButtons();
        }
    };

}
