package com.elnoren.mobile.group.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DataLoadThread;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;

import app.api.urls.ApiUrls;
import app.common.util.ToastUtils2;

/**
 * One topic waiting for check (the "topic" extra, of the "group" extra): its title and text, with
 * release and delete. A handled topic is handed back in the result so the list can drop it.
 */
public class TopicCheckBodyActivity extends AppCompatActivity {

    private TopicCheck topicCheck;
    private View waitView;
    private boolean running;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_check_body);
        topicCheck = getIntent().getParcelableExtra("topic");
        if (topicCheck == null) {
            finish();
            return;
        }
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvAuthor)).setText(topicCheck.getCreaterName());
        ((TextView) findViewById(R.id.tvTitle)).setText(topicCheck.getTitle());
        ((TextView) findViewById(R.id.tvContent)).setText(topicCheck.getContent());
        waitView = findViewById(R.id.pbWait);
        findViewById(R.id.tvRelease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
                send(ApiUrls.buildAcceptCheckUrl(puid, topicCheck.getUuid()));
            }
        });
        findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
                send(ApiUrls.buildAddTopicUrl(puid, topicCheck.getUuid(), topicCheck.getBbsid()));
            }
        });
    }

    private void send(String url) {
        if (running) {
            return;
        }
        running = true;
        waitView.setVisibility(View.VISIBLE);
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        DataLoadThread thread = new DataLoadThread(getApplicationContext(), 0, args);
        thread.setOnCompleteListener(new DataLoadThread.OnCompleteListener() {
            @Override
            public void onCompleteInBackground(Context context, boolean success, int id, final Result result) {
                DataParser.parseResultStatus(context, result);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        });
        thread.start();
    }

    private void onResult(Result result) {
        running = false;
        waitView.setVisibility(View.GONE);
        if (isFinishing()) {
            return;
        }
        ToastUtils2.showText(this, result.getMessage());
        if (result.getStatus() == 1) {
            Intent data = new Intent();
            data.putExtra("topic", (android.os.Parcelable) topicCheck);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
