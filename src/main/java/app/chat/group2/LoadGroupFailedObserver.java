/*
 * LiveData observer for a failed group load. It hides a view of the fragment, then shows two
 * toasts: the result's own message and a fixed "failed to get group chat" text.
 */
package app.chat.group2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;

import com.fanzhou.loader.Result;

public class LoadGroupFailedObserver implements Observer<Result<String>> {
    public final ChatFragment fragment;

    public LoadGroupFailedObserver(ChatFragment groupChatListFragment) {
        fragment = groupChatListFragment;
    }

    @Override
    public void onChanged(@Nullable Result<String> result) {
        ChatFragment.viewOf(fragment).setVisibility(View.GONE);
        ToastUtils2.show(fragment.getContext(), result.getMessage());
        // This second toast uses the fragment's activity as context rather than getContext.
        ToastUtils2.show(ChatFragment.activityOf(fragment), "获取群聊失败");
    }
}
