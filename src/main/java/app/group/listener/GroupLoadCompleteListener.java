package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import app.common.util.StringUtils3;

/**
 * Parses loader results off the main thread, keyed by loader id.
 */
public class GroupLoadCompleteListener implements DataLoader.OnCompleteListener {

    public final GroupListFragment2 fragment;

    public GroupLoadCompleteListener(GroupListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // An empty raw payload is left unparsed, so every id below returns early with nothing
        // parsed.
        if (StringUtils3.isEmpty(result.getRawData())) return;
        switch (id) {
            // These ids only carry a status result; LOADER_RECOMMEND is parsed as a list of Group, the same
            // loader id destroyed on login finish.
            case GroupListFragment2.LOADER_DISMISS:
            case GroupListFragment2.LOADER_CHECK:
            case GroupListFragment2.LOADER_GROUP_INFO:
            case GroupListFragment2.LOADER_LEAVE:
            case GroupListFragment2.LOADER_SETTING:
            case GroupListFragment2.LOADER_TOP:
                DataParser.parseResultStatus(context, result);
                break;
            case GroupListFragment2.LOADER_RECOMMEND: {
                DataParser.parseList(context, result, Group.class);
            }
            break;
        }
    }
}
