/*
 * Opens resources for list pages and records each opened resource. openResource is the single
 * entry behind open, handleItemClick and handleLoadedResource. It either runs an
 * AccountCheckOperation for apps that need a separate login or goes straight to handleResource,
 * and in both cases then saves the resource to the recent list. handleResource pushes a
 * ResourceListFragment onto the navigator when one is attached, otherwise starts it as its own
 * screen, and launches anything that is not a folder through AppLauncher.
 */
package app.resource.ui;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.app.AlertDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils3;
import app.market.AppLauncher;
import app.resource.folder.FolderSelectFragment;
import app.resource.cache.db.ResourceLogDao;
import app.search.BaseFragment2;
import app.search.FragmentLauncher;
import ui.popup.GsonHelper;

/**
 * Opens a resource from a list: a folder opens its own resource list, anything else is launched
 * as an app; an app that needs a bound account asks for that login first.
 */
public class FolderHelper {

    /**
     * The container page that shows the folders opened from here, when the list sits in one; else a
     * folder opens in its own screen.
     */
    public BaseFragment2 navigator;

    /** The context of the page that uses this helper, kept for opening resources from it. */
    public Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void setNavigator(BaseFragment2 navigator) {
        this.navigator = navigator;
    }

    public void setFragmentHost(BaseFragment2 host) {
        // Sets the same field as setNavigator; both names set the container page.
        this.navigator = host;
    }

    public void openResource(Context context, LifecycleOwner owner, Resource resource) {
        if (context == null || resource == null) {
            return;
        }
        // Folders never get an AppInfo, so they cannot take the login branch; for other cataids
        // the AppInfo comes from ResourceUtils2.toAppInfo, and the null check below covers both
        // cases.
        AppInfo appInfo = StringUtils3.isEqual(resource.getCataid(), ResourceUtils2.CATA_FOLDER) ? null : ResourceUtils2.toAppInfo(resource);
        // A login is required only when needLogin is exactly 1 and loginId is positive; for
        // example, needLogin 1 with loginId 0 opens the resource directly.
        if (appInfo != null && appInfo.getNeedLogin() == 1 && appInfo.getLoginId() > 0) {
            new AccountCheckOperation(this, appInfo.getLoginId(), owner, context, resource).operate();
        } else {
            handleResource(this, context, resource);
        }
        // The resource is recorded after either branch, including the login one.
        saveRecent(context, resource);
    }

    public void open(Context context, LifecycleOwner owner, Resource resource) {
        openResource(context, owner, resource);
    }

    public void handleItemClick(Context context, LifecycleOwner owner, Resource resource) {
        openResource(context, owner, resource);
    }

    public void handleLoadedResource(Context context, LifecycleOwner owner, Resource resource) {
        openResource(context, owner, resource);
    }

    /**
     * The more-actions dialog of a resource in a shared folder that is not collected yet: open it
     * as a tap on it elsewhere does, or collect it into the account's resources through the folder
     * page, which then shows it as collected.
     */
    public void showMoreDialog(final Context context, final FolderSelectFragment owner, final Resource resource) {
        if (context == null || resource == null) {
            return;
        }
        String[] actions = {context.getString(R.string.cloud_details_open), context.getString(R.string.common_collection)};
        new AlertDialog.Builder(context).setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Row 0 is the open action; every other row, here only the collect action, goes to
                // the folder page.
                if (which == 0) {
                    openResource(context, owner, resource);
                } else {
                    FolderSelectFragment.openResource(owner, resource);
                }
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Opens the resource once no login is outstanding.
     */
    public static void handleResource(FolderHelper helper, Context context, Resource resource) {
        if (StringUtils3.isEqual(resource.getCataid(), ResourceUtils2.CATA_FOLDER)) {
            Bundle bundle = new Bundle();
            bundle.putString(ResourceListFragment.FOLDER_KEY, resource.getKey());
            // The navigator is used only while it is added to its activity; otherwise the folder
            // opens in a new screen built from the same bundle.
            if (helper != null && helper.navigator != null && helper.navigator.isAdded()) {
                ResourceListFragment fragment = new ResourceListFragment();
                fragment.setArguments(bundle);
                helper.navigator.pushFragment(fragment);
                return;
            }
            Intent intent = new Intent(context, ResourceListFragment.class);
            intent.putExtras(bundle);
            FragmentLauncher.startFragment(context, intent);
        } else if (context instanceof Activity) {
            new AppLauncher((Activity) context, null).openResource(resource);
        }
    }

    /**
     * Puts the resource in the account's recently used list; 1 when saved, 0 without an account.
     */
    public static int saveRecent(Context context, Resource resource) {
        // A missing context, a missing resource or a logged-out account records nothing and
        // returns 0.
        if (context == null || resource == null || AccountManager.getInstance().isLoggedOut()) {
            return 0;
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        Gson gson = GsonHelper.getGson();
        ResourceLog log = new ResourceLog();
        log.setUserId(uid);
        log.setCataid(resource.getCataid());
        log.setKey(resource.getKey());
        // The whole resource is stored as JSON next to its cataid, its key and the time of saving
        // in milliseconds.
        log.setResourceJson(!(gson instanceof Gson) ? gson.toJson(resource) : NBSGsonInstrumentation.toJson(gson, resource));
        log.setUpdateTime(System.currentTimeMillis());
        List<ResourceLog> logs = new ArrayList<>();
        logs.add(log);
        // saveAll takes a list, so the single log is wrapped in one; the DAO is given the
        // application context rather than the page's.
        new ResourceLogDao(context.getApplicationContext()).saveAll(uid, logs);
        return 1;
    }
}
