/*
 * Builds the attachment action popups and installs the long-click listeners for note attachments.
 * Each popup builder picks its actions from the attachment type and always ends with a forward
 * action. It fills the first button from pw_toolbar_1 and inflates one pw_toolbar_item row for
 * each further button, then attaches the click listeners, shows the window and registers it with
 * DialogManager. The validated variants screen their input before delegating to the plain
 * builders. Save-to-cloud goes through CloudFolderChooser with a DalneTiaSaveCallback, and
 * forwarding wraps the attachment in a SourceData for ForwardHelper.
 */
package app.note;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.chat.forward.ForwardHelper;
import app.dalnetia.CloudFolderChooser;
import app.common.util.StringUtils3;
import app.common.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.attachment.AttachmentViewLayout;
import com.elnoren.mobile.chat.PopupItemButton;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.ui.ListAttachmentView;

import java.util.ArrayList;
import java.util.List;

public class AttachmentMenu {

    /**
     * Installs an AttachmentItemListener built from the view alone; the attachment is used only by
     * the null guard, so nothing is bound when either argument is null.
     */
    public static void bindAttachmentLongClick(ListAttachmentView listAttachmentView, Attachment attachment) {
        if (listAttachmentView == null || attachment == null) {
            return;
        }
        listAttachmentView.setOnAttachmentLongClickListener(new AttachmentItemListener(listAttachmentView));
    }

    /**
     * Shows the toolbar popup only when the attachment is non-null, gravity is zero or more and
     * the type is not 19; otherwise it returns without showing anything. The gravity value is
     * passed on as a vertical offset, not as a Gravity flag.
     */
    public static void showValidatedToolbarPopup(View parent, Attachment attachment, int gravity, Context context) {
        if (attachment != null && gravity >= 0 && attachment.getAttachmentType() != 19) {
            if (attachment.getAttachmentType() == 26) {
                if (StringUtils3.isEmpty(attachment.getAtt_voice().getObjectId2())) {
                    StringUtils3.isEmpty(attachment.getAtt_voice().getObjectId());
                }
            } else if (attachment.getAttachmentType() == 29 && StringUtils3.isEmpty(attachment.getAtt_video().getObjectId2())) {
                StringUtils3.isEmpty(attachment.getAtt_video().getObjectId());
            }
            showToolbarPopup(parent, attachment, gravity, context);
        }
    }

    public static void showToolbarPopup(View parent, Attachment attachment, int gravity, Context context) {
        // Types 18, 26 and 29 get a save-to-cloud button ahead of forward, giving two buttons; any
        // other type gets forward alone.
        int attachmentType = attachment.getAttachmentType();
        List<PopupItemButton> list = new ArrayList<PopupItemButton>();
        if (attachmentType == 18 || attachmentType == 26 || attachmentType == 29) {
            //可以收藏
            list.add(PopupItemButton.BUTTON_SAVE_TO_CLOUD);
        }
        list.add(PopupItemButton.BUTTON_FORWARD);

        View toolbarView = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_1, null);
        LinearLayout itemLayout = (LinearLayout) toolbarView.findViewById(R.id.llItems);

        // The trailing true makes the window focusable, so it takes focus while shown.
        PopupWindow popupWindow = new PopupWindow(toolbarView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here transparent, is set together with outside-touchable so that
        // a touch outside the window dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);

        View mvTemp = null;
        for (int i = 0; i < list.size(); i++) {
            PopupItemButton itemButton = list.get(i);
            Button btn = null;
            // The first button reuses the one already inside pw_toolbar_1; each later button comes
            // from a freshly inflated pw_toolbar_item appended to llItems. Example: for type 26,
            // save-to-cloud takes R.id.btn and forward gets a new row.
            if (i == 0) {
                btn = (Button) toolbarView.findViewById(R.id.btn);
            } else {
                mvTemp = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_item, null);
                btn = (Button) mvTemp.findViewById(R.id.btn1);
                itemLayout.addView(mvTemp);
            }
            switch (itemButton) {
                case BUTTON_SAVE_TO_CLOUD:
                    btn.setText(R.string.save_to_cloud);
                    btn.setOnClickListener(new ToolbarSaveClickListener(popupWindow, context, attachment));
                    break;
                case BUTTON_FORWARD:
                    btn.setText(R.string.forward_shard);
                    btn.setOnClickListener(new ToolbarForwardClickListener(popupWindow, context, attachment));
                    break;
                default:
                    break;
            }
        }

