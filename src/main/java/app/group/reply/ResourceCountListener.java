/*
 * Receives a data loader's background completion and, only for the resource-count loader id,
 * parses the result as a Group through DataParser; results for other ids are ignored.
 */
package app.group.reply;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ResourceCountLoading;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

public class ResourceCountListener implements DataLoader.OnCompleteListener {

    public final ResourceCountLoading loading;

    public ResourceCountListener(ResourceCountLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        switch (id) {
            case ResourceCountLoading.LOADER_ID:
                DataParser.parseObject(context, result, Group.class);
                break;
        }
    }

}
