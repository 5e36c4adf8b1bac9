/*
 * Builds the root of the resource selector from the current account's channel resources in
 * ChannelDao and posts it to ResourceSelectorFragment's handler. If the database result is empty
 * and the fragment has not synced yet, it starts a ResourceManager load instead and stops.
 * Otherwise it replaces the fragment's list, tags each resource and attaches them to the root.
 */
package app.resource.folder;

import android.content.Context;

import app.resource.cache.db.ChannelDao;
import app.resource.ui.ResourceManager;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceSelectorFragment;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import ui.popup.GsonHelper;

import java.util.List;

@NBSInstrumented
public class ResourceSelectorLoader implements Runnable {

    public final ResourceSelectorFragment fragment;
    public final Context context;

    public ResourceSelectorLoader(ResourceSelectorFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        if (fragment.isFinishing()) {
            return;
        }

        List<Resource> resources = ChannelDao.getInstance(context).getResources(
                AccountManager.getInstance().getCurrentAccount().getUid());
        // Once the synced flag is set, as ResourceSelectorTaskCallback does on success, an empty
        // result no longer starts a load. It instead goes on to post a root with no children.
        if (resources.isEmpty() && !ResourceSelectorFragment.isSynced(fragment)) {
            ResourceSelectorFragment.setLoading(fragment, false);
            ResourceManager.getInstance().loadResources(fragment.getActivity());
            return;
        }

        // Clearing before addAll makes the fragment's list equal the database result rather than
        // grow with each run.
        ResourceSelectorFragment.getResourceList(fragment).clear();
        ResourceSelectorFragment.getResourceList(fragment).addAll(resources);
        for (Resource resource : resources) {
            resource.setTag(-65281);
        }

        // The root's cfid is -1 while the children are attached and -65281 afterward. After each
        // change the content JSON is rewritten so that it carries that step's value. Before the
        // second change, the root takes the current resource's parent.
        Resource rootResource = ResourceSelectorFragment.getRootResource(fragment);
        ((FolderInfo) rootResource.getContents()).setCfid(-1);
        Gson gson = GsonHelper.getGson();
        Object contents = rootResource.getContents();
        rootResource.setContent(!(gson instanceof Gson) ? gson.toJson(contents) : NBSGsonInstrumentation.toJson(gson, contents));
        ResourceManager.attachChildren(rootResource, resources);
        rootResource.setParent(ResourceSelectorFragment.getCurrentResource(fragment).getParent());
        ((FolderInfo) rootResource.getContents()).setCfid(-65281);
        gson = GsonHelper.getGson();
        contents = rootResource.getContents();
        rootResource.setContent(!(gson instanceof Gson) ? gson.toJson(contents) : NBSGsonInstrumentation.toJson(gson, contents));

        ResourceSelectorFragment.getHandler(fragment).post(new ResourceSelectorRunnable2(this, rootResource));
    }
}
