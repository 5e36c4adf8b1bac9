/*
 * Finds students of one class as the user types. onCreate starts one loader for the class's
 * student list. The loader's completion listener parses the JSON reply into members, and
 * onLoadFinished stores them in students and filters them by whatever is already typed. Every text
 * change calls showMatches, which rebuilds the adapter's names from students. Typing before the
 * data arrives therefore shows nothing, and the text is filtered as soon as the list lands.
 * Without a class or its course no load starts, and every search stays empty.
 */
package com.elnoren.misavio.aphone.ui.course;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.common.config.ApiUrls;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.StudentClassMember;
import com.elnoren.mobile.R;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级学生搜索：the students of one class (extra "class"), loaded once from the class's student
 * list and filtered by the name or login name typed in the search box.
 */
public class StudentClassSearchActivity extends FragmentActivity {

    /**
     * Id of the one loader in this activity's loader manager. It is destroyed after its first
     * result.
     */
    public static final int LOADER_ID = 64259;
    public Clazz clazz;
    /**
     * The full member list, filled only by onLoadFinished. showMatches reads it and never changes
     * it.
     */
    public List<StudentClassMember> students = new ArrayList<>();
    /**
     * Holds only the display names of the current matches and is rebuilt on every change of the
     * text.
     */
    public ArrayAdapter<String> adapter;
    public EditText searchView;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_class_search);
        clazz = getIntent().getParcelableExtra("class");
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = findViewById(R.id.pbWait);
        searchView = (EditText) findViewById(R.id.etSearch);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lvStudents)).setAdapter(adapter);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A box holding only spaces counts as empty and clears the list.
                showMatches(s.toString().trim());
            }
        });
        // clazz is null when the "class" extra is missing, and the request needs both the course
        // id and the class id.
        if (clazz != null && clazz.course != null) {
            Bundle args = new Bundle();
            // This is the only request made; no further pages are fetched later.
            args.putString("apiUrl", ApiUrls.classPersonStudentUrl(clazz.course.id, clazz.id, -1, 1, 500, "0"));
            loadingView.setVisibility(View.VISIBLE);
            // If a loader with this id already exists, initLoader reuses it instead of starting a
            // second load.
            getSupportLoaderManager().initLoader(LOADER_ID, args, new StudentLoaderCallbacks());
        }
    }

    /** Lists the students whose name or login name holds the key; an empty key lists none. */
    public void showMatches(String key) {
        // Clearing first means an empty key, or a key with no matches, leaves the list empty.
        adapter.clear();
        if (!key.isEmpty()) {
            for (StudentClassMember member : students) {
                // Null names and login names become empty strings so contains never throws; such a
                // member can still match on its other field.
                String name = member.getName() == null ? "" : member.getName();
                String login = member.getLoginName() == null ? "" : member.getLoginName();
                // Matching is a case-sensitive substring test. For example, "an" matches the name
                // "Zhang" but not "An".
                if (name.contains(key) || login.contains(key)) {
                    // Only the name is listed, even when the match came from the login name.
                    adapter.add(name);
                }
            }
        }
        adapter.notifyDataSetChanged();
        ((TextView) findViewById(R.id.tvEmptyMessage)).setVisibility(!key.isEmpty() && adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class StudentLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // The loader receives the args bundle holding "apiUrl".
            DataLoader loader = new DataLoader(StudentClassSearchActivity.this, args);
            loader.setOnCompleteListener(new DataLoader.OnCompleteListener() {
                @Override
                public void onCompleteInBackground(Context context, int loaderId, Result result) {
                    try {
                        JSONObject json = new JSONObject(result.getRawData());
                        result.setStatus(json.optInt("result"));
                        if (result.getStatus() == 1) {
                            Type type = DataParser.type(ClassStudentListData.class, StudentClassMember.class);
                            result.setData(GsonHelper.getGson().fromJson(json.optString("data"), type));
                        }
                    } catch (Exception e) {
                        // Any failure, such as raw data that is not JSON, becomes status 0, which
                        // onLoadFinished skips.
                        result.setStatus(0);
                    }
                }
            });
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the loader makes this a one-off load, so students is appended to only
            // once.
            getSupportLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            // On failure only the progress view is hidden and students stays empty.
            if (result.getStatus() == 1 && result.getData() != null) {
                List<StudentClassMember> list = ((ClassStudentListData<StudentClassMember>) result.getData()).getList();
                if (list != null) {
                    students.addAll(list);
                }
                // Applies the text typed while the load was running.
                showMatches(searchView.getText().toString().trim());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
