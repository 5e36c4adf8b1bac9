package com.elnoren.mobile.dalnetia.ui;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import okhttp3.Interceptor;

/**
 * 新建文件夹（"editItem" 为空，建在 "folder" 下）或重命名 "editItem"；成功后 RESULT_OK 返回。
 */
public class CloudEditActivity extends FragmentActivity {

    private DalneTiaFile1 folder;
    private DalneTiaFile1 editItem;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        folder = getIntent().getParcelableExtra("folder");
        editItem = getIntent().getParcelableExtra("editItem");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameEdit = new EditText(this);
        nameEdit.setSingleLine(true);
        nameEdit.setHint(R.string.cloud_edit_name_hint);
        if (editItem != null) {
            nameEdit.setText(editItem.getName());
        }
        root.addView(nameEdit);
        Button save = new Button(this);
        save.setText(R.string.cloud_edit_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    private void save() {
        String name = nameEdit.getText().toString().trim();
        if (StringUtils3.isEmpty(name)) {
            ToastUtils2.showToast(this, R.string.cloud_edit_name_hint);
            return;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        CloudApi api = ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class);
        if (editItem == null) {
            api.createFolder(puid, name, folder == null ? "" : folder.getResid()).observe(this, resultObserver);
        } else {
            api.renameFile(puid, name, editItem.getResid()).observe(this, resultObserver);
        }
    }

    private final Observer<Resource2<CloudCreateFolderResponse>> resultObserver = new Observer<Resource2<CloudCreateFolderResponse>>() {
        @Override
        public void onChanged(@Nullable Resource2<CloudCreateFolderResponse> resource) {
            if (resource == null || resource.isLoading()) {
                return;
            }
            if (resource.isSuccess() && resource.data != null && resource.data.getResult()) {
                setResult(RESULT_OK, getIntent());
                finish();
            } else {
                String msg = resource.data != null ? resource.data.getMsg() : null;
                if (StringUtils3.isEmpty(msg)) {
                    ToastUtils2.showToast(CloudEditActivity.this, R.string.cloud_edit_failed);
                } else {
                    ToastUtils2.showToast(CloudEditActivity.this, msg);
                }
            }
        }
    };
}
