/*
 * Parses loader results in the background for the topic discussion activity, choosing the parser
 * by loader id. One id is parsed into a ClassTask object, two others only into a result status,
 * and any other id leaves the result untouched.
 */
package app.misavio.listener;

import android.content.Context;

import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class TopicDiscussionLoadListener implements DataLoader.OnCompleteListener {
    public final ClassTopicDiscussionActivity activity;

    public TopicDiscussionLoadListener(ClassTopicDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            default:
                return;
            // Each listed case ends the method; the last one simply falls out of the switch.
            case 35074:
                DataParser.parseObject(context, result, ClassTask.class);
                return;
            case 35073:
            case 35076:
                DataParser.parseResultStatus(context, result);
        }
    }
}
