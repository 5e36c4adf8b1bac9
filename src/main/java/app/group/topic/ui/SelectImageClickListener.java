/*
 * Opens a profile screen from a tap: onClick hands the adapter's context and the held TopicCheck's
 * creator id and creator puid to LoginInfoNavigator.startLoginInfoWithPuid. Both references are
 * fixed at construction, so each listener serves exactly one check.
 */
package app.group.topic.ui;

import android.view.View;

import com.elnoren.mobile.group.topic.TopicCheck;

import app.login.avatar.LoginInfoNavigator;

/**
 * A tap on the name of a topic under review opens its author's page.
 */
public class SelectImageClickListener implements View.OnClickListener {
    public final TopicCheckAdapter adapter;
    public final TopicCheck check;

    public SelectImageClickListener(TopicCheckAdapter adapter, TopicCheck check) {
        this.adapter = adapter;
        this.check = check;
    }

    @Override
    public void onClick(View v) {
        LoginInfoNavigator.startLoginInfoWithPuid(adapter.context, check.getCreaterId(), check.getCreate_puid());
    }
}
