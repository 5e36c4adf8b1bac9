/*
 * Drag listener for the two-group receiver view that lets a chip be reordered inside the top or
 * bottom group or moved between them. On drag start it records the bounds of both groups and of
 * every chip, and each location event notes which slot and which group lie under the pointer. On
 * drag end it finds the source group and index from the dragged chip and restores visibility. If
 * the drop was accepted inside a group, it edits the selection data and calls refreshItems. The
 * fields carry state from earlier events to the end event, so a move happens only after start and
 * location events have filled them.
 */
package app.notice.listeners;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.DragEvent;
import android.view.View;

import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import com.elnoren.mobile.notify.widget.ItemReceiver;
import com.elnoren.mobile.notify.widget.ViewNoticeReceiver;

import java.util.ArrayList;

public class ReceiverDragListener implements View.OnDragListener {
    /**
     * Parent view holding the topReceivers and bottomReceivers groups plus the margin and hit-test
     * helpers.
     */
    public final ViewNoticeReceiver receiver;

    /**
     * List index of the dragged chip in its group, set at drag end as its child index minus one;
     * -1 until then.
     */
    public int fromIndex;
    /**
     * Slot indexes under the pointer at the last location event, as returned by
     * ViewNoticeReceiver.indexOfRectAt; both start at -1.
     */
    public int firstTargetIndex;
    public int secondTargetIndex;
    public Rect firstArea; // 第一组接收者的区域
    public Rect secondArea; // 第二组接收者的区域
    public Rect[] firstSlotRects; // 第一组接收者的位置
    public Rect[] secondSlotRects; // 第二组接收者的位置
    /**
     * Whether the last location event fell inside the top or the bottom group's bounds.
     */
    public boolean inFirstArea;
    public boolean inSecondArea;
    /**
     * 1 means the top group and 2 the bottom group; both start at 1.
     */
    public int sourceGroup;
    public int targetGroup;

    public ReceiverDragListener(ViewNoticeReceiver receiver) {
        this.receiver = receiver;
        this.fromIndex = -1;
        this.firstTargetIndex = -1;
        this.secondTargetIndex = -1;
        this.sourceGroup = 1;
        this.targetGroup = 1;
    }

