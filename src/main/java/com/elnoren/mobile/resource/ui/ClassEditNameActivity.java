package com.elnoren.mobile.resource.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.common.config.ApiUrls;
import app.common.util.ToastUtils2;
import app.resource.folder.ClassNameCompleteListener;

/**
 * Renames a class ("clazz", with its course): the new name is sent to the server, which checks it;
 * on success the class goes back under "clazz" with its new name (RESULT_OK).
 */
public class ClassEditNameActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Loader id for the rename request; submit() destroys and re-creates the loader under this id.
     */
    public static final int LOADER_EDIT_NAME = 0x3C01;

    /**
     * Read from the "clazz" extra; it may be null, and then submit() sends nothing.
     */
    public Clazz clazz;
    public EditText nameEdit;
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_edit_name);
        clazz = getIntent().getParcelableExtra("clazz");
        nameEdit = (EditText) findViewById(R.id.et_name);
        loadingView = findViewById(R.id.pbWait);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        // Pre-fills the current name and puts the cursor at its end, ready for editing.
        if (clazz != null && clazz.name != null) {
            nameEdit.setText(clazz.name);
            nameEdit.setSelection(clazz.name.length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            onBackPressed();
        } else if (v.getId() == R.id.btnRight) {
            submit();
        }
    }

    private void submit() {
        // The name is trimmed, so an input of only spaces counts as empty and gets the empty-name
        // toast.
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show(this, R.string.class_name_empty);
            return;
        }
        if (clazz == null) {
            return;
        }
        // The course id comes from the nested course object when there is one, otherwise from the
        // clazz's own courseid field.
        String courseId = clazz.course != null ? clazz.course.id : clazz.courseid;
        Bundle args = new Bundle();
        args.putString("apiUrl", String.format(ApiUrls.editClazzNameUrl(), courseId, clazz.id, Uri.encode(name), 1));
        args.putString("name", name);
        loadingView.setVisibility(View.VISIBLE);
        // initLoader reuses an existing loader with the same id and ignores the new arguments, so
        // the old one is destroyed first; otherwise a second submit would not send the new name.
        getSupportLoaderManager().destroyLoader(LOADER_EDIT_NAME);
        getSupportLoaderManager().initLoader(LOADER_EDIT_NAME, args, new EditNameCallbacks(name));
    }

    private class EditNameCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        /**
         * The name that was sent, kept so the result uses it rather than whatever the field holds
         * when the answer arrives.
         */
        private final String name;

        EditNameCallbacks(String name) {
            this.name = name;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            // DataLoader gets the whole args bundle, including the "apiUrl" built in submit().
            DataLoader loader = new DataLoader(ClassEditNameActivity.this, args);
            loader.setOnCompleteListener(new ClassNameCompleteListener(ClassEditNameActivity.this));
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is dropped as soon as its result arrives, so it is not delivered again
            // and the next submit starts clean.
            getSupportLoaderManager().destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            // Status 1 is success: the local clazz gets the new name and goes back to the caller
            // under "clazz" with RESULT_OK.
            if (result.getStatus() == 1) {
                clazz.name = name;
                Intent data = new Intent();
                data.putExtra("clazz", (android.os.Parcelable) clazz);
                setResult(RESULT_OK, data);
                finish();
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils2.show(ClassEditNameActivity.this, result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
