/*
 * Handles the phone binding check before creating a topic. When the phone is already bound, it
 * shows a loading toast. A result of 0 opens CreateTopicActivity for a result, and any other
 * result shows the bind phone dialog.
 */
package app.group.listener2;

import android.content.Intent;
import android.os.Bundle;

import app.account.verify.BindPhoneHelper;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.ui.CreateTopicActivity;

public class TopicCreateActionListener implements BindPhoneHelper.BindPhoneCallback {
    public final TopicListFragment fragment;

    public TopicCreateActionListener(final TopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlreadyBound() {
        ToastUtils2.showToast(fragment.getActivity(), "正在加载必要数据!");

    }

    @Override
    public void onResult(int result) {
        // The group, the course class item and, only when one is chosen, the current folder go as
        // parcelables into one Bundle sent under the extra key args. 65298 is the request code
        // that comes back with the result.
        if (result == 0) {
            Intent intent = new Intent(fragment.getActivity(),
                    CreateTopicActivity.class);
            Bundle args = new Bundle();
            args.putParcelable("groupInfo", TopicListFragment.getGroup(fragment));
            args.putParcelable("courseGroupClassInfo", TopicListFragment.getCourseClassItem(fragment));
            if (TopicListFragment.getCurrentFolder(fragment) != null) {
                args.putParcelable("folder", TopicListFragment.getCurrentFolder(fragment));
            }

            intent.putExtra("args", args);
            fragment.startActivityForResult(intent,
                    65298);
        } else {
            BindPhoneHelper.showBindPhoneDialog(fragment.getContext());
        }

    }
}
