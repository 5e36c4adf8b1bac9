/*
 * Stores the user's permissions in a ResourceTopicListFragment and refreshes its header whenever
 * they change.
 */
package app.group.listener;

import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * 资源授权监听器
 * <p>
 * 功能说明：接收用户在群组中的权限信息
 * 作用：保存权限信息并刷新头部
 */
public class ResourceAuthListener implements TopicListFragment.UserAuthListener {

    public final ResourceTopicListFragment fragment;

    public ResourceAuthListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 用户权限处理方法
     * <p>
     * 功能说明：界面未结束时保存权限信息并刷新头部
     *
     * @param userAuth 用户权限信息
     */
    @Override
    public void onUserAuthChanged(UserAuth userAuth) {
        // Skips both steps once the fragment reports it is finishing, so no header work is done
        // for a closing screen.
        if (fragment.isFinishing())
            return;
        // Auth is stored before the refresh, so the refresh runs after the new value is in place.
        ResourceTopicListFragment.setUserAuth(fragment, userAuth);
        ResourceTopicListFragment.runRefreshHeader(fragment);
    }
}
