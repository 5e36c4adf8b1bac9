/*
 * Routes a tap in the bottom tool sheet to the matching ResourcePicker action. The tool's name is
 * compared with BottomTool.ToolType constant names, and an unrecognised name runs no action.
 * Whatever was chosen, the bottom dialog is closed afterwards while the activity is still alive. A
 * RightConfig's option is handed to the picker's web view manager instead.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.SelectableItemController;

import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.BottomTool;
import com.elnoren.mobile.webapp.RightConfig;

/**
 * 封装option点击回调
 */
public class WebToolListener implements SelectableItemController.Callback2 {
    public final ResourcePicker picker;

    public WebToolListener(ResourcePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onToolSelected(BottomTool webTool) {
        if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_image.name())) {
            // The image and camera tools first store the tool's camera settings on the picker, for
            // the picking or capture step that follows.
            ResourcePicker.setCamera(picker, webTool.getInfo().getCamera());
            ResourcePicker.pickImage(picker);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_camera.name())) {
            ResourcePicker.setCamera(picker, webTool.getInfo().getCamera());
            // When the picker is already in camera mode, its camera helper captures directly;
            // otherwise openCameraCapture is used.
            if (ResourcePicker.getCurrentMode(picker) == ResourcePicker.getCameraMode())
                ResourcePicker.getCameraHelper(picker).capture(picker.activity, 9, 65057);
            else
                ResourcePicker.openCameraCapture(picker);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_note.name())) {
            ResourcePicker.openNote(picker);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_subscribe.name())) {
            ResourcePicker.openSubscribe(picker);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_cloud.name())) {
            ResourcePicker.openCloud(picker, webTool);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_video.name())) {
            // Video does not go through a picker action: ClazzController starts it with the
            // picker's static extra and count.
            ClazzController.startVideo(picker.activity, ResourcePicker.getVideoExtra(), ResourcePicker.getVideoCount());
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_file.name())) {
            ResourcePicker.pickFile(picker, webTool);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_record.name())) {
            ResourcePicker.openRecord(picker, webTool);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_group.name())) {
            ResourcePicker.openGroup(picker, webTool);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_organization_chat.name())) {
            ResourcePicker.openOrganizationChat(picker, webTool);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_copy_link.name())) {
            ResourcePicker.copyLink(picker);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_chapter.name())) {
            ResourcePicker.openChapter(picker, webTool);
        } else if (StringUtils3.isEqual(webTool.getName(), BottomTool.ToolType.cx_web.name())) {
            // A web tool titled with the attach_resource string opens the resource list; any other
            // web tool opens its page.
            if (StringUtils3.isEqual(webTool.getInfo().getTitle(), picker.activity.getString(R.string.attach_resource)))
                ResourcePicker.openResourceList(picker);
            else
                ResourcePicker.openWeb(picker, webTool);
        }
        // Dismissal is skipped when the activity is null or finishing.
        Activity activity = picker.activity;
        if (activity != null && !activity.isFinishing())
            ResourcePicker.getBottomDialog(picker).dismiss();
    }

    @Override
    public void onConfigSelected(RightConfig rightConfig) {
        // Here the dialog is dismissed unconditionally, before the option is handled.
        ResourcePicker.getBottomDialog(picker).dismiss();
        picker.webViewManager.handleOption(rightConfig.getOption());
    }
}
