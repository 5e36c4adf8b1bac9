/*
 * Shows the contents of one shared folder, passed in as the "folderResource" argument. From this
 * screen the user can collect every item, forward the folder, or act on single items. onAttach
 * captures the activity and loader manager, and onCreateView reads the argument and builds the
 * views. onActivityCreated then starts a loader that fetches from a URL built from the folder's
 * cfid. ResourceListLoadListener parses that response in the background, and FolderLoaderCallbacks
 * copies the parsed items into resourceList, which the adapter displays. Listener classes in the
 * same package reach the fragment's state through the static accessors at the end.
 */
package app.resource.folder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.core.main.ReaderUrls;
import app.chat.forward.ForwardHelper;
import app.resource.ui.FolderHelper;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceCollector;
import app.resource.ui.ResourceUtils2;
import app.resource.cache.db.ResourceDatabase;
import app.core.main.search.BaseFragment;
import app.common.dialog.CustomDialog;
import com.elnoren.mobile.R;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class FolderSelectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The only loader id this fragment uses; loadFolderContents destroys it before init, so every
     * load builds a new loader.
     */
    public static final int LOADER_ID = 0x8801;
    public Button leftButton;
    public TextView titleView;
    public Button rightButton;
    public Button collectButton;
    public RecyclerView recyclerView;
    public View loadingView;
    /**
     * Set in onAttach and used for finish(), the adapter, dialogs and toasts, so it is null before
     * attach.
     */
    public Activity activity;
    public LoaderManager mLoaderManager;
    public Resource folderResource;
    /**
     * The same list instance is shared with the adapter and with ResourceCollector in collectAll.
     * Loads replace its contents in place instead of reassigning the field.
     */
    public List<Resource> resourceList = new ArrayList<Resource>();
    public ResourceListAdapter2 adapter;
    /**
     * Read by nothing in this class; it is handed out only through getStatusCache.
     */
    public FolderHelper statusCache = new FolderHelper();
    /**
     * Both listeners hold this fragment. loadListener goes to each new DataLoader, and
     * adapterCallback goes to the adapter in initView.
     */
    public DataLoader.OnCompleteListener loadListener = new ResourceListLoadListener(this);
    public ResourceListAdapter2.ResourceActionListener adapterCallback = new BuildSubjectListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_buildsubject_folder, null);
        Bundle arguments = getArguments();
        // Without arguments there is no folder to show, so the host activity is finished and the
        // inflated layout is returned with no views wired.
        if (arguments == null) {
            activity.finish();
            return itemView;
        }

        // The contents of this resource must be a FolderInfo, because showFolderName and
        // loadFolderContents both cast getContents() to it.
        folderResource = arguments.getParcelable("folderResource");
        initView(itemView);
        return itemView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, when loadingView and adapter exist, which loadFolderContents
        // relies on; skipped when there were no arguments, as no views were set up then.
        if (getArguments() != null) {
            loadFolderContents();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so activity is already set when initView builds the adapter.
        activity = getActivity();
        mLoaderManager = getLoaderManager();
    }

    private void initView(View itemView) {
        leftButton = (Button) itemView.findViewById(R.id.btnLeft);
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        rightButton = (Button) itemView.findViewById(R.id.btnRight);
        collectButton = (Button) itemView.findViewById(R.id.btnRight2);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rvResource);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadingView = itemView.findViewById(R.id.viewLoading);
        // The adapter is given resourceList itself, so a later clear, addAll and
        // notifyDataSetChanged is enough to update the rows.
        adapter = new ResourceListAdapter2(activity, resourceList);
        adapter.setListener(adapterCallback);
        recyclerView.setAdapter(adapter);
        // The right button shows only the forward icon, with its text cleared.
        rightButton.setText("");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setCompoundDrawablesWithIntrinsicBounds(com.fanzhou.R.drawable.group_transfer, 0, 0, 0);
        // Depends on folderResource having been read just before initView is called.
        showFolderName();

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
    }

    private void showCancelDialog(final Resource resource) {
        CustomDialog dialog = new CustomDialog(activity);
        boolean self = false;
        // The first message and self = true are used only when the cataid equals the fixed
        // "100000001" and the owner parsed from the content equals the current account's puid.
        // Every other case, including a null owner, gets the second message and self = false.
        if (StringUtils3.isEqual(resource.getCataid(), "100000001")
                && ResourceUtils2.parseContentOwner(resource.getContent()) != null
                && ResourceUtils2.parseContentOwner(resource.getContent()).equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
            //自己是专题内容作者
            dialog.setMessageText(getString(R.string.something_xuexitong_isdeleteclloction, "(>﹏<)"));
            self = true;

        } else {
            dialog.setMessageText(getString(R.string.something_xuexitong_isremoveclloction, "(>﹏<)"));
            self = false;
        }

        dialog.setCancelButton(getString(R.string.something_xuexitong_cancle), new FolderDialogCancelListener(this, dialog));
        // DeleteDialogListener receives the resource and the self flag, so the OK action can tell
        // the two cases apart.
        dialog.setOkButton(getString(R.string.something_xuexitong_ok), new DeleteDialogListener(this, resource, self));

        dialog.show();
    }

    private void openResourceDetail(final Resource resource) {
        // Despite its name, this collects the resource into the top level of the account's
        // resources (cfid -1) and reports the outcome to CollectCallback2.
        ResourceCache cache = ResourceCache.initForAccount(getContext());
        cache.copyResource(getContext(), resource, -1, new CollectCallback2(this));
    }

    private void sendFolderToForward() {
        SourceData sourceData = new SourceData();
        // Describes the folder for ForwardHelper with a fixed source type and the folder resource.
        sourceData.setSourceType(37);
        sourceData.setResource(folderResource);
        Account user = new Account();
        user.setUid(folderResource.getOwner());
        // The Account carries only the owner uid, and it is attached only when that uid is
        // non-empty.
        if (!StringUtils3.isEmpty(user.getUid())) {
            sourceData.setUser(user);
        }

        ForwardHelper.forward(activity, sourceData);
    }

    private void showFolderName() {
        // The cast throws ClassCastException if the folder's contents are not a FolderInfo.
        FolderInfo info = (FolderInfo) folderResource.getContents();
        String folderName = info.getFolderName();
        titleView.setText(folderName);
    }

    private void loadFolderContents() {
        // initLoader would reuse an existing loader with this id and ignore the new args, so it is
        // destroyed first to force a fresh load.
        mLoaderManager.destroyLoader(LOADER_ID);
        loadingView.setVisibility(View.VISIBLE);

        FolderInfo info = (FolderInfo) folderResource.getContents();
        // The folder's cfid is turned into a string for shareFolderUrl; for example, cfid 42 gives
        // "42".
        String uid = "" + info.getCfid();
        String requestUrl = ReaderUrls.shareFolderUrl(uid);
        Bundle args = new Bundle();
        // The URL reaches onCreateLoader inside this bundle under the "apiUrl" key.
        args.putString("apiUrl", requestUrl);
        mLoaderManager.initLoader(LOADER_ID, args, new FolderLoaderCallbacks());
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the dispatch, and every branch falls through to the
        // exit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Compares by identity against the three buttons; clicks from any other view do nothing.
        if (v == leftButton) {
            activity.finish();
        } else if (v == rightButton) {
            sendFolderToForward();
        } else if (v == collectButton) {
            collectAll();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void collectAll() {
        // A new collector is built for each tap. FolderLoadCallback disables the collect button
        // while the run is in progress.
        ResourceCollector collector = new ResourceCollector();
        collector.collectResources(getActivity(), resourceList, new FolderLoadCallback(this));
    }

    public void updateCollectButton() {
        // Both branches set the same text, size and visibility. Only the colour, background and
        // clickability differ: grey and not clickable when all items are collected, blue and
        // clickable otherwise. An empty list counts as all collected.
        boolean collected = isAllCollected(resourceList);
        if (collected) {
            collectButton.setText("全部收藏");
            collectButton.setTextSize(10);
            collectButton.setTextColor(Color.parseColor("#CCCCCC"));
            collectButton.setBackgroundResource(R.drawable.border_radius_gray);
            collectButton.setVisibility(View.VISIBLE);
            collectButton.setClickable(false);
        } else {
            collectButton.setText("全部收藏");
            collectButton.setTextSize(10);
            collectButton.setTextColor(Color.parseColor("#0099FF"));
            collectButton.setBackgroundResource(R.drawable.blue_btn_border_top5_left7);
            collectButton.setVisibility(View.VISIBLE);
            collectButton.setClickable(true);
        }
    }

    private class FolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // The loader is destroyed as soon as it delivers, so each result is handled once and
            // the next loadFolderContents starts from nothing.
            mLoaderManager.destroyLoader(loader.getId());
            loadingView.setVisibility(View.GONE);
            // The status comes from the response's "result" field, set by
            // ResourceListLoadListener. A success with null data keeps the old list.
            if (result.getStatus() == 1) {
                if (result.getData() != null) {
                    // The data is stored as an ArrayList of Resource by ResourceListLoadListener,
                    // which is what makes this cast hold.
                    List<Resource> list = (ArrayList<Resource>) result.getData();
                    // clear followed by addAll keeps the same list instance that the adapter
                    // holds.
                    resourceList.clear();
                    resourceList.addAll(list);
                    adapter.notifyDataSetChanged();
                    updateCollectButton();
                }
            } else {
                // On failure, the message holds the server's "errorMsg"; when that is empty, a
                // fixed fallback text is shown instead.
                String message = result.getMessage();
                if (StringUtils3.isEmpty(message)) {
                    message = "获取数据失败了，稍候再试试吧";
                }
                ToastUtils2.showToast(activity, message);
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(activity, args);
            // loadListener parses the raw response on the loader's background side before
            // onLoadFinished sees the Result.
            loader.setOnCompleteListener(loadListener);
            return loader;
        }
    }

    /**
     * Items whose cataid is "100000017" are skipped. The method returns false at the first other
     * item not recorded as collected for the current account uid, cataid and key, and true
     * otherwise. An empty list returns true. The database and the account are fetched again for
     * each item.
     */
    public boolean isAllCollected(List<Resource> resourceList) {
        for (Resource res : resourceList) {
            if (!StringUtils3.isEqual(res.getCataid(), "100000017")) {
                if (!ResourceDatabase.getInstance(getActivity()).isCollected(AccountManager.getInstance().getCurrentAccount().getUid(), res.getCataid(), res.getKey())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * These static accessors let listener classes in this package read the fragment's fields; each
     * one only returns the field.
     */
    public static FolderHelper getStatusCache(FolderSelectFragment fragment) {
        return fragment.statusCache;
    }

    public static Activity getHostActivity(FolderSelectFragment fragment) {
        return fragment.activity;
    }

    public static Button getCollectButton(FolderSelectFragment fragment) {
        return fragment.collectButton;
    }

    public static ResourceListAdapter2 getAdapter(FolderSelectFragment fragment) {
        return fragment.adapter;
    }

    public static DataLoader.OnCompleteListener getLoadListener(FolderSelectFragment fragment) {
        return fragment.loadListener;
    }

    public static LoaderManager getLoaderManagerOf(FolderSelectFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static View getLoadingView(FolderSelectFragment fragment) {
        return fragment.loadingView;
    }

    public static List getResourceList(FolderSelectFragment fragment) {
        return fragment.resourceList;
    }

    /**
     * Forwards to showCancelDialog; likewise, openResource below forwards to openResourceDetail.
     */
    public static void showDeleteDialog(FolderSelectFragment fragment, Resource resource) {
        fragment.showCancelDialog(resource);
    }

    public static void openResource(FolderSelectFragment fragment, Resource resource) {
        fragment.openResourceDetail(resource);
    }
}
