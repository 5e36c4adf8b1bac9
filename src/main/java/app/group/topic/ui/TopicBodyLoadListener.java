/*
 * Dispatches loader completions by request code. Code 65280 parses the result into a TopicBody
 * and, when data is present, binds it to the fragment together with the fragment's current topic.
 * Codes 65281 and 65282 only parse the result status.
 */
package app.group.topic.ui;

import android.content.Context;

import com.elnoren.mobile.group.TopicBody;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class TopicBodyLoadListener implements DataLoader.OnCompleteListener {

    public final TopicFragment fragment;

    public TopicBodyLoadListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int what, Result result) {
        if (what == 65280) {
            DataParser.parseObject(context, result, TopicBody.class);
            TopicBody data = (TopicBody) result.getData();
            if (data != null) {
                TopicFragment.bindTopicBody(fragment, data, TopicFragment.getTopic(fragment));
            }
        } else if (what == 65282
                || what == 65281) {
            DataParser.parseResultStatus(context, result);
        }
    }
}
