/*
 * Shows a course's teachers in a swipe list and keeps the ticked ones in selectedPersons, matched
 * by puid. onCreate converts the incoming selection, wires the buttons and list to listener
 * classes that call back into the public methods, and starts loadTeachers. That runs the request
 * on a plain thread, builds the list off the main thread, and posts it to the main thread, where
 * allPersons is refilled and the buttons are refreshed. confirmSelection turns the ticked teachers
 * back into CourseNoticeCCPerson objects carrying puid and name, sets them as the result, and
 * finishes.
 */
package com.elnoren.mobile.misavio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.CourseNoticeCCPerson;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.misavio.listener.ContactAdapter;
import app.misavio.listener.ContactSelectListener;
import app.misavio.listener.SelTeacherCheckToggleListener;
import app.misavio.listener.TeacherReceiverClickListener;
import app.misavio.listener.TeacherReceiverLoader;

/**
 * Picks the teachers of a course ("courseId") who get a copy of a notice. The teachers in the
 * "selectedTeachers" extra start ticked; the confirm button answers with the ticked ones under the
 * same extra.
 */
public class SelTeacherReceiverActivity extends FragmentActivity {

    /**
     * The same key carries the incoming selection and the result.
     */
    public static final String EXTRA_SELECTED = "selectedTeachers";

    /**
     * Filled only on the main thread, after loading. It is final and is refilled in place each
     * time.
     */
    public final List<ContactPersonInfo> allPersons = new ArrayList<>();
    /**
     * Matched by puid. It may hold teachers missing from the loaded list; they stay selected and
     * are returned too.
     */
    public final List<ContactPersonInfo> selectedPersons = new ArrayList<>();
    public SwipeRecyclerView recyclerView;
    public ContactAdapter adapter;
    public Button selectAllButton;
    public Button confirmButton;
    /**
     * Bound to the main looper, so the loaded list is applied on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_teacher_receiver);
        ArrayList<CourseNoticeCCPerson> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            for (CourseNoticeCCPerson person : selected) {
                selectedPersons.add(toContact(person));
            }
        }
        TeacherReceiverClickListener clickListener = new TeacherReceiverClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        selectAllButton = (Button) findViewById(R.id.btnLeft2);
        selectAllButton.setOnClickListener(clickListener);
        confirmButton = (Button) findViewById(R.id.btnRight);
        confirmButton.setOnClickListener(clickListener);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.rv_teacher);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setOnItemClickListener(new SelTeacherCheckToggleListener(this));
        adapter = new ContactAdapter(allPersons, this);
        adapter.setSelectListener(new ContactSelectListener(this));
        recyclerView.setAdapter(adapter);
        // Called before loading, when allPersons is still empty, so the select-all button starts
        // with the select text.
        updateCount();
        refreshSelectAllState(this);
        loadTeachers(getIntent().getStringExtra("courseId"));
    }

    /** The course's teachers come in the answer's "data" list; an unreadable answer leaves the list empty. */
    private void loadTeachers(final String courseId) {
        // The request runs on its own thread, and the result comes back through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Built locally and handed over as a whole, so allPersons is never touched off the
                // main thread.
                final List<ContactPersonInfo> persons = new ArrayList<>();
                try {
                    String response = NetworkUtils2.getString(ApiUrls.getTeacherUrl(courseId));
                    if (!StringUtils3.isEmpty(response)) {
                        JSONArray data = new JSONObject(response).optJSONArray("data");
                        if (data != null) {
                            List<CourseNoticeCCPerson> teachers = new Gson().fromJson(data.toString(),
                                    new TeacherReceiverLoader(SelTeacherReceiverActivity.this).getType());
                            for (CourseNoticeCCPerson teacher : teachers) {
                                persons.add(toContact(teacher));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failed request also lands here. persons keeps whatever was added before
                    // the failure, and that is what gets shown.
                    e.printStackTrace();
                }
                // Applied on the main thread: the list is swapped, redrawn, and the select-all
                // text is refreshed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        allPersons.clear();
                        allPersons.addAll(persons);
                        adapter.notifyDataSetChanged();
                        refreshSelectAllState(SelTeacherReceiverActivity.this);
                    }
                });
            }
        }).start();
    }

    /**
     * The name fills both name and showName. Only puid and name are carried over.
     */
    private static ContactPersonInfo toContact(CourseNoticeCCPerson person) {
        ContactPersonInfo info = new ContactPersonInfo();
        info.setPuid(person.getPuid());
        info.setName(person.getName());
        info.setShowName(person.getName());
        return info;
    }

    /**
     * Linear scan by puid that returns the first match, or -1.
     */
    private int indexOf(ContactPersonInfo person) {
        for (int i = 0; i < selectedPersons.size(); i++) {
            if (StringUtils3.isEqual(selectedPersons.get(i).getPuid(), person.getPuid())) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsPerson(ContactPersonInfo person) {
        return indexOf(person) >= 0;
    }

    /**
     * Does nothing for a teacher who is not selected. If the puid appears twice, only the first
     * entry is removed.
     */
    public void removePerson(ContactPersonInfo person) {
        int index = indexOf(person);
        if (index >= 0) {
            selectedPersons.remove(index);
        }
    }

    public List<ContactPersonInfo> getSelectedList() {
        return selectedPersons;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ContactAdapter getAdapter() {
        return adapter;
    }

    /** The confirm button shows how many teachers are ticked. */
    public void updateCount() {
        String done = getString(R.string.comment_done);
        // For example, two ticked teachers give the comment_done text followed by "(2)". The next
        // call sets the same text again and also refreshes the select-all button.
        confirmButton.setText(selectedPersons.isEmpty() ? done : done + "(" + selectedPersons.size() + ")");
        refreshSelectAllState(this);
    }

    public static List<ContactPersonInfo> getSelectedPersons(SelTeacherReceiverActivity activity) {
        return activity.selectedPersons;
    }

    public static List<ContactPersonInfo> getAllPersons(SelTeacherReceiverActivity activity) {
        return activity.allPersons;
    }

    public static ContactAdapter getAdapter(SelTeacherReceiverActivity activity) {
        return activity.adapter;
    }

    public static boolean isAllSelected(SelTeacherReceiverActivity activity) {
        // An empty loaded list counts as not all selected, so the button then offers select-all.
        if (activity.allPersons.isEmpty()) {
            return false;
        }
        // Selected teachers outside the loaded list do not affect the answer; only every loaded
        // teacher being selected does.
        for (ContactPersonInfo person : activity.allPersons) {
            if (!activity.containsPerson(person)) {
                return false;
            }
        }
        return true;
    }

    public static void refreshSelectAllState(SelTeacherReceiverActivity activity) {
        // The button offers unselect-all when everyone is ticked and select-all otherwise.
        activity.selectAllButton.setText(isAllSelected(activity) ? R.string.mission_unselect_all : R.string.mission_select_all);
        String done = activity.getString(R.string.comment_done);
        int count = activity.selectedPersons.size();
        activity.confirmButton.setText(count == 0 ? done : done + "(" + count + ")");
    }

    public static void confirmSelection(SelTeacherReceiverActivity activity) {
        // The result contains every selected teacher, including those from the extra that were not
        // in the loaded list.
        ArrayList<CourseNoticeCCPerson> result = new ArrayList<>();
        for (ContactPersonInfo info : activity.selectedPersons) {
            CourseNoticeCCPerson person = new CourseNoticeCCPerson();
            person.setPuid(info.getPuid());
            person.setName(info.getName());
            result.add(person);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EXTRA_SELECTED, result);
        activity.setResult(RESULT_OK, data);
        activity.finish();
    }
}
