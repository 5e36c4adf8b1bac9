/*
 * Implementers receive the resulting list of resources in a single call.
 */
package app.live.callback;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 加载后的资源列表回调接口
 */
public interface ResourceListCallback {
    void onResourcesLoaded(List<Resource> resources);
}
