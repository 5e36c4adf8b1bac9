/*
 * Background completion listener for the resource topic fragment's loaders. It picks a parse by
 * loader id, so the result is parsed before it reaches the main-thread side. Two loaders parse
 * whole objects into fixed classes; the others only have their status parsed.
 */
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

    public final ResourceTopicListFragment fragment;

    public ResourceTopicLoadListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleteInBackground(Context context, int loaderId, Result result) {
        // Each case parses into the same result object it was given, so this method returns
        // nothing and has no effect beyond that object.
        switch (loaderId) {
            case ResourceTopicListFragment.LOADER_RESOURCE_LIST:
                DataParser.parseObject(context, result, Group.class);
                break;
            case ResourceTopicListFragment.LOADER_GROUP_INFO:
                DataParser.parseObject(context, result, ResourceTopicListFragment.TabResource.class);
                break;
            // These two loaders only need the status parsed; unknown ids leave the result as
            // it is.
            case ResourceTopicListFragment.LOADER_CHAT_INFO:
                DataParser.parseResultStatus(context, result);
                break;
            case ResourceTopicListFragment.LOADER_INTRO_IMG_UPLOAD:
                DataParser.parseResultStatus(context, result);
                break;
            default:
                break;
        }
    }
}