    // 拖动开始时，记录两组及每个接收者的位置
    private void updateSlotRects() {
        // The group areas use each group's own left, top, right and bottom, with no margin added.
        this.firstArea = new Rect(
                this.receiver.topReceivers.getLeft(),
                this.receiver.topReceivers.getTop(),
                this.receiver.topReceivers.getRight(),
                this.receiver.topReceivers.getBottom());

        this.secondArea = new Rect(
                this.receiver.bottomReceivers.getLeft(),
                this.receiver.bottomReceivers.getTop(),
                this.receiver.bottomReceivers.getRight(),
                this.receiver.bottomReceivers.getBottom());

        // One rect per selected entry; chip i is child i + 1 of its group, shifted by the side and
        // vertical margins so it can be compared with the drag event's x and y.
        this.firstSlotRects = new Rect[this.receiver.topReceivers.selPersonInfo.getSelDataInfo().size()];
        for (int i = 0; i < this.firstSlotRects.length; ++i) {
            View child = this.receiver.topReceivers.getChildAt(i + 1);
            int left = child.getLeft() + ViewNoticeReceiver.getSideMargin(this.receiver);
            int top = child.getTop() + ViewNoticeReceiver.getVerticalMargin(this.receiver);
            int right = child.getRight() + ViewNoticeReceiver.getSideMargin(this.receiver);
            int bottom = child.getBottom() + ViewNoticeReceiver.getVerticalMargin(this.receiver);
            this.firstSlotRects[i] = new Rect(left, top, right, bottom);
        }

        this.secondSlotRects = new Rect[this.receiver.bottomReceivers.selPersonInfo.getSelDataInfo().size()];
        // Bottom chips are shifted down by the top group's bottom plus two vertical margins; e.g.
        // a top group ending at 200 with a margin of 10 gives 220, so a chip at top 5 gets a rect
        // top of 225.
        int bottomOffset = this.receiver.topReceivers.getBottom() + ViewNoticeReceiver.getVerticalMargin(this.receiver) * 2;
        for (int i = 0; i < this.secondSlotRects.length; ++i) {
            View child = this.receiver.bottomReceivers.getChildAt(i + 1);
            int left = child.getLeft() + ViewNoticeReceiver.getSideMargin(this.receiver);
            int top = child.getTop() + bottomOffset;
            int right = child.getRight() + ViewNoticeReceiver.getSideMargin(this.receiver);
            int bottom = child.getBottom() + bottomOffset;
            this.secondSlotRects[i] = new Rect(left, top, right, bottom);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Precondition: the drag was started with an ItemReceiver as local state, or this cast
        // throws.
        ItemReceiver item = (ItemReceiver) event.getLocalState();

        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Bounds are taken once per drag at start, so layout changes during the drag are
                // not seen.
                updateSlotRects();
                item.setVisibility(View.INVISIBLE);
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                // Hit tests are skipped until a start event has filled the rects.
                if (this.firstSlotRects == null || this.secondSlotRects == null ||
                        this.firstArea == null || this.secondArea == null) {
                    break;
                }
                // Both groups are tested every time; the end step picks the index that matches the
                // target group.
                this.firstTargetIndex = ViewNoticeReceiver.indexOfRectAt(this.receiver, this.firstSlotRects, event.getX(), event.getY());
                this.secondTargetIndex = ViewNoticeReceiver.indexOfRectAt(this.receiver, this.secondSlotRects, event.getX(), event.getY());
                this.inFirstArea = this.firstArea.contains((int) event.getX(), (int) event.getY());
                this.inSecondArea = this.secondArea.contains((int) event.getX(), (int) event.getY());
                break;

            case DragEvent.ACTION_DROP:
                break;

            case DragEvent.ACTION_DRAG_ENDED:
                // 判断source是在哪个组
                boolean inFirstGroup = this.receiver.topReceivers.indexOfChild(item) != -1;
                // Any chip not found among the top group's children is treated as coming from the
                // bottom group.
                this.sourceGroup = inFirstGroup ? 1 : 2;
                if (this.sourceGroup == 1) {
                    // Minus one turns the child index into a list index, since entry i is child i
                    // + 1.
                    this.fromIndex = this.receiver.topReceivers.indexOfChild(item) - 1;
                    this.receiver.topReceivers.completionInput.setVisibility(View.VISIBLE);
                } else {
                    this.fromIndex = this.receiver.bottomReceivers.indexOfChild(item) - 1;
                    this.receiver.bottomReceivers.completionInput.setVisibility(View.VISIBLE);
                }

                // Visibility is restored before the drop check, so a cancelled drag still shows
                // the chip again.
                item.setVisibility(View.VISIBLE);

                // A drag not dropped on this view, or a drop outside both areas, only restores
                // visibility and leaves the data unchanged.
                if (!event.getResult() || (!this.inFirstArea && !this.inSecondArea)) {
                    break;
                }

                // If the pointer was inside both areas, the top group wins.
                this.targetGroup = this.inFirstArea ? 1 : 2;

                if (this.sourceGroup == 1) {
                    if (this.targetGroup == 1) { // 1 -> 1
                        // A move within the group needs a hit slot that differs from the source;
                        // dropping on its own slot, or where no slot was hit (-1), changes
                        // nothing.
                        if (this.firstTargetIndex >= 0 && this.fromIndex >= 0 && this.firstTargetIndex != this.fromIndex) {
                            ArrayList<SelReceiverInfo> items = this.receiver.topReceivers.selPersonInfo.getSelDataInfo();
                            if (this.fromIndex < items.size() && this.firstTargetIndex < items.size()) {
                                // Update DATA, 组内移动
                                SelReceiverInfo removeItem = items.remove(this.fromIndex);
                                if (this.firstTargetIndex < items.size()) {
                                    items.add(this.firstTargetIndex, removeItem);
                                } else {
                                    // Reached when the target was the last slot and the source
                                    // came before it: 0 to 3 in [A, B, C, D] appends, giving [B,
                                    // C, D, A].
                                    items.add(removeItem);
                                }
                                // 已是内存引用，无需处理
                                // Update UI
                                this.receiver.topReceivers.refreshItems();
                            }
                        }
                    } else { // 1 -> 2
                        // The top group loses the entry even when the bottom group already holds
                        // it; only the insertion is skipped. The wrapped object is what removeItem
                        // and addItem receive.
                        SelReceiverInfo selReceiverInfo = this.receiver.topReceivers.selPersonInfo.getSelDataInfo().get(this.fromIndex);
                        Parcelable removeItem = selReceiverInfo.getObj();

                        // Update DATA
                        this.receiver.topReceivers.selPersonInfo.removeItem(removeItem);
                        // Update UI
                        this.receiver.topReceivers.refreshItems();

                        // 目标组中还没有时才加入
                        if (!ViewNoticeReceiver.isAlreadyIn(this.receiver, selReceiverInfo, this.receiver.bottomReceivers.selPersonInfo)) {
                            // The entry is inserted at the hovered bottom slot when that index
                            // lies inside the list, otherwise appended. In both cases it goes into
                            // the list directly and its object is also passed to addItem.
                            if (this.secondTargetIndex >= 0 &&
                                    this.secondTargetIndex < this.receiver.bottomReceivers.selPersonInfo.getSelDataInfo().size()) {
                                // Update DATA
                                this.receiver.bottomReceivers.selPersonInfo.getSelDataInfo().add(this.secondTargetIndex, selReceiverInfo);
                                this.receiver.bottomReceivers.selPersonInfo.addItem(removeItem);
                            } else {
                                // Update DATA
                                this.receiver.bottomReceivers.selPersonInfo.getSelDataInfo().add(selReceiverInfo);
                                this.receiver.bottomReceivers.selPersonInfo.addItem(removeItem);
                            }
                            // Update UI
                            this.receiver.bottomReceivers.refreshItems();
                        }
                    }
                } else {
                    if (this.targetGroup == 1) { // 2 -> 1
                        // This mirrors the top-to-bottom case: the bottom group always loses the
                        // entry, and the top group gains it only if isAlreadyIn finds no match
                        // there.
                        SelReceiverInfo selReceiverInfo = this.receiver.bottomReceivers.selPersonInfo.getSelDataInfo().get(this.fromIndex);
                        Parcelable removeItem = selReceiverInfo.getObj();
                        // Update DATA
                        this.receiver.bottomReceivers.selPersonInfo.removeItem(removeItem);
                        // Update UI
                        this.receiver.bottomReceivers.refreshItems();

                        // 目标组中还没有时才加入
                        if (!ViewNoticeReceiver.isAlreadyIn(this.receiver, selReceiverInfo, this.receiver.topReceivers.selPersonInfo)) {
                            // The same choice applies: insert at the hovered top slot when it lies
                            // inside the list, or append at the end.
                            if (this.firstTargetIndex >= 0 &&
                                    this.firstTargetIndex < this.receiver.topReceivers.selPersonInfo.getSelDataInfo().size()) {
                                // Update DATA
                                this.receiver.topReceivers.selPersonInfo.getSelDataInfo().add(this.firstTargetIndex, selReceiverInfo);
                                this.receiver.topReceivers.selPersonInfo.addItem(removeItem);
                            } else {
                                // Update DATA
                                this.receiver.topReceivers.selPersonInfo.getSelDataInfo().add(selReceiverInfo);
                                this.receiver.topReceivers.selPersonInfo.addItem(removeItem);
                            }
                            // Update UI
                            this.receiver.topReceivers.refreshItems();
                        }
                    } else { // 2 -> 2
                        // The in-group rules match the top group but use the bottom slot index, so
                        // the shortened-list examples above apply unchanged.
                        if (this.secondTargetIndex >= 0 && this.fromIndex >= 0 && this.secondTargetIndex != this.fromIndex) {
                            ArrayList<SelReceiverInfo> items = this.receiver.bottomReceivers.selPersonInfo.getSelDataInfo();
                            if (this.fromIndex < items.size() && this.secondTargetIndex < items.size()) {
                                // Update DATA, 组内移动
                                SelReceiverInfo removeItem = items.remove(this.fromIndex);
                                if (this.secondTargetIndex < items.size()) {
                                    items.add(this.secondTargetIndex, removeItem);
                                } else {
                                    items.add(removeItem);
                                }
                                // 已是内存引用，无需处理
                                // Update UI
                                this.receiver.bottomReceivers.refreshItems();
                            }
                        }
                    }
                }
                break;
        }
        // Returning true for every event, including the start, keeps this view receiving the rest
        // of the drag. It also marks a drop as accepted, which is what getResult reports at the
        // end.
        return true;
    }
}
