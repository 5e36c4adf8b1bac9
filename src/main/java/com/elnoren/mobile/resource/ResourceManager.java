/*
 * Adapts the resource manager in app.resource.ui to a single load listener. loadResources
 * registers a callback there and starts the load, and the callback forwards start, success and
 * failure. On success the manager's current resource tree is flattened breadth-first into one
 * list; on failure the message is wrapped in an Exception. The callback unregisters itself after
 * either outcome, and only the listener set last is told.
 */
package com.elnoren.mobile.resource;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * The user's resource list as the forward screens read it: loaded through the app's resource
 * manager and handed over as one flat list (folders and their contents), which the screen builds
 * into a tree under a fresh root.
 */
public class ResourceManager {

    public interface OnResourceLoadListener {
        void onPreExecute();

        void onResult(List<Resource> resources);

        void onError(Exception e);
    }

    private static ResourceManager instance;

    private OnResourceLoadListener listener;

    /**
     * The listener is read as each event arrives, so a listener set mid-load hears the rest, and a
     * null listener means events are dropped.
     */
    private final app.resource.ui.ResourceManager.StringCallback loadCallback = new app.resource.ui.ResourceManager.StringCallback() {
        @Override
        public void onStart() {
            if (listener != null) {
                listener.onPreExecute();
            }
        }

        @Override
        public void onSuccess(String rawData) {
            // Unregisters before notifying, so a listener that calls loadResources again gets the
            // callback added afresh instead of removed.
            app.resource.ui.ResourceManager.getInstance().removeStringCallback(this);
            if (listener != null) {
                listener.onResult(flatten(app.resource.ui.ResourceManager.getInstance().getCurrentResource()));
            }
        }

        @Override
        public void onError(String message) {
            app.resource.ui.ResourceManager.getInstance().removeStringCallback(this);
            if (listener != null) {
                listener.onError(new Exception(message));
            }
        }
    };

    /**
     * Lazily creates the single instance; synchronized so two threads can't create two.
     */
    public static synchronized ResourceManager getInstance() {
        if (instance == null) {
            instance = new ResourceManager();
        }
        return instance;
    }

    public void setOnResourceLoadListener(OnResourceLoadListener listener) {
        this.listener = listener;
    }

    public void loadResources(Context context) {
        app.resource.ui.ResourceManager manager = app.resource.ui.ResourceManager.getInstance();
        manager.addStringCallback(loadCallback);
        manager.loadResources(context);
    }

    /** An empty root folder, which top-level resources attach to. */
    public static Resource getRootResource() {
        return app.resource.ui.ResourceManager.createRootResource();
    }

    /** Puts each resource of the flat list under its folder, starting at the root. */
    public static void buildResourceTree(Resource root, List<Resource> resources) {
        // Passes a copy, so the caller's list is not the one handed to attachChildren.
        app.resource.ui.ResourceManager.attachChildren(root, new ArrayList<>(resources));
    }

    /**
     * Walks the tree breadth-first and leaves out the root itself. A root holding A and B, where A
     * holds a1, gives A, B, a1. A null root gives an empty list, and folders whose sub-resources
     * are null add nothing.
     */
    private static List<Resource> flatten(Resource root) {
        List<Resource> resources = new ArrayList<>();
        if (root == null) {
            return resources;
        }
        Queue<Resource> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            Resource folder = queue.poll();
            if (folder.getSubResource() == null) {
                continue;
            }
            for (Resource child : folder.getSubResource()) {
                resources.add(child);
                queue.add(child);
            }
        }
        return resources;
    }
}
