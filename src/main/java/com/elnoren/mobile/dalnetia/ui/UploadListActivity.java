package com.elnoren.mobile.dalnetia.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.bookshelf.imports.ImportFileInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.FolderShare;

import app.common.util.ToastUtils2;
import app.dalnetia.DalneTiaSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传列表："selectFile" 中的本地文件逐个上传到 "folderId" 文件夹（"mode" 3 为共享文件夹，带 "shareId"），
 * 每行显示上传状态；全部结束后有成功的则 RESULT_OK。
 */
public class UploadListActivity extends FragmentActivity {

    private final List<ImportFileInfo> files = new ArrayList<>();
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private DalneTiaFile1 folder;
    private int next;
    private int succeeded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        ArrayList<ImportFileInfo> selected = (ArrayList<ImportFileInfo>) getIntent().getSerializableExtra("selectFile");
        if (selected != null) {
            files.addAll(selected);
        }
        folder = new DalneTiaFile1();
        folder.setIsfile(false);
        folder.setResid(getIntent().getStringExtra("folderId"));
        if (getIntent().getIntExtra("mode", 0) == 3) {
            FolderShare share = new FolderShare();
            share.setShareid(getIntent().getStringExtra("shareId"));
            folder.setShareInfo(share);
        }
        for (ImportFileInfo file : files) {
            rows.add(file.getName() + "  " + getString(R.string.cloud_upload_waiting));
        }
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        setContentView(listView);
        uploadNext();
    }

    private void uploadNext() {
        if (next >= files.size()) {
            if (succeeded > 0) {
                setResult(RESULT_OK);
            }
            ToastUtils2.showToast(this, getString(R.string.cloud_upload_done, succeeded, files.size()));
            return;
        }
        final int index = next++;
        final ImportFileInfo file = files.get(index);
        rows.set(index, file.getName() + "  " + getString(R.string.cloud_uploading));
        adapter.notifyDataSetChanged();
        DalneTiaSaver.getInstance(this).saveLocalFileTo(this, file, folder, null, new DalneTiaSaver.SaveCallback() {
            @Override
            public void onResult(final int state, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (state == 1) {
                            succeeded++;
                        }
                        rows.set(index, file.getName() + "  " + getString(state == 1 ? R.string.cloud_upload_success : R.string.cloud_upload_failed));
                        adapter.notifyDataSetChanged();
                        if (!isFinishing()) {
                            uploadNext();
                        }
                    }
                });
            }
        });
    }
}
