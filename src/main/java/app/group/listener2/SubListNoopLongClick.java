/*
 * Long-click handler that only returns true, consuming the long press so the row's ordinary click
 * does not also fire.
 */
package app.group.listener2;

import android.view.View;

import com.elnoren.mobile.group.ui.TopicSubListAdapter;

public class SubListNoopLongClick implements View.OnLongClickListener {
    public final TopicSubListAdapter adapter;

    public SubListNoopLongClick(TopicSubListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {

        return true;
    }  // noop onLongClick

}
