/*
 * Handles swipe-menu item clicks on the student list and chooses the action from the fragment's
 * option, the student's role and the tapped menu position.
 */
package app.misavio.listener;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.misavio.model.ClassManageStudent;

public class StudentItemClickListener implements com.yanzhenjie.recyclerview.OnItemMenuClickListener {

    private final StudentListFragment host;

    public StudentItemClickListener(StudentListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(com.yanzhenjie.recyclerview.SwipeMenuBridge menuBridge, int adapterPosition) {
        // Rapid repeat taps are ignored, so a single action is not triggered twice.
        if (CommonUtils.isFastClick()) return;
        Object item = StudentListFragment.getAdapter(host).getItem(adapterPosition);
        if (!(item instanceof ClassManageStudent)) {
            return;
        }
        ClassManageStudent student = (ClassManageStudent) item;
        int direction = menuBridge.getPosition();
        // Type 1 students get no action.
        if (1 == student.getType()) {
            return;
        }
        // Option 0: any menu item asks to confirm deletion.
        if (StudentListFragment.getOption(host) == 0) {
            StudentListFragment.confirmDeleteOf(host, student);
            menuBridge.closeMenu();
        } else if (StudentListFragment.getOption(host) == 2) {
            if (student.getRole() == 3 || student.getRole() == 4) {
                if (direction == 0)
                {
                    StudentListFragment.removeStudentOf(host, student);
                    menuBridge.closeMenu();
                } else if (direction == 1) {
                    StudentListFragment.confirmDeleteOf(host, student);
                    menuBridge.closeMenu();
                }
            }
        } else if (StudentListFragment.getOption(host) == 1) {
            if (StudentListFragment.getGroup(host).getGroupId() == 0) {
                StudentListFragment.chooseGroupOf(host, student);
                menuBridge.closeMenu();
            } else {
                if (direction == 0)
                {
                    StudentListFragment.chooseGroupOf(host, student);
                    menuBridge.closeMenu();
                } else if (direction == 1) {
                    StudentListFragment.confirmRemoveFromGroupOf(host, student);
                    menuBridge.closeMenu();
                }
            }
        }
    }
}
