package com.elnoren.mobile.dalnetia.ui;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量编辑："list" 中勾选的文件一次删除；成功后 RESULT_OK 返回。
 */
public class CloudBatchEditActivity extends FragmentActivity {

    private List<DalneTiaFile1> files;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        files = getIntent().getParcelableArrayListExtra("list");
        if (files == null) {
            files = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (DalneTiaFile1 file : files) {
            names.add(file.getName());
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button delete = new Button(this);
        delete.setText(R.string.cloud_batch_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        root.addView(delete);
        setContentView(root);
    }

    private void deleteChecked() {
        StringBuilder resids = new StringBuilder();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < files.size(); i++) {
            if (checked.get(i)) {
                if (resids.length() > 0) {
                    resids.append(',');
                }
                resids.append(files.get(i).getResid());
            }
        }
        if (resids.length() == 0) {
            ToastUtils2.showToast(this, R.string.cloud_batch_none_selected);
            return;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .deleteFiles(puid, resids.toString())
                .observe(this, new Observer<Resource2<CloudBaseResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<CloudBaseResponse> resource) {
                        if (resource == null || resource.isLoading()) {
                            return;
                        }
                        if (resource.isSuccess() && resource.data != null && resource.data.getResult()) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils2.showToast(CloudBatchEditActivity.this, R.string.cloud_batch_delete_failed);
                        }
                    }
                });
    }
}
