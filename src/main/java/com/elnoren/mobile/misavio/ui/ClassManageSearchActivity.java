/*
 * The search button and the keyboard action both call search. It reads the EditText, drops blank
 * input and passes the encoded keyword to the fragment created in onCreate. The outcome is decided
 * in finish from the fragment's changed flag, so it is reported however the screen is closed.
 */
package com.elnoren.mobile.misavio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.core.BaseActivity;
import com.elnoren.mobile.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.misavio.listener.StudentListFragment;

/**
 * Searches a class's members by keyword: a StudentListFragment in search mode ("from" 1) gets the
 * extras that the member list passes (class, course, classInfo, group, option, searchMore), and
 * the keyword typed goes to it URL-encoded. When a member was changed, the screen closes with
 * RESULT_OK so the list reloads.
 */
public class ClassManageSearchActivity extends BaseActivity {

    public EditText keywordEdit;
    public StudentListFragment fragment;

    public static void startForResult(Activity activity, Bundle data, int requestCode) {
        Intent intent = new Intent(activity, ClassManageSearchActivity.class);
        // The caller's bundle becomes the extras that onCreate later copies for the fragment.
        intent.putExtras(data);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_manage_search);
        keywordEdit = (EditText) findViewById(R.id.et_class_manage_keyword);
        findViewById(R.id.tv_class_manage_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action, whatever its id, runs the search and is consumed by
                // returning true.
                search();
                return true;
            }
        });
        // A copy is made so that adding "from" leaves the intent's own extras unchanged; with no
        // extras, the fragment still gets "from".
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putInt("from", 1);
        fragment = StudentListFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_class_manage_container, fragment).commit();
    }

    /** An empty keyword is not sent. */
    public void search() {
        String keyword = keywordEdit.getText().toString().trim();
        if (keyword.length() == 0) {
            return;
        }
        try {
            // For example, "ann lee" is sent as "ann+lee". UTF-8 is a charset every Java platform
            // must support, so the catch is not reached in practice.
            fragment.search(URLEncoder.encode(keyword, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // When nothing changed, no result is set here and the caller receives the default
        // RESULT_CANCELED.
        if (fragment != null && fragment.changed) {
            setResult(RESULT_OK, new Intent());
        }
        super.finish();
    }
}
