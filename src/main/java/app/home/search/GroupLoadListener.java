/*
 * Runs in the background when a data loader finishes: empty raw data is skipped, and results for
 * loader id 30592 go to DataParser.parseList with Group as the element type.
 */
package app.home.search;

import android.content.Context;

import app.common.util.StringUtils3;

import com.elnoren.mobile.group.Group;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class GroupLoadListener implements DataLoader.OnCompleteListener {
    public final GroupListHost owner;

    public GroupLoadListener(GroupListHost owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result data) {
        if (StringUtils3.isEmpty(data.getRawData())) {
            return; // nothing to parse
        }
        switch (loaderId) {
            // Only this loader id is parsed; results for any other id are left as they arrived.
            case 30592: {
                DataParser.parseList(context, data, Group.class);
            }
            break;
        }
    }
}
