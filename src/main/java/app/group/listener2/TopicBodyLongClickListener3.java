/*
 * Long-press handler that opens the topic body's menu and returns true, so the press is consumed
 * and no click follows.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.ViewTopicBody;

public class TopicBodyLongClickListener3 implements View.OnLongClickListener {


    public final ViewTopicBody body;

    public TopicBodyLongClickListener3(ViewTopicBody body) {
        this.body = body;
    }


    @Override
    public boolean onLongClick(View view) {
        ViewTopicBody.showBodyMenu(body);
        return true;
    }
}
