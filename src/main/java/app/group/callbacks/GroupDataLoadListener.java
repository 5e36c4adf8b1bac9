/*
 * Handles the end of a data load by parsing the loader's Result as a list of Group objects with
 * the given context. The loader id is not checked, so every load this listener is attached to is
 * parsed the same way. It also holds the group fragment's loader callbacks.
 */
package app.group.callbacks;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/**
 * 聊天组加载数据的监听器
 */
public class GroupDataLoadListener implements DataLoader.OnCompleteListener {
    public final PersonGroupFragment.GroupLoaderCallbacks listener;

    public GroupDataLoadListener(PersonGroupFragment.GroupLoaderCallbacks listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        DataParser.parseList(context, result, Group.class);
    }
}
