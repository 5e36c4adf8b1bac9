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
            // These ids only carry a status result; 32833 is parsed as a list of Group, the same
            // loader id destroyed on login finish.
            case 32818:
            case 32820:
            case 32821:
            case 32823:
            case 32824:
            case 32825:
                DataParser.parseResultStatus(context, result);
                break;
            case 32833: {
                DataParser.parseList(context, result, Group.class);
            }
            break;
        }
    }
}
