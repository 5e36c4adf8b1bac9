/*
 * Completion handler for a data loader that parses each Result in the background callback,
 * choosing the parser by the token of the request that finished.
 */
package app.group.topic.ui;

import android.content.Context;

import app.chat.attach.TopicListParser;

import com.elnoren.mobile.group.topic.TopicCheck;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class TopicLoadCompleteListener implements DataLoader.OnCompleteListener {

    public final TopicCheckListFragment owner;

    public TopicLoadCompleteListener(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int token, Result result) {
        // Token 65280 results are parsed as a TopicCheck list, 65281 and 65282 get only their
        // status parsed, and any other token is left untouched.
        if (token == 65280) {
            // parse topic check
            TopicListParser.parseTopicList(context, result, TopicCheck.class);
        } else if (token == 65281 || token == 65282) {
            DataParser.parseResultStatus(context, result);
        }
    }
}
