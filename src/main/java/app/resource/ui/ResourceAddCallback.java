/*
 * Keeps a collect request's context, resources, mode and listener until the user picks a folder,
 * then starts the collect through ResourceCollector.collectResourcesWith.
 */
package app.resource.ui;

import android.content.Context;

import app.resource.folder.FolderMoveTask;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * 选好文件夹后，把资源收藏到该文件夹
 */
public class ResourceAddCallback implements FolderMoveTask.FolderMoveCallback {
    public final ResourceCollector collector;
    public final Context context;
    public final List resources;
    public final int mode;
    public final ResourceCollector.OnCollectListener listener;

    public ResourceAddCallback(ResourceCollector collector, Context context,
                                          List resources, int mode, ResourceCollector.OnCollectListener listener) {
        this.collector = collector;
        this.context = context;
        this.resources = resources;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onChosen(long fid, Resource unit) {
        // The Resource argument of onChosen is ignored; only the chosen folder id is forwarded.
        ResourceCollector.collectResourcesWith(collector, context, fid, resources, mode, listener);
    }
}
