package app.group.topic.ui;

import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.topic.TopicCheck;
import com.elnoren.mobile.resource.flower.UserFlower;

/**
 * Forwards check list adapter events to the owning fragment.
 */
public class TopicCheckCallback implements TopicCheckAdapter.Listener {

    public final TopicCheckListFragment owner;

    public TopicCheckCallback(TopicCheckListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void showToast(String toastStr) {
        owner.showToast(toastStr);

    }

    @Override
    public void onCheckAccepted(TopicCheck check) {
        TopicCheckListFragment.acceptCheck(owner, check);

    }

    @Override
    public void onCheckRejected(TopicCheck check) {
        TopicCheckListFragment.rejectCheck(owner, check);

    }

    @Override
    public UserFlower getFlower(TopicCheck check) {
        // A null check has no author, so no flower lookup is done.
        if (check == null) {
            return null;
        }
        // The flower is looked up by the check creator's puid.
        return TopicCheckListFragment.findFlower(owner, check.getCreate_puid());
    }

    @Override
    public void onCheckDeleted(TopicCheck check) {
        TopicCheckListFragment.handleCheckDeleted(owner, check);

    }

    @Override
    public CourseGroupClassItem getClassItem() {
        // This list is not tied to a class, so no class item is returned.
        return null;
    }
}
