/*
 * Runs in the background when loading completes and picks a parser by loader id: 240 parses a list
 * of create-group items, 241 parses a single group, and 242 or 243 parse only the result status.
 */
package app.group.listener2;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.bean.OneKeyOptCreateGroupItem;
import com.elnoren.mobile.group.ui.OneKeyOperationActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class OneKeyLoadListener implements DataLoader.OnCompleteListener {
    public final OneKeyOperationActivity activity;

    public OneKeyLoadListener(OneKeyOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // Each branch returns, so at most one parser touches the result.
        if (id == 240) {
            DataParser.parseList(context, result, OneKeyOptCreateGroupItem.class);
            return;
        }

        if (id == 241) {
            DataParser.parseObject(context, result, Group.class);
            return;
        }

        // Any other id leaves the result unparsed.
        if ((id == 242) || (id == 243))
            DataParser.parseResultStatus(context, result);
    }
}
