package app.group.topic.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The text watcher for search edit.
 */
public class SearchTextWatcher implements TextWatcher {

    private final TopicEditActivity activity;

    /**
     * Constructs an instance of the watcher.
     *
     * @param activity the activity
     */
    public SearchTextWatcher(TopicEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit, including deletions, notifies the activity.
        activity.onSearchChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // do nothing
    }
}
