package app.resource.ui;

import android.content.Context;

import app.resource.folder.FolderMoveTask;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 选好文件夹后，把资源收藏到该文件夹
 */
public class ResourceAddCallback implements FolderMoveTask.FolderMoveCallback {
    public final ResourceCollector mainHandler;
    public final Context mainData;
    public final List mainContext;
    public final int mainMode;
    public final ResourceCollector.OnCollectListener item;

    public ResourceAddCallback(ResourceCollector host, Context data,
                                          List base, int context, ResourceCollector.OnCollectListener mode) {
        this.mainHandler = host;
        this.mainData = data;
        this.mainContext = base;
        this.mainMode = context;
        this.item = mode;
    }

    @Override
    public void onChosen(long fid, Resource unit) {
        // Only the chosen folder id is used; the Resource argument is ignored and the stored list,
        // mode and listener are passed on.
        ResourceCollector.collectResourcesWith(mainHandler, mainData, fid, mainContext, mainMode, item);
    }
}
