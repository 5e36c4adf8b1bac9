/*
 * Shows one message from the parcelable passed in the intent. onCreate first asks the local store
 * for a body keyed by the message id and shows it at once on a hit. On a miss it shows the spinner
 * and starts a fetch thread whose URL is built from the account uid, the message id and the
 * current time. The fetch posts its result to the handler, which renders it on the main thread.
 * Static getters give the fetch access to the profile, handler and store.
 */
package com.elnoren.mobile.messagecenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.message.task.MessageBodyFetcher;
import app.message.task.MessageSubmitTask;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;

/**
 * One message of the message center (the "profile" extra): its title and body. A body the device
 * holds shows at once, else it is fetched and kept.
 */
public class MessageBodyActivity extends Activity {

    private MessageProfile profile;
    private MessageSubmitTask bodyCache;
    private TextView bodyView;
    private View loadingView;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message code 1 carries a MessageBody; other codes are ignored and leave the
            // spinner showing.
            if (msg.what == 1) {
                showBody((MessageBody) msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_body);
        profile = getIntent().getParcelableExtra("profile");
        // A profile that arrives without a category gets one rebuilt from cataid, so later code
        // can rely on getCategory being non-null.
        if (profile.getCategory() == null) {
            MessageCategory category = new MessageCategory();
            category.setId(profile.getCataid());
            profile.setCategory(category);
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(profile.getTitle());
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bodyView = (TextView) findViewById(R.id.tvBody);
        loadingView = findViewById(R.id.pbWait);
        bodyCache = new MessageSubmitTask(this);
        MessageBody cached = bodyCache.getBody(profile.getId());
        if (cached != null) {
            showBody(cached);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            // The current time in milliseconds is added as a parameter, so each request URL
            // differs.
            String url = ApiUrls.getMessageBodyUrl(AccountManager.getInstance().getAccount().getUid(), profile.getId(),
                    String.valueOf(System.currentTimeMillis()));
            new Thread(new MessageBodyFetcher(this, url)).start();
        }
    }

    public static MessageProfile getProfile(MessageBodyActivity activity) {
        return activity.profile;
    }

    public static Handler getHandler(MessageBodyActivity activity) {
        return activity.handler;
    }

    public static MessageSubmitTask getBodyCache(MessageBodyActivity activity) {
        return activity.bodyCache;
    }

    private void showBody(MessageBody body) {
        loadingView.setVisibility(View.GONE);
        bodyView.setText(Html.fromHtml(body.getBody() == null ? "" : body.getBody()));
    }
}
