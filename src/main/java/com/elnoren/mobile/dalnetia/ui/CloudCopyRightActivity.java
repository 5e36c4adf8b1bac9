package com.elnoren.mobile.dalnetia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.study.account.AccountManager;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.ApiUrls;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.dalnetia.listener.CopyRightClickListener;
import app.dalnetia.listener.CopyRightClickListener2;
import app.dalnetia.listener.CopyRightObserver;
import app.dalnetia.listener.CloudBaseResponseParser2;
import app.net.resource.ClientBuilderFactory;
import okhttp3.Interceptor;

/**
 * 版权信息：文件（"objectId"）归属者的简介（"intro"），由归属者本人修改后保存；成功后带回新的 "intro"。
 */
public class CloudCopyRightActivity extends FragmentActivity {

    private EditText introEdit;
    private ProgressBar progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // One listener instance handles both title buttons, each given its own id.
        CopyRightClickListener2 titleListener = new CopyRightClickListener2(this);
        LinearLayout titleBar = new LinearLayout(this);
        Button left = new Button(this);
        left.setId(R.id.btnLeft);
        left.setText(R.string.cloud_back);
        left.setOnClickListener(titleListener);
        titleBar.addView(left);
        TextView title = new TextView(this);
        title.setText(R.string.cloud_copyright_title);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button right = new Button(this);
        right.setId(R.id.btnRight);
        right.setText(R.string.cloud_edit_save);
        right.setOnClickListener(titleListener);
        titleBar.addView(right);
        root.addView(titleBar);
        introEdit = new EditText(this);
        introEdit.setHint(R.string.cloud_copyright_hint);
        // Starts from the intro passed in; a missing extra leaves the field empty.
        introEdit.setText(getIntent().getStringExtra("intro"));
        root.addView(introEdit);
        Button save = new Button(this);
        save.setText(R.string.cloud_edit_save);
        save.setOnClickListener(new CopyRightClickListener(this));
        root.addView(save);
        progressView = new ProgressBar(this);
        progressView.setVisibility(View.GONE);
        root.addView(progressView);
        setContentView(root);
    }

    public static View getProgressView(CloudCopyRightActivity activity) {
        return activity.progressView;
    }

    public static void copyRight(CloudCopyRightActivity activity) {
        // Only forwards, so both names send the same request.
        confirmCopyRight(activity);
    }

    /** Saves the typed introduction as the current user's own on this file. */
    public static void confirmCopyRight(CloudCopyRightActivity activity) {
        // Trimmed, so surrounding spaces are neither sent nor returned.
        String intro = activity.introEdit.getText().toString().trim();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // The observer keeps the sent text, so the caller gets back what was typed and sent, not
        // anything read back from the server.
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new Interceptor[]{new TokenInterceptor()})
                .setConverter(new CloudBaseResponseParser2(activity))
                .setBaseUrl(ApiUrls.CLOUD_URL)
                .create(CloudApi.class)
                .updateSelfIntro(activity.getIntent().getStringExtra("objectId"), puid, intro)
                .observe(activity, new CopyRightObserver(activity, intro));
    }

    public static void onCopyRightResult(CloudCopyRightActivity activity, CloudBaseResponse response, String intro) {
        // A null answer counts as a failure.
        if (response != null && response.getResult()) {
            Intent data = new Intent();
            data.putExtra("intro", intro);
            activity.setResult(RESULT_OK, data);
            activity.finish();
        } else {
            String msg = response != null ? response.getMsg() : null;
            // The server's message is preferred; an empty or absent one falls back to the generic
            // edit-failed text.
            ToastUtils2.showToast(activity, StringUtils3.isEmpty(msg) ? activity.getString(R.string.cloud_edit_failed) : msg);
        }
    }
}
