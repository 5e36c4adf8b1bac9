/*
 * Editor action listener that returns true, which consumes the action, whenever
 * CommonUtils.isFastClick() reports true, and otherwise returns false so normal handling
 * continues.
 */
package app.resource.folder;

import android.view.KeyEvent;
import android.widget.TextView;

import com.android.common.utils.CommonUtils;

public class FastClickEditorListener implements TextView.OnEditorActionListener {
    private final ResourceListAdapter adapter;

    public FastClickEditorListener(ResourceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (CommonUtils.isFastClick()) {
            return true;
        }
        return false;
    }
}
