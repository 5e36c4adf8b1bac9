/*
 * Builds its screen in code: a toolbar above a swipe list of local files whose suffix belongs to
 * the chosen category. The picks live in selectedFiles; after every change updateSubmitButton
 * relabels the toolbar's right action and enables it. The static helpers take the activity as an
 * argument, so code outside the class that was handed the activity can reach the toolbar and the
 * selection. submitSelected passes a copy of the picks and the destination extras on to
 * UploadListActivity, forwards that screen's result to whoever opened this one, and closes this
 * screen.
 */
package com.elnoren.mobile.dalnetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

import app.dalnetia.DalneTiaUtils;
import app.dalnetia.LocalFileScanner;
import app.dalnetia.listener.CategoryItemClickListener;
import app.dalnetia.listener.CategoryItemSelectionListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import app.dalnetia.listener.CategoryToolbarActionListener;
import app.dalnetia.listener.ImportFileAdapter;

/**
 * 选本机的一类文件（"documentType"：document、image、music、video）上传到云盘：勾选后右上角"上传"，
 * 连同目标（"mode"、"folderId"、"shareId"）交给上传列表。
 */
public class CategoryDocumentsListActivity extends FragmentActivity {

    /**
     * The scanned files that match the category; the adapter gets this same list, so it is filled
     * in place and then announced with notifyDataSetChanged.
     */
    private final ArrayList<ImportFileInfo> files = new ArrayList<>();
    /**
     * The current picks; while empty, the upload action is disabled.
     */
    private final ArrayList<ImportFileInfo> selectedFiles = new ArrayList<>();
    private CToolbar toolbar;
    private ImportFileAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String category = getIntent().getStringExtra("documentType");
        // A missing extra falls back to documents; an unknown value also ends up with the document
        // suffixes in suffixesOf.
        if (category == null) {
            category = "document";
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new CToolbar(this);
        toolbar.setTitle(R.string.cloud_pick_local_files);
        toolbar.setOnActionClickListener(new CategoryToolbarActionListener(this));
        root.addView(toolbar);
        SwipeRecyclerView recyclerView = new SwipeRecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 点一行即勾选或取消它
        recyclerView.setOnItemClickListener(new CategoryItemClickListener(this));
        adapter = new ImportFileAdapter(this, files, category);
        adapter.setListener(new CategoryItemSelectionListener(this));
        recyclerView.setAdapter(adapter);
        // Zero height with weight 1 makes the list take all the height left under the toolbar.
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        Set<String> suffixes = suffixesOf(category);
        // The scan runs here in onCreate, before the screen is first drawn.
        for (ImportFileInfo info : LocalFileScanner.getInstance(this).scanLocalFiles()) {
            // A null name becomes empty, which has no dot and so is skipped.
            String name = info.getName() == null ? "" : info.getName();
            int dot = name.lastIndexOf('.');
            // The suffix is the text after the last dot, lower-cased with Locale.ROOT so
            // "PHOTO.JPG" yields "jpg" whatever the device language; "README" has no dot and is
            // left out, while a bare ".jpg" has its dot at 0 and still passes.
            if (dot >= 0 && suffixes.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT))) {
                files.add(info);
            }
        }
        adapter.notifyDataSetChanged();
        // Called once here so the action starts out disabled with zero picks.
        updateSubmitButton(this);
    }

    private static Set<String> suffixesOf(String category) {
        // Music maps to AUDIO, and anything unrecognised, "document" included, gets DOCUMENT.
        if ("image".equals(category)) {
            return DalneTiaUtils.IMAGE;
        } else if ("music".equals(category)) {
            return DalneTiaUtils.AUDIO;
        } else if ("video".equals(category)) {
            return DalneTiaUtils.VIDEO;
        }
        return DalneTiaUtils.DOCUMENT;
    }

    public static CToolbar getToolbar(CategoryDocumentsListActivity activity) {
        return activity.toolbar;
    }

    public static ArrayList<ImportFileInfo> getSelectedFiles(CategoryDocumentsListActivity activity) {
        return activity.selectedFiles;
    }

    /** "上传 (n)" once something is picked. */
    public static void updateSubmitButton(CategoryDocumentsListActivity activity) {
        int count = activity.selectedFiles.size();
        // With 3 picks the label is cloud_upload_count formatted with 3; with none it is the plain
        // cloud_upload label.
        activity.toolbar.getRightAction().setText(count == 0 ? activity.getString(R.string.cloud_upload)
                : activity.getString(R.string.cloud_upload_count, count));
        activity.toolbar.getRightAction().setEnabled(count > 0);
    }

    /** Opens the upload list with the picked files and the target folder this screen was given. */
    public static void submitSelected(CategoryDocumentsListActivity activity) {
        Intent source = activity.getIntent();
        Intent intent = new Intent(activity, UploadListActivity.class);
        // The picks go as a fresh ArrayList, and the destination extras are copied from this
        // screen's intent, with mode and yunPanType defaulting to 0 when absent.
        intent.putExtra("selectFile", new ArrayList<>(activity.selectedFiles));
        intent.putExtra("mode", source.getIntExtra("mode", 0));
        intent.putExtra("folderId", source.getStringExtra("folderId"));
        intent.putExtra("shareId", source.getStringExtra("shareId"));
        intent.putExtra("yunPanType", source.getIntExtra("yunPanType", 0));
        // 传好的文件（上传列表的结果 "data"）交回打开本页的云盘列表
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        activity.setResult(RESULT_OK);
        // Finishing right after starting the upload list removes this picker, so the upload list
        // sits directly above the screen that opened it.
        activity.finish();
    }
}
