package com.elnoren.mobile.dalnetia.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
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
 * 云盘文件详情：名称、大小、上传时间；打开时向云盘取下载地址后交给系统打开。
 */
public class CloudDetailsActivity extends FragmentActivity {

    private DalneTiaFile1 cloudFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cloudFile = getIntent().getParcelableExtra("cloudFile");
        if (cloudFile == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        root.addView(text(cloudFile.getName()));
        root.addView(text(getString(R.string.cloud_details_size, StringUtils3.isEmpty(cloudFile.getSize()) ? "-" : cloudFile.getSize())));
        root.addView(text(getString(R.string.cloud_details_date, StringUtils3.isEmpty(cloudFile.getUploadDate()) ? "-" : cloudFile.getUploadDate())));
        Button open = new Button(this);
        open.setText(R.string.cloud_details_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFile();
            }
        });
        root.addView(open);
        setContentView(root);
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        view.setText(value);
        return view;
    }

    private void openFile() {
        if (!StringUtils3.isEmpty(cloudFile.getDownUrl())) {
            view(cloudFile.getDownUrl());
            return;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .getDownloadUrl(puid, cloudFile.getResid())
                .observe(this, new Observer<Resource2<DalneTiaFile1>>() {
                    @Override
                    public void onChanged(@Nullable Resource2<DalneTiaFile1> resource) {
                        if (resource == null || resource.isLoading()) {
                            return;
                        }
                        if (resource.isSuccess() && resource.data != null && !StringUtils3.isEmpty(resource.data.getDownUrl())) {
                            view(resource.data.getDownUrl());
                        } else {
                            ToastUtils2.showToast(CloudDetailsActivity.this, R.string.cloud_details_open_failed);
                        }
                    }
                });
    }

    private void view(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils2.showToast(this, R.string.cloud_details_open_failed);
        }
    }
}
