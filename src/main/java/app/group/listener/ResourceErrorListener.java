/*
 * Handles group load errors for a ResourceTopicListFragment. It hides the content and, for error
 * code -2 only, passes the error message on to the join-or-dialog handling.
 */
package app.group.listener;

import com.elnoren.mobile.group.bean.GroupErrorData;
import com.elnoren.mobile.group.branch.ResourceTopicListFragment;

/**
 * 资源错误监听器
 * <p>
 * 功能说明：处理加载过程中的错误情况
 * 作用：监听加载失败事件，根据错误码采取相应的处理措施
 */
public class ResourceErrorListener implements TopicListFragment.GroupErrorListener {

    public final ResourceTopicListFragment fragment;

    public ResourceErrorListener(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 群组错误处理方法
     * <p>
     * 功能说明：处理群组加载过程中的错误
     * 作用：错误码为 -2 时交给 fragment 处理错误信息
     *
     * @param group 群组错误数据，包含错误信息
     */
    @Override
    public void onGroupError(GroupErrorData group) {
        // Content is hidden for every error, including codes other than -2.
        ResourceTopicListFragment.applyContentVisibility(fragment, false);
        // The code comes from getMsg(), while the text passed on comes from getErrorMsg().
        if (group.getMsg().getErrorCode() == -2) {
            ResourceTopicListFragment.runJoinOrDialog(fragment, group.getErrorMsg());
        }
    }
}
