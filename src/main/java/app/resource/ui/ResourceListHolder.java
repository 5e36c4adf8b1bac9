/*
 * Tracks resources that are being loaded or uploaded so the same catalog id and key pair is not
 * started twice. loadResource records the resource, chooses an API URL by priority and starts a
 * DataLoadThread whose completion goes to ResourceUpdateLoader. addToCenter records the resource
 * in a separate pending list and hands it to ResourceCenter for upload, with a
 * DeleteResultCallback for the outcome. The static accessors expose the holder's lists and handler
 * to those helper classes.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import app.api.urls.ReaderUrls;
import app.common.util.StringUtils3;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.DataLoadThread;

import java.util.ArrayList;
import java.util.List;

public class ResourceListHolder {
    /**
     * Created on the thread that builds the holder, so posts to it run on that thread's looper.
     */
    public Handler handler = new Handler();
    /**
     * Resources whose load is in flight; loadResource adds to it and nothing here removes from it.
     */
    public List<Resource> resources = new ArrayList<>();
    /**
     * Resources whose upload to the center is in flight, kept apart from the load list so that a
     * load and an upload of the same resource do not block each other.
     */
    public List<Resource> pendingResources = new ArrayList<>();

    public static List getResources(ResourceListHolder holder) {
        return holder.resources;
    }

    public static Handler getHandler(ResourceListHolder holder) {
        return holder.handler;
    }

    public static List getPendingResources(ResourceListHolder holder){
        return holder.pendingResources;
    }

    public void loadResource(Context context, String accountId, Resource resource, int priority, ResourceListener listener) {
        // a resource with the same catalog and key is already being loaded
        for (Resource localResource : resources) {
            if (StringUtils3.isEqual(localResource.getCataid(), resource.getCataid())) {

                if (StringUtils3.isEqual(localResource.getKey(), resource.getKey())) {

                    return;
                }
            }
        }

        // Registered before the thread starts, so a second call for the same pair made while this
        // load runs returns early.
        resources.add(resource);

        String url;
        // Priority 0 uses the self-subject URL; any other value, for example 1, uses the media
        // info URL. Both URLs are built from the account, key, catalog id and cfid.
        if (priority == 0) {
            url = ReaderUrls.buildSelfSubjectUrl(accountId, resource.getKey(), resource.getCataid(), resource.getCfid());
        } else {
            url = ReaderUrls.getMediaInfoUrl(accountId, resource.getKey(), resource.getCataid(), resource.getCfid());
        }

        Bundle bundle = new Bundle();
        bundle.putString("apiUrl", url);
        // The URL travels in the bundle under apiUrl, which is the key the loader thread is given.
        DataLoadThread loadThread = new DataLoadThread(context, 0, bundle);
        loadThread.setOnCompleteListener(new ResourceUpdateLoader(this, accountId, resource, priority, listener));
        // The listener is optional; when present, it hears about the add before the thread starts,
        // so this notice always comes before the completion.
        if (listener != null) {
            listener.onResourceAdding(accountId, resource, priority);
        }

        loadThread.start();
    }

    public void addToCenter(final Context context, Resource resource, final Resource affOwner, final ResourceCenter.UploadCallback listener) {
        // a resource with the same catalog and key is already being added
        for (Resource localResource : pendingResources) {
            if (StringUtils3.isEqual(localResource.getCataid(), resource.getCataid())) {
                if (StringUtils3.isEqual(localResource.getKey(), resource.getKey())) {
                    return;
                }
            }
        }

        // Added before the upload call so that a repeat call made while this upload is running is
        // ignored.
        pendingResources.add(resource);

        // uploadResources takes a list, so the single resource is wrapped in a one-element list.
        List<Resource> addingResources = new ArrayList<>();
        addingResources.add(resource);

        ResourceCenter.initForAccount(context).uploadResources(context, addingResources, affOwner, new DeleteResultCallback(this, listener, resource));
    }

    /**
     * onResourceAdding fires when a load begins; onResourceLoaded reports the outcome along with
     * the catalog id, key and priority.
     */
    public interface ResourceListener {
        void onResourceAdding(String accountId, Resource resource, int priority);
        void onResourceLoaded(boolean success, String cataId, String resKey, Resource resource, int priority);
    }

}
