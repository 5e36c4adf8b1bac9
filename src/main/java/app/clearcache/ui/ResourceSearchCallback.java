/*
 * Stores loaded resource search results in the fragment, replacing the earlier ones, then filters
 * them by the current keyword. It differs from the plain resource callback in using the results
 * list and filterResources.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.mobile.resource.Resource;

import app.core.GroupListCallback;

import java.util.List;

/** 资源搜索结果回调处理 */
public class ResourceSearchCallback implements GroupListCallback<Resource> {

    public final MineSearchFragment fragment;

    public ResourceSearchCallback(MineSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Resource> resources) {
        //保存原始数据
        MineSearchFragment.getResourceResults(fragment).clear();
        MineSearchFragment.getResourceResults(fragment).addAll(resources);
        MineSearchFragment.filterResources(fragment, MineSearchFragment.getKeyword(fragment));
    }
}
