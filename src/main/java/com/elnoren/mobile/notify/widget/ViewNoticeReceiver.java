/*
 * Shows two groups of selected notice receivers stacked vertically, each followed by a one-pixel
 * divider, and lets a drag move a receiver within a group or across to the other group. The drag
 * listener created in the field initializer reports drops through moveReceiver, which maps the
 * drop point onto group and chip rectangles. It then edits the groups' selection data and
 * refreshes them. getLocationOf gives the drag listener a chip's centre point, and the static
 * methods at the end expose private members to that listener.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.common.util.DisplayUtils;
import app.notice.listeners.ReceiverDragListener;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import java.util.ArrayList;

public class ViewNoticeReceiver extends LinearLayout {

    /**
     * Group 0 in the groupNo convention; the bottom group is group 1 and is switched to type 1.
     */
    public WordWrapViewReceiver topReceivers;
    public WordWrapViewReceiver bottomReceivers;
    public View topDivider;
    public View bottomDivider;
    public int sideMargin;
    public int verticalMargin;

    /**
     * Built during field initialization with this, before initViews has created the groups, so the
     * listener must not touch them when it is constructed.
     */
    public View.OnDragListener dragListener = new ReceiverDragListener(this);

    public ViewNoticeReceiver(Context context) {
        this(context, null);
    }

    public ViewNoticeReceiver(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewNoticeReceiver(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        initViews(context);
    }

    private void initViews(Context context) {
        // The horizontal margin of both groups and dividers; chip x positions add it back to turn
        // group-relative offsets into positions in this view.
        sideMargin = DisplayUtils.dp2px(context, 15f);
        verticalMargin = DisplayUtils.dp2px(context, 6f);
        topReceivers = new WordWrapViewReceiver(context);
        bottomReceivers = new WordWrapViewReceiver(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = sideMargin;
        layoutParams.topMargin = layoutParams.bottomMargin = verticalMargin;

        topDivider = new View(context);
        topDivider.setBackgroundColor(Color.parseColor("#99ccff"));
        bottomDivider = new View(context);
        bottomDivider.setBackgroundColor(Color.parseColor("#99ccff"));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        dividerParams.leftMargin = dividerParams.rightMargin = sideMargin;

        // The child order is fixed: top group, divider, bottom group, divider.
        addView(topReceivers, layoutParams);
        addView(topDivider, dividerParams);
        addView(bottomReceivers, layoutParams);
        addView(bottomDivider, dividerParams);
        bottomReceivers.setType(1);
    }

    /**
     * @param x       拖拽位置的X坐标
     * @param y       拖拽位置的Y坐标
     * @param groupNo 数据当前所在的通知组编号，0代表上面的通知组，1代表下面的通知组
     * @param itemNo  数据当前所在的通知组的索引
     */
    public void moveReceiver(int x, int y, int groupNo, int itemNo) {
        Rect topGroupRect = new Rect(topReceivers.getLeft(), getScreenY(topReceivers), topReceivers.getRight(), getScreenY(topReceivers) + topReceivers.getHeight());
        Rect bottomGroupRect = new Rect(bottomReceivers.getLeft(), getScreenY(bottomReceivers), bottomReceivers.getRight(), getScreenY(bottomReceivers) + bottomReceivers.getHeight());

        Rect[] topItemRects = new Rect[topReceivers.selPersonInfo.getSelDataInfo().size()];
        for (int i = 0; i < topItemRects.length; i++) {
            View child = topReceivers.getChildAt(i + 1);
            Rect rect = new Rect(child.getLeft() + sideMargin, getScreenY(child), child.getRight() + sideMargin, getScreenY(child) + child.getHeight());
            topItemRects[i] = rect;
        }
        Rect[] bottomItemRects = new Rect[bottomReceivers.selPersonInfo.getSelDataInfo().size()];
        for (int i = 0; i < bottomItemRects.length; i++) {
            View child = bottomReceivers.getChildAt(i + 1);
            Rect rect = new Rect(child.getLeft() + sideMargin, getScreenY(child), child.getRight() + sideMargin, getScreenY(child) + child.getHeight());
            bottomItemRects[i] = rect;
        }

        // When neither group contains the point, only the visibility restores below run and no
        // data changes.
        boolean isTopGroup = topGroupRect.contains(x, y);
        boolean isBottomGroup = bottomGroupRect.contains(x, y);
        int topIndex = indexOfRect(topItemRects, x, y);
        int bottomIndex = indexOfRect(bottomItemRects, x, y);
        if (groupNo == 0) {
            // Before any move, the input view and the dragged chip are made visible again.
            topReceivers.completionInput.setVisibility(VISIBLE);
            topReceivers.getChildAt(itemNo).setVisibility(VISIBLE);
            ArrayList<SelReceiverInfo> selReceiverInfos = topReceivers.selPersonInfo.getSelDataInfo();
            if (isTopGroup) {
                if (topIndex != -1) {
                    // Reorder inside the same group removes the item first and then inserts at the
                    // target index, appending when the index is past the shortened list. For
                    // example, with four chips, dropping the first on chip index 3 leaves three
                    // entries, 3 is not less than 3, so the item goes to the end.
                    SelReceiverInfo item = selReceiverInfos.remove(itemNo - 1);
                    if (topIndex < selReceiverInfos.size()) {
                        selReceiverInfos.add(topIndex, item);
                    } else {
                        selReceiverInfos.add(item);
                    }
                    topReceivers.refreshItems();
                }
            } else if (isBottomGroup) {
                // A cross-group move first removes the person from the source group. It then stops
                // without adding if the target already holds that person, so a duplicate drop only
                // removes the source entry.
                SelReceiverInfo item = selReceiverInfos.get(itemNo - 1);
                Parcelable selPerson = item.getObj();
                topReceivers.selPersonInfo.removeItem(selPerson);
                topReceivers.refreshItems();

                if (containsInList(item, bottomReceivers.selPersonInfo)) {
                    return;
                }

                if (bottomIndex != -1) {
                    // Both the display list and the typed person lists of the target are updated,
                    // so the two stay in step.
                    bottomReceivers.selPersonInfo.getSelDataInfo().add(bottomIndex, item);
                    bottomReceivers.selPersonInfo.addItem(selPerson);
                } else {
                    bottomReceivers.selPersonInfo.getSelDataInfo().add(item);
                    bottomReceivers.selPersonInfo.addItem(selPerson);
                }
                bottomReceivers.refreshItems();
            }
        } else {
            // The same steps as above, mirrored for a drag that starts in the bottom group.
            bottomReceivers.completionInput.setVisibility(VISIBLE);
            bottomReceivers.getChildAt(itemNo).setVisibility(VISIBLE);
            ArrayList<SelReceiverInfo> selReceiverInfos = bottomReceivers.selPersonInfo.getSelDataInfo();
            if (isBottomGroup) {
                if (bottomIndex != -1) {
                    SelReceiverInfo item = selReceiverInfos.remove(itemNo - 1);
                    if (bottomIndex < selReceiverInfos.size()) {
                        selReceiverInfos.add(bottomIndex, item);
                    } else {
                        selReceiverInfos.add(item);
                    }
                    bottomReceivers.refreshItems();
                }
            } else if (isTopGroup) {
                SelReceiverInfo item = selReceiverInfos.get(itemNo - 1);
                Parcelable selPerson = item.getObj();
                bottomReceivers.selPersonInfo.removeItem(selPerson);
                bottomReceivers.refreshItems();

                if (containsInList(item, topReceivers.selPersonInfo)) {
                    return;
                }
                if (topIndex != -1) {
                    topReceivers.selPersonInfo.getSelDataInfo().add(topIndex, item);
                    topReceivers.selPersonInfo.addItem(selPerson);
                } else {
                    topReceivers.selPersonInfo.getSelDataInfo().add(item);
                    topReceivers.selPersonInfo.addItem(selPerson);
                }
                topReceivers.refreshItems();
            }
        }
    }


    /**
     * Picks the typed list that matches the dragged object's class and compares entries with
     * equals. Objects of any other class are never reported as present.
     */
    private boolean containsInList(SelReceiverInfo item, SelPersonInfo selPersonInfo) {
        Parcelable obj = item.getObj();
        if (obj instanceof ContactPersonInfo) {
            for (ContactPersonInfo personInfo : selPersonInfo.list_person) {
                if (personInfo.equals(obj)) {
                    return true;
                }
            }
        } else if (obj instanceof Clazz) {
            for (Clazz clazz : selPersonInfo.list_clazz) {
                if (clazz.equals(obj)) {
                    return true;
                }
            }
        } else if (obj instanceof AttChatGroup) {
            for (AttChatGroup attChatGroup : selPersonInfo.list_chat_group) {
                if (attChatGroup.equals(obj)) {
                    return true;
                }
            }
        } else if (obj instanceof Group) {
            for (Group group : selPersonInfo.list_group) {
                if (group.equals(obj)) {
                    return true;
                }
            }
        } else if (obj instanceof ContactsDepartmentInfo) {
            for (ContactsDepartmentInfo departmentInfo : selPersonInfo.list_dept) {
                if (departmentInfo.equals(obj)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the index of the first rectangle containing the point after truncating it to int, or
     * -1 when there is no match or the array is null.
     */
    private int indexOfRect(Rect[] rects, float x, float y) {
        if (rects == null) {
            return -1;
        }
        for (int i = 0; i < rects.length; i++) {
            if (rects[i].contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param groupNo 需要指定定位到的通知组编号，0代表上面的通知组，1代表下面的通知组
     * @param itemNo  需要指定定位到的通知项编号
     */
    public Point getLocationOf(int groupNo, int itemNo) {
        Point point = new Point();
        if (groupNo == 0) {
            View child = topReceivers.getChildAt(itemNo);
            point.x = child.getLeft() + sideMargin + child.getWidth() / 2;
            point.y = getScreenY(child) - DisplayUtils.getStatusBarHeight(getContext()) - DisplayUtils.dp2px(getContext(), 48f) + child.getHeight() / 2;
        } else {
            View child = bottomReceivers.getChildAt(itemNo);
            point.x = child.getLeft() + sideMargin + child.getWidth() / 2;
            point.y = getScreenY(child) - DisplayUtils.getStatusBarHeight(getContext()) - DisplayUtils.dp2px(getContext(), 48f) + child.getHeight() / 2;
        }
        return point;
    }

    /**
     * Returns only the vertical part of the view's on-screen position.
     */
    private int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * Static bridges for the drag listener taken out of this view.
     */
    public static int getSideMargin(ViewNoticeReceiver receiver) {
        return receiver.sideMargin;
    }

    public static int getVerticalMargin(ViewNoticeReceiver receiver) {
        return receiver.verticalMargin;
    }

    /**
     * Lets the drag listener run the private duplicate check against either group's selection.
     */
    public static boolean isAlreadyIn(ViewNoticeReceiver receiver, SelReceiverInfo item, SelPersonInfo selPersonInfo) {
        return receiver.containsInList(item, selPersonInfo);
    }

    /**
     * Lets the drag listener reuse the private point-to-rectangle lookup.
     */
    public static int indexOfRectAt(ViewNoticeReceiver receiver, Rect[] rects, float x, float y) {
        return receiver.indexOfRect(rects, x, y);
    }
}
