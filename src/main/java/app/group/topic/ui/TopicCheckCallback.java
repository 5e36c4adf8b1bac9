/*
 * Bridges the topic check adapter's row events to its owning fragment. Release, reject, delete and
 * content taps each call the fragment's matching static handler, and flower lookups use the check
 * creator's puid. Link taps open the URL in the in-app web viewer with the client tool setting 0.
 * getCourseInfo returns null.
 */
package app.group.topic.ui;

import android.content.Intent;

import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.topic.TopicCheck;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

public class TopicCheckCallback implements TopicCheckAdapter.Listener {

    public final TopicCheckListFragment owner;

    public TopicCheckCallback(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    public void showToast(String toastStr) {
        owner.showToast(toastStr);

    }

    @Override
    public void onRelease(TopicCheck check) {
        TopicCheckListFragment.acceptCheck(owner, check);

    }

    public void onCheckRejected(TopicCheck check) {
        TopicCheckListFragment.rejectCheck(owner, check);

    }

    @Override
    public UserFlower getFlower(TopicCheck check) {
        // A null check returns null without a lookup.
        if (check == null) {
            return null;
        }
        return TopicCheckListFragment.findFlower(owner, check.getCreate_puid());
    }

    @Override
    public void onDelete(TopicCheck check) {
        TopicCheckListFragment.handleCheckDeleted(owner, check);

    }

    @Override
    public CourseGroupClassItem getCourseInfo() {
        return null;
    }

    @Override
    public void onContentClick(TopicCheck check) {
        TopicCheckListFragment.openBody(owner, check);
    }

    @Override
    public void onLinkClick(String url) {
        WebViewerParams params = new WebViewerParams();
        params.setUrl(url);
        params.setUseClientTool(0);
        // The fragment's activity is the intent's context, so the fragment has to be attached when
        // a link is tapped.
        Intent intent = new Intent(owner.getActivity(), WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", params);
        owner.startActivity(intent);
    }
}
