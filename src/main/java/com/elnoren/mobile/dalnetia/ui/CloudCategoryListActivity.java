package com.elnoren.mobile.dalnetia.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.study.account.AccountManager;

import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.CloudUrls;
import app.dalnetia.api.TokenInterceptor;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类（"type"：image、audio、video、doc…）列出云盘文件，个人云盘与单位云盘各用其接口；点击打开详情。
 */
public class CloudCategoryListActivity extends FragmentActivity {

    public static final int PAGE_SIZE = 500;

    protected final List<DalneTiaFile1> files = new ArrayList<>();
    protected ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CloudCategoryListActivity.this, CloudDetailsActivity.class);
                intent.putExtra("cloudFile", files.get(position));
                startActivity(intent);
            }
        });
        setContentView(listView);
        load(getCategoryType());
    }

    protected String getCategoryType() {
        return getIntent().getStringExtra("type");
    }

    private void load(String type) {
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        boolean personal = getIntent().getIntExtra("yunPanType", CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal())
                == CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal();
        String url = personal ? CloudUrls.sortedFilesUrl(puid, type, PAGE_SIZE, 1)
                : CloudUrls.sarepanSortedFilesUrl(puid, type, PAGE_SIZE, 1);
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .listFilesByUrl(url)
                .observe(this, new Observer<Resource2<CloudListResponse>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<CloudListResponse> resource) {
                        if (resource == null || resource.isLoading()) {
                            return;
                        }
                        if (resource.isSuccess() && resource.data != null && resource.data.getData() != null) {
                            files.clear();
                            files.addAll(resource.data.getData());
                            adapter.clear();
                            for (DalneTiaFile1 file : files) {
                                adapter.add(file.getName());
                            }
                            if (files.isEmpty()) {
                                ToastUtils2.showToast(CloudCategoryListActivity.this, R.string.cloud_list_empty);
                            }
                        } else {
                            ToastUtils2.showToast(CloudCategoryListActivity.this, R.string.cloud_list_load_failed);
                        }
                    }
                });
    }
}
