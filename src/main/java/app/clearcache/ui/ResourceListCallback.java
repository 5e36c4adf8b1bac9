/*
 * Receives the loaded resource list, replaces the fragment's stored resources with it, and
 * re-applies the filter for the current keyword.
 */
package app.clearcache.ui;

import com.elnoren.mobile.main.ui.MineSearchFragment;
import com.elnoren.mobile.resource.Resource;

import app.core.GroupListCallback;

import java.util.List;

/** 资源列表数据回调 */
public class ResourceListCallback implements GroupListCallback<Resource> {

    public final MineSearchFragment fragment;

    public ResourceListCallback(MineSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListLoaded(List<Resource> resources) {
        //保存原始数据
        MineSearchFragment.getResourceList(fragment).clear();
        // The list was just cleared, so each load replaces the previous contents instead of adding
        // to them.
        MineSearchFragment.getResourceList(fragment).addAll(resources);
        MineSearchFragment.applyFilter(fragment, MineSearchFragment.getKeyword(fragment));
    }
}
