/*
 * Builds its UI in code: a ".." row, a list of folder names and an OK button. openResource enters
 * a folder, shows whatever children it already holds, then loads its content through loader 38915;
 * SelectLoaderCallbacks keeps only the subfolders and redraws the list if that folder is still
 * current. OK either hands the current folder to ResourceSelectManager, or posts the shared
 * resource to the current folder as a multipart request through loader 38916. Clicks on the ".."
 * row and on list items go to ResourceSelectClickListener and ResourceItemClickListener2, which
 * receive this activity.
 */
package com.elnoren.mobile.group;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.view.View;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.group.reply.ResourceItemClickListener2;
import app.group.reply.ResourceSelectClickListener;
import app.group.reply.ResourceSelectManager;
import app.group.reply.ResultCompleteListener;
import app.resource.ui.ResourceUtils;
import ui.popup.GsonHelper;

/**
 * Picks a resource folder of a group ("group" extra), browsing the folders from the root. With a
 * resource to share ("resource" extra) the resource is added to the chosen folder; without one the
 * chosen folder is handed to ResourceSelectManager. RESULT_OK once done.
 */
public class GroupResourceSelectActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * One loader id per request kind; each loader is destroyed before a restart and again after
     * its result arrives.
     */
    public static final int LOADER_SUB_RESOURCES = 38915;
    public static final int LOADER_ADD_RESOURCE = 38916;

    private Group group;
    /**
     * Set only when the "resource" extra is present; whether it is set decides what the OK button
     * does.
     */
    private Resource sharedResource;
    /**
     * The folder being browsed; getParentResource reads its parent, which openResource links.
     */
    private Resource currentResource;
    private ListView listView;
    private TextView parentView;
    private Button confirmButton;
    private ArrayAdapter<String> adapter;
    /**
     * A single listener instance is shared by both loaders, so content loads and add requests
     * report to the same place.
     */
    private final DataLoader.OnCompleteListener completeListener = new ResultCompleteListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        group = getIntent().getParcelableExtra("group");
        sharedResource = getIntent().getParcelableExtra("resource");
        // Without a group there is nothing to browse or add to; returning keeps the view setup
        // from running.
        if (group == null) {
            finish();
            return;
        }
        setTitle(group.getName());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels with the screen density, e.g. 24 px at density 2.0.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        parentView = new TextView(this);
        parentView.setPadding(pad, pad, pad, pad);
        parentView.setText("..");
        parentView.setOnClickListener(new ResourceSelectClickListener(this));
        root.addView(parentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ResourceItemClickListener2(this));
        // Height 0 with weight 1 lets the list fill all the space between the ".." row and the
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        confirmButton = new Button(this);
        confirmButton.setText(android.R.string.ok);
        confirmButton.setOnClickListener(this);
        root.addView(confirmButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Browsing starts at a root folder resource. currentResource is still null here, so no
        // parent gets attached to it.
        openResource(ResourceUtils.createRootFolderResource());
    }

    public static ListView getListView(GroupResourceSelectActivity activity) {
        return activity.listView;
    }

    public static Resource getCurrentResource(GroupResourceSelectActivity activity) {
        return activity.currentResource;
    }

    public static Resource getParentResource(GroupResourceSelectActivity activity) {
        // Null before any folder is open and at a folder that has no parent.
        return activity.currentResource == null ? null : activity.currentResource.getParent();
    }

    public static void openResource(GroupResourceSelectActivity activity, Resource resource) {
        activity.openResource(resource);
    }

    /** Parses the loaded folder content (loader 38915) in the background. */
    public static void parseSubResources(GroupResourceSelectActivity activity, Context context, Result result) {
        DataParser.parseList3(context, result, Resource.class);
    }

    /** Enters a folder and loads what it holds; other resources are not targets and are ignored. */
    private void openResource(Resource resource) {
        // Null and non-folder resources are ignored, so the current folder stays as it was.
        if (resource == null || !resource.isFolder()) {
            return;
        }
        // Going down links the new folder to the current one as its parent. Going up passes in the
        // current folder's parent, whose own parent is left untouched: after root → A → B and back
        // to A, A's parent stays root.
        if (currentResource != null && resource != currentResource.getParent()) {
            resource.setParent(currentResource);
        }
        currentResource = resource;
        // The ".." row shows only when there is a parent to go back to.
        parentView.setVisibility(resource.getParent() == null ? View.GONE : View.VISIBLE);
        // Children loaded on an earlier visit appear at once, before the new load replaces them.
        showSubResources();
        long cfid = ResourceUtils.getFolderInfo(resource).getCfid();
        Bundle args = new Bundle();
        // A cfid of -1 takes recsUrl with an extra 0 argument; any other cfid takes
        // defaultRecsUrl. Both pass 1 and the group id.
        if (cfid == -1L) {
            args.putString("apiUrl", ApiUrls.recsUrl(1, group.getId(), cfid, 0));
        } else {
            args.putString("apiUrl", ApiUrls.defaultRecsUrl(1, group.getId(), cfid));
        }
        LoaderManager lm = getSupportLoaderManager();
        // Destroying first drops a loader still set up for another folder, so initLoader starts a
        // new one with this URL and these callbacks.
        lm.destroyLoader(LOADER_SUB_RESOURCES);
        lm.initLoader(LOADER_SUB_RESOURCES, args, new SelectLoaderCallbacks(resource));
    }

    private void showSubResources() {
        // Rebuilds the names from currentResource's children; a folder that has not loaded yet has
        // none and shows an empty list.
        adapter.clear();
        List<Resource> subs = currentResource.getSubResource();
        if (subs != null) {
            for (Resource sub : subs) {
                adapter.add(nameOf(sub));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Folders whose contents are a FolderInfo use its folder name. Anything else falls back to the
     * data name, then the catalog name, which may still be null.
     */
    private static String nameOf(Resource resource) {
        if (resource.isFolder() && resource.getContents() instanceof FolderInfo) {
            return ((FolderInfo) resource.getContents()).getFolderName();
        }
        return resource.getDataName() != null ? resource.getDataName() : resource.getCataName();
    }

    @Override
    public void onClick(View v) {
        // Ignores a click while no folder is current.
        if (currentResource == null) {
            return;
        }
        if (sharedResource == null) {
            // Selection mode stores the current folder in the shared ResourceSelectManager. A
            // registered callback, if any, receives the manager's resources at once, and then the
            // activity finishes with RESULT_OK.
            ResourceSelectManager.getInstance().setResource(currentResource);
            if (ResourceSelectManager.getInstance().getCallback() != null) {
                ResourceSelectManager.getInstance().getCallback().onResourcesSelected(ResourceSelectManager.getInstance().getResources());
            }
            setResult(RESULT_OK);
            finish();
            return;
        }
        addSharedResource();
    }

    /** Adds the shared resource to the current folder, as the group's resource upload does. */
    private void addSharedResource() {
        Account account = AccountManager.getInstance().getCurrentAccount();
        try {
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            Charset utf8 = Charset.forName("UTF-8");
            entity.addPart("ownertype", new StringBody(String.valueOf(1), utf8));
            entity.addPart("ownerId", new StringBody(group.getId(), utf8));
            // creatorId is sent only when the account has a non-empty puid; otherwise the request
            // goes without it.
            if (account != null && account.getPuid() != null && account.getPuid().length() > 0) {
                entity.addPart("creatorId", new StringBody(account.getPuid(), utf8));
            }
            // The target is the folder being browsed when OK is tapped.
            entity.addPart("cfid", new StringBody(String.valueOf(ResourceUtils.getFolderInfo(currentResource).getCfid()), utf8));
            entity.addPart("atTop", new StringBody(String.valueOf(0), utf8));
            // The shared resource is sent as a one-element JSON array.
            List<Resource> data = new ArrayList<>();
            data.add(sharedResource);
            Gson gson = GsonHelper.getGson();
            entity.addPart("data", new StringBody(!(gson instanceof Gson) ? gson.toJson(data) : NBSGsonInstrumentation.toJson(gson, data), utf8));
            // The button stays disabled until the request finishes, so OK cannot start a second
            // upload; AddLoaderCallbacks enables it again.
            confirmButton.setEnabled(false);
            Bundle args = new Bundle();
            args.putString("apiUrl", ApiUrls.getAddGroupResourceUrl());
            LoaderManager lm = getSupportLoaderManager();
            lm.destroyLoader(LOADER_ADD_RESOURCE);
            lm.initLoader(LOADER_ADD_RESOURCE, args, new AddLoaderCallbacks(entity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores a folder's loaded subfolders on that folder. The folder is fixed when the callbacks
     * are created, so a late result lands on the folder it was asked for.
     */
    private class SelectLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        private final Resource folder;

        SelectLoaderCallbacks(Resource folder) {
            this.folder = folder;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(GroupResourceSelectActivity.this, args);
            loader.setOnCompleteListener(completeListener);
            return loader;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed after use so the next openResource always starts a new one.
            getSupportLoaderManager().destroyLoader(loader.getId());
            // On failure the folder keeps its earlier children, and a toast shows the server
            // message when there is one.
            if (result.getStatus() != 1) {
                if (result.getMessage() != null) {
                    Toast.makeText(GroupResourceSelectActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            List<Resource> folders = new ArrayList<>();
            if (result.getData() != null) {
                for (Resource sub : (List<Resource>) result.getData()) {
                    if (sub.isFolder()) {
                        folders.add(sub);
                    }
                }
            }
            folder.setSubResource(folders);
            // If another folder is now current, the children are kept for a later visit but the
            // list is not redrawn.
            if (folder == currentResource) {
                showSubResources();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Sends a multipart body that is built before the loader exists and handed to the DataLoader
     * constructor.
     */
    private class AddLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        private final MultipartEntity entity;

        AddLoaderCallbacks(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(GroupResourceSelectActivity.this, args, entity);
            loader.setOnCompleteListener(completeListener);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getSupportLoaderManager().destroyLoader(loader.getId());
            // The button is re-enabled before the status check, so a failed add can be tried
            // again.
            confirmButton.setEnabled(true);
            // The server message is shown on success and failure alike.
            if (result.getMessage() != null) {
                Toast.makeText(GroupResourceSelectActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
            if (result.getStatus() == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }
}
