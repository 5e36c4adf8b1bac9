/*
 * Turns a tap in a ChatMenuPopup list into a call on that popup's MenuActionListener, then closes
 * the popup window. The type given here must be the one used to pick the labels, because each case
 * hard-codes the order of one label array: position n calls the method for label n. A tap with no
 * listener set, or with an unmatched type or position, only dismisses the window.
 */
package chat.attachment.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * 弹出菜单项点击监听
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final ChatMenuPopup owner;
    public final int type;
    public final PopupWindow window;

    public PopupItemClickListener(ChatMenuPopup owner, int type, PopupWindow window) {
        this.owner = owner;
        this.type = type;
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ChatMenuPopup.getListener(owner) != null) {
            // Type 1 matches teacherItems, 2 matches assistantItems and 3 matches fullItems.
            // createPopupWindow shows teacherItems for any other type, but such types reach no
            // case here, so their taps call nothing.
            switch (type) {
                case 1:
                    if (position == 0) {
                        ChatMenuPopup.getListener(owner).showCatalog();
                    } else if (position == 1) {
                        ChatMenuPopup.getListener(owner).showHomework();
                    } else if (position == 2) {
                        ChatMenuPopup.getListener(owner).showExam();
                    } else if (position == 3) {
                        ChatMenuPopup.getListener(owner).showDiscussion();
                    } else if (position == 4) {
                        ChatMenuPopup.getListener(owner).showMembers();
                    } else if (position == 5) {
                        // Position 5 in the teacher list is the management label, which is handled
                        // by showSettings.
                        ChatMenuPopup.getListener(owner).showSettings();
                    }
                    break;
                case 2:
                    if (position == 0) {
                        ChatMenuPopup.getListener(owner).showCatalog();
                    } else if (position == 1) {
                        ChatMenuPopup.getListener(owner).showHomework();
                    } else if (position == 2) {
                        ChatMenuPopup.getListener(owner).showDiscussion();
                    } else if (position == 3) {
                        ChatMenuPopup.getListener(owner).showMaterials();
                    } else if (position == 4) {
                        ChatMenuPopup.getListener(owner).showNotice();
                    } else if (position == 5) {
                        ChatMenuPopup.getListener(owner).showSettings();
                    }
                    break;
                case 3:
                    if (position == 0) {
                        ChatMenuPopup.getListener(owner).showCatalog();
                    } else if (position == 1) {
                        ChatMenuPopup.getListener(owner).showHomework();
                    } else if (position == 2) {
                        ChatMenuPopup.getListener(owner).showExam();
                    } else if (position == 3) {
                        ChatMenuPopup.getListener(owner).showDiscussion();
                    } else if (position == 4) {
                        // For example, tapping the fifth entry (position 4) of the full list, the
                        // Q&A label, calls showQA.
                        ChatMenuPopup.getListener(owner).showQA();
                    } else if (position == 5) {
                        ChatMenuPopup.getListener(owner).showMembers();
                    } else if (position == 6) {
                        ChatMenuPopup.getListener(owner).showCourseInfo();
                    }
                    break;
            }
        }

        // The window closes on every tap, including taps that called no listener method.
        window.dismiss();
    }
}
