/*
 * Maps choices in the resource selection popup to actions on a ResourceAttachHelper. A note choice
 * opens the resource selector with the stored context. A file choice calls startDalneTia. The
 * direct-resource and cloud choices do nothing here.
 */
package app.group.listener;

import android.content.Context;

import app.group.listener2.ResourceSelectPopup;

/**
 * 资源选择回调
 *
 * 功能说明：处理资源选择面板中各选项的点击
 */
public class ResourcePermissionCallback implements ResourceSelectPopup.ResourceSelectListener {

    public final ResourceAttachHelper picker;
    public final Context context;

    public ResourcePermissionCallback(ResourceAttachHelper picker, Context context) {
        this.picker = picker;
        this.context = context;
    }

    /**
     * 直接选择资源
     */
    @Override
    public void onResourceSelected() {}

    /**
     * 选择笔记
     */
    @Override
    public void onNoteSelected() {
        // Uses the context given at construction, not one taken from the popup.
        ResourceAttachHelper.startResourceSelector(picker, context);
    }

    /**
     * 云文件选择
     */
    @Override
    public void onCloudSelected() {}

    /**
     * 文件选择
     */
    @Override
    public void onFileSelected() {
        ResourceAttachHelper.startDalneTia(picker);
    }
}
