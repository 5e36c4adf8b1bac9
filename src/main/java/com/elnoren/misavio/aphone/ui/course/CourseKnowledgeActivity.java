/*
 * Lists a course's chapters under a title bar with back and menu buttons; the menu is a popup
 * whose one entry reloads the list fragment. The course from the intent goes into the shared
 * CourseSelection holder, and the title is read back from there. On first creation, a "knowledge"
 * extra is handed to the chapter pager through the static KnowledgePagerFragment.pendingChapterId,
 * and the pager is started with a bare intent.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.course.chapter.CourseKnowledgeActionClickListener;
import app.course.chapter.CourseKnowledgeKeyListener;
import app.course.chapter.KnowledgeChapterFragment;
import app.melvoza.KnowledgePagerFragment;
import app.model.parcel.CourseSelection;

import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;

/**
 * A course's chapters for a student ("course", else the course in CourseSelection): the chapter
 * list, and a menu to reload it. A given "knowledge" is opened straight away in the chapter pager.
 */
public class CourseKnowledgeActivity extends FragmentActivity {

    public TextView titleView;
    public PopupWindow menuPopup;
    public KnowledgeChapterFragment chapterFragment;

    public static PopupWindow getMenuPopup(CourseKnowledgeActivity activity) {
        return activity.menuPopup;
    }

    /**
     * Toggles the popup: pressing the menu button while it shows closes it, otherwise it opens
     * below that button.
     */
    public static void handleActionClick(CourseKnowledgeActivity activity) {
        if (activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
        } else {
            activity.menuPopup.showAsDropDown(activity.findViewById(R.id.btn_course_knowledge_menu));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_knowledge);
        Course course = getIntent().getParcelableExtra("course");
        if (course != null) {
            CourseSelection.course = course;
        }
        titleView = (TextView) findViewById(R.id.tv_course_knowledge_title);
        findViewById(R.id.btn_course_knowledge_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_course_knowledge_menu).setOnClickListener(new CourseKnowledgeActionClickListener(this));
        View menuView = LayoutInflater.from(this).inflate(R.layout.popup_course_knowledge_menu, null);
        // Lets the popup's content take focus, so the key listener can receive key events.
        menuView.setFocusableInTouchMode(true);
        menuView.setOnKeyListener(new CourseKnowledgeKeyListener(this));
        menuView.findViewById(R.id.tv_course_knowledge_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes first; with no fragment the entry does nothing else.
                menuPopup.dismiss();
                if (chapterFragment != null) {
                    chapterFragment.load();
                }
            }
        });
        // The last argument makes the popup focusable, which the key listener relies on.
        menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (savedInstanceState == null) {
            // Created only on first launch; after recreation the restored fragment is looked up
            // instead, so the refresh entry reaches the live one.
            chapterFragment = new KnowledgeChapterFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_course_knowledge, chapterFragment)
                    .commit();
            Knowledge knowledge = (Knowledge) getIntent().getSerializableExtra("knowledge");
            // Checked only on first creation, so recreation does not reopen the pager; without a
            // course in CourseSelection the extra is ignored.
            if (knowledge != null && CourseSelection.course != null) {
                KnowledgePagerFragment.pendingChapterId = knowledge.id;
                startActivity(new Intent(this, KnowledgePagerActivity.class));
            }
        } else {
            chapterFragment = (KnowledgeChapterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_course_knowledge);
        }
        // Called last, after CourseSelection may have been updated above.
        onChapterRefresh();
    }

    /**
     * Shows the name of the course whose chapters are listed.
     */
    public void onChapterRefresh() {
        // Reads the shared holder rather than the intent, so it shows the course selected last; a
        // null course or name gives an empty title.
        Course course = CourseSelection.course;
        titleView.setText(course != null && course.name != null ? course.name : "");
    }
}
