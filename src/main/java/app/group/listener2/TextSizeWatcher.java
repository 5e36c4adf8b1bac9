/*
 * Text watcher that resizes a title view after each edit. It ignores the Editable it is given and
 * reads the title view's own text instead.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.text.Editable;
import android.text.TextWatcher;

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

        // Titles of 8 or more characters get size 14 and shorter ones get 18, in scaled pixels.
        // For example, a 10-character title gets 14 and a 5-character one gets 18.
        if (TopicListFragment2.getTitleView(this.owner).getText().length() >= 8) {
            TopicListFragment2.getTitleView(this.owner).setTextSize(14.0f);
        } else {
            TopicListFragment2.getTitleView(this.owner).setTextSize(18.0f);
        }
    }

}
