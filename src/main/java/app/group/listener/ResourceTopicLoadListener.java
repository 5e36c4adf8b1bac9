package app.group.listener;

import android.content.Context;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

/*
 * 主题资源加载任务回调
 */
public class ResourceTopicLoadListener implements DataLoader.OnCompleteListener {

    public final ResourceTopicListFragment f;

    public ResourceTopicLoadListener(ResourceTopicListFragment fragment) {
        f = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        switch (loaderId) {
            case 12177:
                DataParser.parseObject(context, result, Group.class);
                break;
            case 12178:
                DataParser.parseObject(context, result, ResourceTopicListFragment.TabResource.class);
                break;
            // Loaders 12180 and 12181 only need the status parsed; unknown ids leave the result as
            // it is.
            case 12180:
                DataParser.parseResultStatus(context, result);
                break;
            case 12181:
                DataParser.parseResultStatus(context, result);
                break;
            default:
                break;
        }
    }
}