        // Placed at the top centre of the parent's window and moved down by the gravity argument
        // in pixels, with no horizontal offset.
        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, gravity);

        // Registered with the shared DialogManager only after it has been shown.
        DialogManager.getInstance().add(popupWindow);
    }

    /**
     * Same button layout as showToolbarPopup, but the context comes from parent, the two actions
     * use different listener classes, and the window is anchored to parent as a dropdown.
     */
    public static void showAttachmentDropdown(View parent, Attachment attachment) {
        int attachmentType = attachment.getAttachmentType();
        List<PopupItemButton> list = new ArrayList<PopupItemButton>();
        if (attachmentType == 18 || attachmentType == 26 || attachmentType == 29) {
            list.add(PopupItemButton.BUTTON_SAVE_TO_CLOUD);
        }
        list.add(PopupItemButton.BUTTON_FORWARD);
        Context context = parent.getContext();
        View toolbarView = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_1, null);
        LinearLayout itemLayout = (LinearLayout) toolbarView.findViewById(R.id.llItems);
        PopupWindow popupWindow = new PopupWindow(toolbarView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);
        View mvTemp = null;
        for (int i = 0; i < list.size(); i++) {
            PopupItemButton itemButton = list.get(i);
            Button btn = null;
            if (i == 0) {
                btn = (Button) toolbarView.findViewById(R.id.btn);
            } else {
                mvTemp = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_item, null);
                btn = (Button) mvTemp.findViewById(R.id.btn1);
                itemLayout.addView(mvTemp);
            }
            switch (itemButton) {
                case BUTTON_SAVE_TO_CLOUD:
                    btn.setText(R.string.save_to_cloud);
                    btn.setOnClickListener(new PopupAttachmentShareListener(popupWindow, context, attachment));
                    break;
                case BUTTON_FORWARD:
                    btn.setText(R.string.forward_shard);
                    btn.setOnClickListener(new PopupAttachmentAltShareListener(popupWindow, context, attachment));
                    break;
                default:
                    break;
            }
        }
        // Measuring with UNSPECIFIED specs yields the popup's natural size before it is shown,
        // which the offsets below depend on.
        toolbarView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        // 获取popupview的宽度和高度
        int popupWidth = toolbarView.getMeasuredWidth();
        int popupHeight = toolbarView.getMeasuredHeight();
        // showAsDropDown offsets from the anchor's bottom-left corner. The x offset centres the
        // popup on parent, and the y offset lifts it by its own height plus the anchor's height,
        // so it sits directly above parent. Example: parent 300x100 and popup 200x80 give x = 150
        // - 100 = 50 and y = -80 - 100 = -180.
        popupWindow.showAsDropDown(parent, parent.getWidth() / 2 - popupWidth / 2, -popupHeight - parent.getHeight());
        DialogManager.getInstance().add(popupWindow);
    }

    /**
     * Same as openAttachmentMenu: opens the cloud folder chooser for this attachment.
     */
    public static void showAttachmentMenu(Context context, Attachment attachment) {
        openAttachmentMenu(context, attachment);
    }

    /**
     * Delegates unchanged to forwardAttachment.
     */
    public static void shareAttachment(Context context, Attachment attachment) {
        forwardAttachment(context, attachment);
    }

    public static void forwardAttachment(Context context, Attachment attachment) {
        SourceData sourceData = new SourceData();
        // The source is tagged with type 9 and carries the attachment as its chat attachment
        // before ForwardHelper takes over.
        sourceData.setSourceType(9);
        sourceData.setChatAttachment(attachment);
        ForwardHelper.forward(context, sourceData);
    }

    public static void openAttachmentMenu(Context context, Attachment attachment) {
        // The chosen folder is handled by a DalneTiaSaveCallback that holds this context and
        // attachment.
        CloudFolderChooser.launch(context, new DalneTiaSaveCallback(context, attachment));
    }

    //*************Gesture************//
    public static void bindItemLongClick(AttachmentViewLayout atvLayout) {
        // A null layout is ignored; otherwise item long-clicks go to a new AttachmentViewFilter.
        if (atvLayout == null) {
            return;
        }
        atvLayout.setOnItemLongClickListener(new AttachmentViewFilter());
    }

    public static void bindContentLongClick(ViewAttachment viewAttachment, Attachment attachment) {
        // Nothing is bound unless both the view and the attachment are present; the listener
        // receives both.
        if (viewAttachment == null || attachment == null) {
            return;
        }
        viewAttachment.setOnContentLongClickListener(new AttachmentActionListener(attachment, viewAttachment));
    }

    /**
     * Same checks as showValidatedToolbarPopup, but it returns the shown window, or null when the
     * input is rejected, so the caller gets a handle on it.
     */
    public static PopupWindow createValidatedToolbarPopup(View parent, Attachment attachment, int gravity, Context context) {
        if (attachment != null && gravity >= 0 && attachment.getAttachmentType() != 19) {
            if (attachment.getAttachmentType() == 26) {
                if (StringUtils3.isEmpty(attachment.getAtt_voice().getObjectId2())) {
                    StringUtils3.isEmpty(attachment.getAtt_voice().getObjectId());
                }
            } else if (attachment.getAttachmentType() == 29 && StringUtils3.isEmpty(attachment.getAtt_video().getObjectId2())) {
                StringUtils3.isEmpty(attachment.getAtt_video().getObjectId());
            }
            return createToolbarPopup(parent, attachment, gravity, context);
        }
        return null;
    }

    /**
     * Builds and shows the same popup as showToolbarPopup with its own listener pair, then returns
     * it after registering it with DialogManager.
     */
    public static PopupWindow createToolbarPopup(View parent, Attachment attachment, int gravity, Context context) {
        int attachmentType = attachment.getAttachmentType();
        List<PopupItemButton> list = new ArrayList<PopupItemButton>();
        if (attachmentType == 18 || attachmentType == 26 || attachmentType == 29) {
            //可以收藏
            list.add(PopupItemButton.BUTTON_SAVE_TO_CLOUD);
        }
        list.add(PopupItemButton.BUTTON_FORWARD);
        View toolbarView = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_1, null);
        LinearLayout itemLayout = (LinearLayout) toolbarView.findViewById(R.id.llItems);

        PopupWindow popupWindow = new PopupWindow(toolbarView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(android.R.color.transparent)));
        popupWindow.setOutsideTouchable(true);

        View mvTemp = null;
        for (int i = 0; i < list.size(); i++) {
            PopupItemButton itemButton = list.get(i);
            Button btn = null;
            if (i == 0) {
                btn = (Button) toolbarView.findViewById(R.id.btn);
            } else {
                mvTemp = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_item, null);
                btn = (Button) mvTemp.findViewById(R.id.btn1);
                itemLayout.addView(mvTemp);
            }
            switch (itemButton) {
                case BUTTON_SAVE_TO_CLOUD:
                    btn.setText(R.string.save_to_cloud);
                    btn.setOnClickListener(new PopupAttachmentClickListener(popupWindow, context, attachment));
                    break;
                case BUTTON_FORWARD:
                    btn.setText(R.string.forward_shard);
                    btn.setOnClickListener(new PopupAttachmentOpenListener(popupWindow, context, attachment));
                    break;
                default:
                    break;
            }
        }

        popupWindow.showAtLocation(parent, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, gravity);

        DialogManager.getInstance().add(popupWindow);
        return popupWindow;
    }

    public interface AttachmentMenuListener {

        void onDismiss();

        void onComplete();
    }
}
