/*
 * Implements ResCourseAdapter's row operations for CourseSearchFragment, mostly by forwarding to
 * the fragment's static access methods. onStick runs the delete flow: it checks that the resource
 * is deletable, picks a confirmation message from the cataid and content type, and shows a
 * CustomDialog wired to DismissDialogClickListener and DeleteConfirmListener2. onShare closes open
 * rows and fetches a count through TorviLinCountManager, with ResourceLoadCallback2 receiving the
 * answer.
 */
package app.resource.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResCourseAdapter;
import com.elnoren.mobile.resource.Resource;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

public class ResCourseMenuCallback implements ResCourseAdapter.ResOperator {

    public final CourseSearchFragment fragment;

    public ResCourseMenuCallback(CourseSearchFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public int getBadgeCount(Resource resource) {
        // Rows handled by this operator carry no badge count.
        return 0;
    }

    @Override
    public void onMove(Resource resource) {
        CourseSearchFragment.accessMoveResource(fragment, resource);
    }

    @Override
    public void onEdit(Resource resource) {
        // Only resources with cataid 100000017 reach the folder editor; for any other resource the
        // call does nothing.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            CourseSearchFragment.accessEditFolder(fragment, resource);
        }
    }

    @Override
    public void onStick(final Resource resource) {
        // When deletion is not allowed, the swiped row is closed and no dialog appears.
        if (!CourseSearchFragment.accessCheckDeletable(fragment, resource)) {
            CourseSearchFragment.getListView(fragment).closeOpenedItems();
            return;
        }
        // Resources with cataid 100000017 get the folder-delete message; all others choose a
        // message by content type below.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            showDeleteDialog(resource, fragment.getString(R.string.delete_course_folder));
        } else {
            // Default message, kept when the contents are neither a Course nor a Clazz.
            String content = "真的要删除课程吗(>\ufe4f<)";
            Object contents = resource.getContents();
            if (contents instanceof Course) {
                content = fragment.getString(R.string.delete_course);

            } else if (contents instanceof Clazz) {
                // A Clazz whose isretire is 0 is refused with a toast and its row is closed; any
                // other value gets the generic delete message. Example: isretire 0 stops here,
                // while isretire 1 goes on to the dialog.
                boolean able = ((Clazz) contents).isretire == 0;
                if (able) {
                    ToastUtils2.showToast(fragment.getActivity(), "教师不允许退课");
                    CourseSearchFragment.getListView(fragment).closeOpenedItems();
                    return;
                } else {
                    content = fragment.getString(R.string.comment__delete_message);
                }
            }
            showDeleteDialog(resource, content);
        }

    }

    /**
     * Cancel goes to DismissDialogClickListener; OK goes to DeleteConfirmListener2, which receives
     * this callback and the resource and performs the removal.
     */
    private void showDeleteDialog(Resource resource, String content) {
        CustomDialog dialog = new CustomDialog(fragment.getActivity());
        dialog.setTitleText(fragment.getString(R.string.comment_reminder));
        dialog.setMessageText(content);
        dialog.setCancelButton(fragment.getString(R.string.comment_cancle), new DismissDialogClickListener(this));
        dialog.setOkButton(fragment.getString(R.string.common_delete), new DeleteConfirmListener2(this, resource));
        dialog.show();
    }

    @Override
    public void onDelete(Resource resource) {
        CourseSearchFragment.accessOpenResourceDetail(fragment, resource);
    }

    @Override
    public void onShare(Resource resource) {
        CourseSearchFragment.getListView(fragment).closeOpenedItems();
        // Open rows are closed first; the count arrives later through ResourceLoadCallback2, which
        // holds this operator.
        TorviLinCountManager.getInstance().fetchResourceCount(fragment.getActivity(), resource, new ResourceLoadCallback2(this));
    }
}
