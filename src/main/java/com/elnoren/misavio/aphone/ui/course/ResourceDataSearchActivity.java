/*
 * Searches a course's materials for a typed keyword. onCreate reads the course and folder ids from
 * the extras. It then wires both the search button and the keyboard's search action to search(),
 * which builds a result list fragment and swaps it into the container. The "isTeacher" extra
 * decides which list type is built. Both list types take courseId and rootId, so these must be
 * read in onCreate before any search can run.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.course.chapter.CourseResourceFragment;
import app.course.chapter.CourseResourceFragment2;

import com.elnoren.mobile.R;

/**
 * 课程资料搜索：searches the materials of a course (under the folder "rootId") for the typed
 * keyword and lists the results. Opened with the extras "courseId" and "rootId"; "isTeacher" lists
 * them in the teacher's list (with "title", "courseName" and "mappingCourse").
 */
public class ResourceDataSearchActivity extends FragmentActivity {

    public EditText keywordEdit;
    public String courseId;
    public String rootId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_host);
        courseId = getIntent().getStringExtra("courseId");
        rootId = getIntent().getStringExtra("rootId");
        keywordEdit = (EditText) findViewById(R.id.et_search_keyword);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for any other
                // action lets the editor handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /** Each search shows a new result list for the keyword, starting from its first page. */
    public void search() {
        // Trimming makes a keyword of only spaces count as empty. The early return then leaves the
        // results already on screen untouched.
        String keyword = keywordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Fragment fragment;
        if (getIntent().getBooleanExtra("isTeacher", false)) {
            // The teacher's search lists the results in the teacher's material list, with its actions.
            fragment = CourseResourceFragment.newInstance(getIntent().getStringExtra("title"), courseId,
                    getIntent().getStringExtra("courseName"), rootId, keyword, 1, true,
                    getIntent().getIntExtra("mappingCourse", 0), true, true, false);
        } else {
            // The student list gets the course, folder, keyword and page 1. It is flagged with
            // setSearching(true) before it is attached.
            CourseResourceFragment2 list = CourseResourceFragment2.newInstance(courseId, rootId, keyword, 1);
            list.setSearching(true);
            fragment = list;
        }
        // replace removes the previous result fragment, so repeated searches never stack lists in
        // the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }
}
