/*
 * Routes a finished loader result for GroupResourceSelectActivity by loader id. Sub-resource
 * results are parsed by the activity itself. Add-resource results go to DataParser's status
 * parsing, with the activity as context.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.group.GroupResourceSelectActivity;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResultCompleteListener implements DataLoader.OnCompleteListener {

    public final GroupResourceSelectActivity activity;

    public ResultCompleteListener(GroupResourceSelectActivity groupResourceSelectActivity) {
        this.activity = groupResourceSelectActivity;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case GroupResourceSelectActivity.LOADER_SUB_RESOURCES:
                GroupResourceSelectActivity.parseSubResources(this.activity, context, result);
                return;
            case GroupResourceSelectActivity.LOADER_ADD_RESOURCE:
                DataParser.parseResultStatus(this.activity, result);
                return;
            // Results from any other loader id are dropped without any handling.
            default:
                return;
        }
    }
}
