/*
 * Handles CLIENT_SUBSCRIBE_RES, which collects a resource sent by the page. After rapid-click,
 * login and user-name checks, the JSON parameter is parsed into a Resource; resources with cataid
 * "100000002" are written to LocalResourceStore, while others go to a folder, either the account's
 * root folder when ignoreFolder is 1 or one the user picks through FolderChooser. Saving to a
 * folder goes through ResourceCollectHelper with a ResourceLoadListener tied to this command.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.ui.WebClient;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.account.verify.UserNameGuard;
import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.readsubject.TargetNames;
import app.webapp.listeners.WebAppFragmentRegistry;
import app.resource.cache.db.LocalResourceStore;
import app.resource.ui.FolderChooser;
import app.resource.ui.MyCourseManager;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceCollectHelper;

/**
 * 订阅资源，用于收藏到文件夹
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_SUBSCRIBE_RES")
public class SubscribeResourceCommand extends BaseHandler {


    public SubscribeResourceCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {
        // Repeated calls caught by CommonUtils.isFastClick under this handler's name are dropped.
        if (CommonUtils.isFastClick(name)) {
            return;
        }
        // A logged-out user ends the call after the account manager's operate callback is reset.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            return;
        }
        if (!UserNameGuard.checkUserNameComplete(activity, false)) {
            return;
        }
        handleSubscribe(parameter);
    }

    private void handleSubscribe(String parameter) {
        Resource resource = null;
        int ignoreFolder = 0;
        int collectionFolder = 0;
        try {
            // 从字符串创建一个JSON对象实例
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(parameter);
            // Both flags default to 0 when absent or not numeric.
            ignoreFolder = jsonObject.optInt("ignoreFolder", 0);
            collectionFolder = jsonObject.optInt("collectionFolder", 0);
            // 将json数据转化为resource对象
            Gson gson = GsonHelper.getGson();
            resource = !(gson instanceof Gson) ? gson.fromJson(parameter, Resource.class)
                    : NBSGsonInstrumentation.fromJson(gson, parameter, Resource.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure leaves resource null, and nothing further happens.
        if (resource == null) {
            return;
        }
        if (StringUtils3.isEqual(resource.getCataid(), "100000002")) {
            this.saveLocally(resource);
        } else {
            Object contents = resource.getContents();
            // An app resource whose author puid equals the current user's puid is not subscribed,
            // and the page gets no reply.
            if (contents instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) contents;
                if (appInfo.getOtherConfigs() != null) {
                    if (StringUtils3.isEqual(appInfo.getOtherConfigs().getAuthorPuid(), AccountManager.getInstance().getCurrentAccount().getPuid())) {
                        //不能订阅自己的应用
                        return;
                    }
                }

            }
            if (ignoreFolder == 1) {
                ResourceCache cache = ResourceCache.initForAccount(getActivity());
                Resource root = cache.getRoot();
                this.saveToFolder(parameter, root);
            } else {
                this.fetchResource(parameter);
            }
        }
    }

    private void fetchResource(final String parameter) {
        // The raw parameter string, not the parsed Resource, is what the callback is given.
        FolderChooser.openChooser(getActivity(), new ResourceLoadCallback(this, parameter));
    }


    /**
     * Static bridge that lets code outside this class reach the private saveToFolder.
     */
    public static void saveToFolderFor(SubscribeResourceCommand command, String parameter, Resource resource) {
        command.saveToFolder(parameter, resource);
    }

    private void saveToFolder(String parameter, Resource resource) {
        ResourceCollectHelper.addResourceToFolder(getActivity(), parameter, resource, new ResourceLoadListener(this));
    }


    private void saveLocally(Resource resource) {
        // The cataid check is repeated here, so the method does nothing for any other catalogue.
        if (StringUtils3.isEqual(resource.getCataid(), "100000002")) {
            LocalResourceStore store = LocalResourceStore.getInstance(getActivity());
            // Entries are keyed by account uid, cataid and resource key; an already stored
            // resource is not inserted again and the page receives no reply.
            boolean stored = store.contains(AccountManager.getInstance().getCurrentAccount().getUid(), resource.getCataid(), resource.getKey());
            if (!stored) {
                // The owner is set to the same uid used in the contains lookup, so the next call
                // finds this entry.
                resource.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
                store.insert(resource);
                //刷新数据
                MyCourseManager.getInstance().fetchMyCourses(getViewerFragment().getContext());
                // After a first insert the page is told status 1; for key "k1" the reply is
                // {"key":"k1", "cataid":"100000002", "status":1}.
                replyToPage(String.format("{\"key\":\"%s\", \"cataid\":\"%s\", \"status\":%d}", resource.getKey(), resource.getCataid(), 1));
                WebAppFragmentRegistry.getInstance().refreshFragments(1);
            }
        }
    }
}
