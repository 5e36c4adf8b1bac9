/*
 * Shows a paged list of the user's micro courses and, in choice mode, lets the user tick courses
 * and return them as attachments. onActivityCreated reads choice mode, the fixed courses and the
 * preset selection from the arguments, and createAdapter passes these to the adapter. Item clicks
 * come back through MyClassItemClickListener into handleCourseClick, which either toggles a
 * selection or opens the course in a web viewer. The title bar's right button ends the selection
 * by wrapping each selected course in an Attachment of type 41 and returning them as the activity
 * result.
 */
package app.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.BaseAdapter;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.datalist.DataListFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.note.widget.MyClassListItem;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 我的微课代码
 */
@NBSInstrumented
public class MyClassListFragment extends DataListFragment implements View.OnClickListener {
    /**
     * Request code checked in onActivityResult; a matching successful result that carries data is
     * passed on as this activity's own result.
     */
    public static int REQUEST_CODE = 0x0100;
    /**
     * Set only from the arguments; stays false when there are none.
     */
    public boolean choiceMode;
    /**
     * Stays non-null: an empty list is used when the arguments lack the key.
     */
    public ArrayList<MicroCourse> selectedCourses = new ArrayList<>();
    /**
     * Courses that cannot be toggled in choice mode; becomes null when the arguments lack that
     * key.
     */
    public ArrayList<MicroCourse> fixedCourses = new ArrayList<>();

    public static int getRequestCode() {
        return REQUEST_CODE;
    }

    public static FragmentActivity getHostActivity(MyClassListFragment fragment) {
        return fragment.activity;
    }

    public static boolean isChoiceMode(MyClassListFragment fragment) {
        return fragment.choiceMode;
    }

    /**
     * These accessors return the fields themselves, so same-package listeners read and change the
     * live lists.
     */
    public static ArrayList getFixedCourses(MyClassListFragment fragment) {
        return fragment.fixedCourses;
    }

    public static ArrayList getSelectedCourses(MyClassListFragment fragment) {
        return fragment.selectedCourses;
    }

    public static SwipeListView getCourseListView(MyClassListFragment fragment) {
        return fragment.listView;
    }

    /**
     * Entry point for MyClassItemClickListener into the private click handler.
     */
    public static void dispatchCourseClick(MyClassListFragment fragment, MicroCourse course, MyClassListItem item) {
        fragment.handleCourseClick(course, item);
    }

    /**
     * Wraps each selected course in an Attachment of type 41, returns them under "attachmentList"
     * with RESULT_OK and finishes the activity; an empty selection returns an empty list.
     */
    public void returnSelection() {
        Intent i = new Intent();
        ArrayList<Attachment> list = new ArrayList<Attachment>();
        for (MicroCourse course : selectedCourses) {
            Attachment attachment =new Attachment();
            attachment.setAtt_micro_course(course);
            attachment.setAttachmentType(41);
            list.add(attachment);
        }
        i.putParcelableArrayListExtra("attachmentList", list);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    /**
     * The right button's count is refreshed only in choice mode, since the button is hidden
     * otherwise. Example: three selected courses pass 3 to updateButton.
     */
    private void updateSelectedCount(){
        if (selectedCourses != null) {
            int count = selectedCourses.size();
            if(choiceMode){
                updateButton(titleBar.rightButton, count);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        titleBar.titleView.setText(R.string.my_microcourse);
        Bundle args = getArguments();
        // Arguments replace both lists outright. A missing key leaves fixedCourses null instead of
        // empty, and selectedCourses empty.
        if (args != null) {
            choiceMode = args.getBoolean("choiceModel", false);
            fixedCourses = args.getParcelableArrayList("mSelectedFixedItemList");
            selectedCourses = args.getParcelableArrayList("selectedItems");
            if (selectedCourses == null) {
                selectedCourses = new ArrayList<>();
            }
        }

        super.onActivityCreated(savedInstanceState);

        // In choice mode the right button acts as the confirm action and starts out showing the
        // count of preset selections.
        if (choiceMode) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
            titleBar.rightButton.setOnClickListener(MyClassListFragment.this);
            updateSelectedCount();
        } else {
            titleBar.rightButton.setVisibility(View.GONE);
        }

        // Without a keyword the title bar and a search bar are shown; with one, the title bar is
        // hidden and no search bar is added.
        if (keyword == null) {
            titleBar.setVisibility(View.VISIBLE);
            addSearchBar();
            searchBarView.setOnClickListener(new MyClassSearchClickListener(this));
        } else{
            titleBar.setVisibility(View.GONE);
        }

        listView.setOnItemClickListener(new MyClassItemClickListener(this));

        noDataView.setTipText("暂无速课");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another request code, another result code or null data get only the
        // superclass handling.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                activity.setResult(Activity.RESULT_OK,data);
                activity.finish();
            }
        }
    }
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the title bar's right button is handled; it builds the same result as
        // returnSelection.
        if (v == titleBar.rightButton) {
            Intent i = new Intent();
            ArrayList<Attachment> list = new ArrayList<Attachment>();
            for (MicroCourse course : selectedCourses) {
                Attachment attachment =new Attachment();
                attachment.setAtt_micro_course(course);
                attachment.setAttachmentType(41);
                list.add(attachment);
            }
            i.putParcelableArrayListExtra("attachmentList", list);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void refresh() {
        // Clearing before parsing makes each reload replace the rows rather than append.
        items.clear();
        // With items now empty, the next buildUrl asks for page 1.
        super.refresh();
    }

    @Override
    public BaseAdapter createAdapter() {
        // The adapter is set up from choice mode and both lists, so these must be set before it is
        // created.
        MicroCourseAdapter adapter = new MicroCourseAdapter(activity, items);
        adapter.setChoiceMode(choiceMode);
        adapter.setSelectedCourses(selectedCourses);
        adapter.setInitialSelected(fixedCourses);

        return adapter;
    }

    @Override
    public Class getItemClass() {
        return MicroCourse.class;
    }

    @Override
    public String buildUrl(String url, int pageCount) {
        // Requests pages of 20; the page asked for is the one after the rows already loaded.
        return ApiUrls.getOpenedNoteList2Url(activity, url, 20, items.size() / pageCount + 1);
    }

    private void openCourseDetail(MicroCourse course) {
        // Opens the course URL in the web viewer with its title and the useClientTool extra set to
        // 1.
        Intent intent = new Intent(activity, WebAppViewerActivity.class);
        intent.putExtra("url", course.getUrl());
        intent.putExtra("title", course.getTitle());
        intent.putExtra("useClientTool", 1);
        activity.startActivity(intent);
    }

    private void handleCourseClick(MicroCourse course, MyClassListItem item) {
        // In choice mode the row's checkbox decides the toggle. A checked row is unchecked and the
        // first selected course with the same URL is removed; an unchecked row is checked and the
        // course is appended.
        if (choiceMode) {
            if (item.checkBox.isChecked()) {
                item.checkBox.setChecked(false);
                for (int i = 0; i < selectedCourses.size(); i++) {
                    MicroCourse fixedCourse = selectedCourses.get(i);
                    if (StringUtils3.isEqual(course.getUrl(), fixedCourse.getUrl())) {
                        selectedCourses.remove(i);
                        break;
                    }
                }
            } else {
                item.checkBox.setChecked(true);
                selectedCourses.add(course);
            }
            updateSelectedCount();
        } else {
            // Outside choice mode a null course does nothing; any other course opens its detail
            // page.
            if (course == null) {
                return;
            }
            openCourseDetail(course);
        }
    }
}
