package app.core.main.group.topiclist;

import android.text.Editable;
import android.text.TextWatcher;
import app.study.main.group.topic.TopicListFragment2;

/**
 * Shrinks the topic list's title when it gets long, so the group name fits the title bar.
 */
public class TextSizeWatcher implements TextWatcher {

    public final TopicListFragment2 owner;

    public TextSizeWatcher(TopicListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TopicListFragment2.getTitleView(owner).getText().length() >= 8) {
            TopicListFragment2.getTitleView(owner).setTextSize(14.0f);
        } else {
            TopicListFragment2.getTitleView(owner).setTextSize(18.0f);
        }
    }
}
