/*
 * Lists the folders of a personal, unit or shared cloud space one page at a time so the user can
 * pick a destination, then moves or copies the items in moveList there, or returns the picked
 * folder to the calling activity. Each level of the tree is a new instance of this fragment pushed
 * into the same container with the same arguments, so moveList, parentFolder, mode and cloud type
 * travel down unchanged. Requests are handed to parser and observer helpers, and the static
 * accessors at the bottom let those helpers reach the private list and move handlers. pageNo is
 * reset on refresh and advanced only when a full page arrives.
 */
package app.dalnetia.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dalnetia.DalneTiaSelection;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.CloudFolderChooser;
import app.dalnetia.api.CloudApi;
import app.dalnetia.api.TokenInterceptor;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.net.resource.ClientBuilderFactory;
import app.search.ResultRelayFragment;
import app.widget.recycler.ItemClickListener;
import ui.popup.GsonHelper;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.ui.CloudEditActivity;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.SwipeBackLayout;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CloudFolderFragment extends ResultRelayFragment {

    /**
     * Sent with every list request; a reply with fewer items than this ends paging.
     */
    public static final int PAGE_SIZE = 500;

    public CToolbar toolbar;
    public View loadingView;
    public View reloadView;
    public TextView noDataTip;
    public SwipeRecyclerView recyclerView;

    public LoadMoreFooter loadMoreFooter;
    /**
     * Rows shown by the adapter; at the root, the synthetic rootFolder is added first, so it sits
     * at index 0.
     */
    public List<DalneTiaFile1> files = new ArrayList<>();
    public CloudFileAdapter adapter;
    /**
     * Null means this instance shows the root of the chosen cloud space.
     */
    public DalneTiaFile1 currentFolder;
    public DalneTiaFile1 parentFolder;
    /**
     * Built once from the first root reply; it is passed to the edit screen and its share info is
     * copied onto items created at the root.
     */
    public DalneTiaFile1 rootFolder;
    /**
     * Items being moved or copied; their ids are joined by getMoveResIds for the move, copy and
     * delete calls.
     */
    public List<DalneTiaFile1> moveList = new ArrayList<>();

    public SwipeBackLayout swipeBackLayout;
    public Handler handler = new Handler();
    public int mode;
    /**
     * Only used when the fragment has no arguments; otherwise onCreateView replaces it, defaulting
     * to the personal type.
     */
    public int cloudType = CloudFragment.CLOUD_TYPE.TYPE_UNIT_CLOUD.ordinal();
    /**
     * Next page for personal and unit lists; shared folders page through unitPageNo instead.
     */
    public int pageNo = 1;
    public int unitPageNo = 1;

    public static final int REQUEST_FOLDER_PICK = 16786;
    public static final int REQUEST_EDIT = 20881;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new CloudFolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(
                R.layout.fragment_cloud_folder, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle returns null for a missing key, so moveList can become null here; isMovable
            // and getMoveResIds rely on it being set by the caller.
            moveList = args.getParcelableArrayList("moveList");
            currentFolder = args.getParcelable("folder");
            parentFolder = args.getParcelable("parentItem");
            // 32921 is used when no mode is given; only 32919 changes the title, and several pick
            // rules compare against these values.
            mode = args.getInt("mode", 32921);
            cloudType = args.getInt("yunPanType", CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal());
        }
        initView(rootView);
        // The first page is requested only after initView, because the load path fills the adapter
        // and footer that initView creates.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.setup();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackLayout.OnSwipeBackListener() {
            @Override
            public void onSwipeBack() {
                // Swiping back cancels the chooser before closing the activity, as onBackPressed
                // does.
                CloudFolderChooser.cancel();
                getActivity().finish();
            }
        });
        return swipeBackLayout.wrap(rootView);
    }

    private void initView(View rootView) {
        toolbar = (CToolbar) rootView.findViewById(R.id.title_bar);
        toolbar.setOnActionClickListener(toolbarListener);

        toolbar.getRightAction().setCompoundDrawablesWithIntrinsicBounds(R.drawable.create_folder, 0, 0, 0);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        // Mode 32919 gets the save-to title; every other mode shows move-to.
        if (mode == 32919) {
            toolbar.getTitleView().setText(getContext().getResources().getString(R.string.save_to));
        } else {
            toolbar.getTitleView().setText(getContext().getResources().getString(R.string.move_to));
        }
        loadingView = rootView.findViewById(com.fanzhou.R.id.loading_view);
        loadingView.setVisibility(View.GONE);
        reloadView = rootView.findViewById(R.id.reload_view);
        reloadView.setVisibility(View.GONE);

        noDataTip = (TextView) rootView.findViewById(R.id.no_data_tip);
        noDataTip.setVisibility(View.GONE);
        recyclerView = (SwipeRecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        initLoadMoreFooter();
        recyclerView.setOnItemClickListener(itemClickListener);
        // The scroll listener gets this fragment so it can reach the paging state through the
        // static accessors.
        recyclerView.addOnScrollListener(new ListScrollListener(this));
        adapter = new CloudFileAdapter(getContext(), files);
        adapter.setFileListener(selectListener);
        adapter.setFolderListener(actionListener);
        recyclerView.setAdapter(adapter);
    }

    private void initLoadMoreFooter() {
        loadMoreFooter = new LoadMoreFooter(getContext());
        recyclerView.addFooterView(loadMoreFooter);
        recyclerView.setLoadMoreView(loadMoreFooter);
        // The footer is both the load-more view and a listener target, and starts hidden until
        // updateLoadMoreState decides otherwise.
        recyclerView.setAutoLoadMore(true);
        loadMoreFooter.onWaitToLoadMore(loadMoreListener);
        recyclerView.setLoadMoreListener(loadMoreListener);
        loadMoreFooter.hideContent();
    }

    private void updateLoadMoreState() {
        // Only once every page is loaded does the footer's visibility depend on whether the list
        // overflows the screen.
        if (!loadMoreFooter.isHasMore()) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            final int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // Two is subtracted from the adapter count before comparing. Example: count 12 gives
            // viewCount 10; with first visible 0 and last visible 7, visibleCount is 7, and 10 > 7
            // shows the footer content.
            final int viewCount = recyclerView.getAdapter().getItemCount() - 2;
            final int visibleCount = lastVisiblePosition - firstVisiblePosition;
            if (viewCount > visibleCount && lastVisiblePosition != RecyclerView.NO_POSITION
                    && firstVisiblePosition != RecyclerView.NO_POSITION) {
                loadMoreFooter.showContent();
            } else {
                loadMoreFooter.hideContent();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (currentFolder == null) {
            // At the root there is no earlier level to swipe back to, so the gesture is turned
            // off.
            swipeBackLayout.setEnableGesture(false);
        }
    }

    @Override
    public boolean onBackPressed() {
        CloudFolderChooser.cancel();
        return super.onBackPressed();
    }

    private void refreshCurrentFolder() {
        loadCurrentFolder(true);
    }

    /** The footer shows "loading" while the next page is asked for. */
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new PullRefreshListener(this);

    private void loadCurrentFolder(boolean isRefresh) {
        if (isPersonalCloud()) {
            loadPersonalFolder(isRefresh);
        } else {
            loadUnitFolder(isRefresh);
        }
    }

    private boolean isPersonalCloud() {
        return cloudType == CloudFragment.CLOUD_TYPE.TYPE_PERSONAL_CLOUD.ordinal();
    }

    private void loadPersonalFolder(boolean isRefresh) {
        // A shared folder is listed through the share API even when the personal space is
        // selected, without resetting unitPageNo.
        if (DalneTiaUtils.isSharedFolder(currentFolder)) {
            loadSharedFolder(false);
        } else {

            if (isRefresh) {
                // A refresh restarts at page 1, which also makes handleListResult clear the
                // existing rows.
                pageNo = 1;
            }
            int curPage = pageNo;
            // An empty resId asks the server for the root listing.
            String resId = currentFolder == null ? "" : currentFolder.getResid();
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new TokenInterceptor())
                    .converter(new CloudListLoadParser(this))
                    .baseUrl("https://files.service.example/").create(CloudApi.class)
                    .listDirs(AccountManager.getInstance().getCurrentAccount().getPuid(), resId, curPage, PAGE_SIZE, "true")
                    .observe(this, new CloudListVisibilityObserver(this));
        }
    }

    private void loadUnitFolder(boolean isRefresh) {
        if (isRefresh) {
            pageNo = 1;
        }

        int curPage = pageNo;
        String resId = currentFolder == null ? "" : currentFolder.getResid();
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new TokenInterceptor())
                .converter(new CloudListRefreshParser(this))
                .baseUrl("https://files.service.example/").create(CloudApi.class)
                .listSarepan(AccountManager.getInstance().getCurrentAccount().getPuid(), resId, curPage, PAGE_SIZE)
                .observe(this, new CloudListStateObserver(this));
    }

    private void loadSharedFolder(boolean isRefresh) {
        if (isRefresh) {
            unitPageNo = 1;
        }

        int curPage = unitPageNo;

        // The share id comes from the folder's share info, which filterNewFiles and
        // handleListResult copy onto folders as they are listed.
        String shareId = currentFolder == null ? "" : currentFolder.getShareInfo().getRw().getShareid();
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new TokenInterceptor())
                .converter(new ListParser(this))
                .baseUrl("https://files.service.example/").create(CloudApi.class)
                .listShareDirs(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        shareId, currentFolder.getResid(), curPage, PAGE_SIZE)
                .observe(this, new ListObserver(this));
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == reloadView) {
                loadCurrentFolder(true);
            } else if (v == noDataTip) {
                startCreateFolder();
            }
        }
    };

    public CloudFileAdapter.FileActionListener selectListener = new CloudFileAdapter.FileActionListener() {
        @Override
        public void onFileChecked(boolean isChecked, DalneTiaFile1 file) {
            if (isChecked) {
                // Selection lives in the container, which must be a CloudSelectFragment; items
                // count as equal when their resids match, so a file is never added twice.
                if (!containsFile(file)) {
                    ((CloudSelectFragment) getContainer()).getSelectedFiles().add(file);
                }
            } else {
                removeFromSelection(file);
            }
        }
    };

    public int findFirstFileIndex() {
        int index = 0;
        for (DalneTiaFile1 file : files) {
            if (file.isIsfile()) {
                index = files.indexOf(file);
                break;
            }
        }
        return index;
    }

    private boolean containsFile(DalneTiaFile1 file) {
        boolean flag = false;
        for (DalneTiaFile1 item : ((CloudSelectFragment) getContainer()).getSelectedFiles()) {
            if (StringUtils3.isEqual(file.getResid(), item.getResid())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    private void removeFromSelection(DalneTiaFile1 file) {
        Iterator<DalneTiaFile1> iterator = ((CloudSelectFragment) getContainer()).getSelectedFiles().iterator();
        while (iterator.hasNext()) {
            DalneTiaFile1 item = iterator.next();
            if (StringUtils3.isEqual(file.getResid(), item.getResid())) {
                iterator.remove();
                break;
            }
        }
    }

    public CloudFileAdapter.FolderActionListener actionListener =
            new CloudFileAdapter.FolderActionListener() {
                @Override
                public void onEnterClick(View v, DalneTiaFile1 file) {
                    // Only the enter button opens the folder; other views reaching this callback
                    // are ignored.
                    if (v.getId() == R.id.file_pick_in) {
                        openSubFolder(file);
                    }
                }

                @Override
                public void onSelectClick(View v, DalneTiaFile1 file) {
                    // Order matters: a blocked target shows a toast first, then a pasteable target
                    // triggers the paste, and only otherwise do the select and arrow buttons act.
                    if (isMovable(file)) {
                        ToastUtils2.showText(getContext(), getString(R.string.cannot_move_to_this_folder));
                    } else if (canPasteTo(file)) {
                        pasteFiles(file);
                    } else if (v.getId() == R.id.item_selected) {
                        finishWithFolder(file);
                    } else if (v.getId() == R.id.file_pick_arrow) {
                        openSubFolder(file);
                    }
                }
            };

    private void pasteFiles(DalneTiaFile1 file) {
        // At the root the target folder decides between a plain move and a copy into a share;
        // inside a folder, the current folder decides.
        if (currentFolder == null) {
            if (DalneTiaUtils.isOwnFolder(file)) {
                pasteToFolder(file);
            } else {
                pasteToSharedFolder(file);
            }
        } else if (DalneTiaUtils.isOwnFolder(currentFolder)) {
            pasteToFolder(file);
        } else {
            pasteToSharedFolder(file);
        }
    }

    private void pasteToFolder(DalneTiaFile1 file) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new TokenInterceptor())
                .converter(new OtherCloudListRefresh(this))
                .baseUrl("https://files.service.example/").create(CloudApi.class)
                .moveFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        file.getResid(), getMoveResIds())
                .observe(this, new CloudListRefreshObserver(this));
    }

    private void pasteToSharedFolder(DalneTiaFile1 file) {
        try {
            // The share id is taken from the current folder, or from the target when at the root;
            // any exception raised while building or starting the request is printed and
            // swallowed.
            String shareId = currentFolder == null ? file.getShareInfo().getShareid()
                    : currentFolder.getShareInfo().getShareid();
            ClientBuilderFactory.createClientBuilder()
                    .addInterceptors(new TokenInterceptor())
                    .converter(new OtherCloudListRequest(this))
                    .baseUrl("https://files.service.example/").create(CloudApi.class)
                    .copyToShare(AccountManager.getInstance().getCurrentAccount().getPuid(),
                            file.getResid(), shareId, getMoveResIds())
                    .observe(this, new CloudListLoadingObserver(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void deleteFiles(DalneTiaFile1 file) {
        ClientBuilderFactory.createClientBuilder()
                .addInterceptors(new TokenInterceptor())
                .converter(new CloudListPageParser(this))
                .baseUrl("https://files.service.example/").create(CloudApi.class)
                .deleteFiles(AccountManager.getInstance().getCurrentAccount().getPuid(),
                        file.getResid(), getMoveResIds())
                .observe(this, new DeleteObserver(this));
    }

    private void openSubFolder(DalneTiaFile1 file) {
        Bundle args = new Bundle();
        args.putParcelable("folder", file);
        // The same moveList and parentFolder go down to every level, so the checks in isMovable
        // and canPasteTo compare against the original items at any depth.
        args.putParcelableArrayList("moveList", (ArrayList<? extends Parcelable>) moveList);
        args.putParcelable("parentItem", parentFolder);
        args.putInt("mode", mode);
        args.putInt("yunPanType", cloudType);
        Fragment fragment = newInstance(args);
        getContainer().addFragment(fragment, false);
    }

    private boolean isMovable(DalneTiaFile1 file) {
        // In these modes no target is blocked.
        if (mode == 32919
                || mode == 32920
                || mode == 33024) {
            return false;
        }
        // A target is blocked if it is parentFolder itself or has the same resid as any item in
        // moveList, so a folder cannot be moved into itself.
        if (parentFolder != null) {
            if (StringUtils3.isEqual(file.getResid(), parentFolder.getResid())) {
                return true;
            }
        }

        if (moveList != null) {
            for (DalneTiaFile1 item : moveList) {
                if (StringUtils3.isEqual(file.getResid(), item.getResid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPasteTo(DalneTiaFile1 file) {
        // In modes 32919 and 32920 every target accepts a paste, so onSelectClick never reaches
        // the select or arrow branches in those modes.
        if (mode == 32919
                || mode == 32920) {
            return true;
        }
        // When parentFolder is set and the target differs from it, only the first item in moveList
        // decides: a file, or a folder other than the target, allows the paste, and an empty list
        // does not.
        if (parentFolder != null && !StringUtils3.isEqual(file.getResid(), parentFolder.getResid())) {
            Iterator<DalneTiaFile1> iterator = moveList.iterator();
            if (iterator.hasNext()) {
                DalneTiaFile1 item = iterator.next();
                if (item.isIsfile()) {
                    return true;
                }
                if (!StringUtils3.isEqual(file.getResid(), item.getResid())) {
                    return true;
                }
                return false;
            }
            return false;
        }

        boolean flag = false;
        if (moveList != null) {
            for (DalneTiaFile1 item : moveList) {
                if (!item.isIsfile() && !StringUtils3.isEqual(file.getResid(), item.getResid())) {
                    flag = true;
                } else {
                    flag = true;
                }
            }
        }
        return flag;
    }

    private void finishWithFolder(DalneTiaFile1 file) {
        // The chosen folder and the folder it was picked from go to CloudFolderChooser, and the
        // chosen one is also returned in the result intent under "folder".
        CloudFolderChooser.deliverPair(file, currentFolder);
        Intent intent = new Intent();
        intent.putExtra("folder", file);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void updateEmptyView() {
        updateLoadMoreState();
        // The footer state is refreshed first so it matches the list whether or not the list is
        // empty.
        if (files == null || files.isEmpty()) {
            noDataTip.setVisibility(View.VISIBLE);
            if (currentFolder == null) {
                SpannableString ss = new SpannableString(getContext().getResources().
                        getString(R.string.create_folder_first));
                // The colour starts at index 2 of the prompt string, so the text must have at
                // least two characters; tapping the prompt starts creating a folder.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099ff")),
                        2, ss.length(), 0);
                noDataTip.setText(ss);
                noDataTip.setOnClickListener(clickListener);
            } else {
                noDataTip.setText(getContext().getResources().getString(R.string.no_folder));
            }
        } else {
            noDataTip.setVisibility(View.GONE);
        }
    }

    private void startEditActivity(DalneTiaFile1 item, int type, int requestCode) {
        Intent intent = new Intent(getContext(), CloudEditActivity.class);
        // At the root the synthetic rootFolder stands in as the parent for the edit screen.
        if (currentFolder == null) {
            intent.putExtra("folder", rootFolder);
        } else {
            intent.putExtra("folder", currentFolder);
        }
        intent.putExtra("editItem", item);
        intent.putExtra("yunPanType", cloudType);
        intent.putExtra("mode", type);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DalneTiaFile1 file = data.getParcelableExtra("editItem");

                // The new item takes the share info of the folder it was created in, so later
                // share-based requests on it find a share id.
                if (currentFolder == null) {
                    if (rootFolder != null) {
                        file.setShareInfo(rootFolder.getShareInfo());
                    }
                } else {
                    file.setShareInfo(currentFolder.getShareInfo());
                }
                addFolderItem(file);
            }
        }
    }

    private void startCreateFolder() {
        startEditActivity(null, 0, REQUEST_EDIT);
    }

    private void addFolderItem(DalneTiaFile1 file) {
        if (currentFolder == null) {
            // At the root, index 0 belongs to rootFolder, so a new folder goes to index 1 unless
            // the list is still empty.
            if (files.isEmpty()) {
                files.add(0, file);
            } else {
                files.add(1, file);
            }
        } else {
            files.add(0, file);
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
    }

    public CToolbar.OnActionClickListener toolbarListener = new CToolbar.OnActionClickListener() {
        @Override
        public void onActionClick(View v) {
            if (v == toolbar.getRightAction()) {
                startCreateFolder();
            }
        }
    };

    public ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Positions map straight onto files; tapping a file does nothing, only folders open.
            DalneTiaFile1 file = files.get(position);
            if (!file.isIsfile()) {
                openSubFolder(file);
            }
        }
    };

    private String getMoveResIds() {
        String resIds = "";
        // Joins resids with commas and no trailing comma. Example: ids a, b, c give "a,b,c"; an
        // empty list gives "".
        for (int i = 0; i < moveList.size(); i++) {
            if (i == moveList.size() - 1) {
                resIds += moveList.get(i).getResid();
            } else {
                resIds += (moveList.get(i).getResid() + ",");
            }
        }
        return resIds;
    }

    private void handleListResult(CloudListResponse response) {
        try {
            if (response.getResult()) {
                // On page 1 old rows are dropped so a refresh does not stack on top of them.
                if (pageNo == 1) {
                    files.clear();
                }
                // The first root reply creates rootFolder from its curDir and puts it at the top;
                // inside a folder, the reply's share info is copied onto currentFolder.
                if (currentFolder == null && rootFolder == null) {
                    createRootFolder(response.getCurDir());
                    files.add(rootFolder);
                } else {
                    if (currentFolder != null) {
                        currentFolder.setShareInfo(response.getShareInfo());
                    }
                }

                List<DalneTiaFile1> newFiles = response.getData();
                // A short page ends paging; a full page advances pageNo. Example: 500 items on
                // page 1 set pageNo to 2 and keep load-more on, while 120 items turn it off.
                if (newFiles.size() < PAGE_SIZE) {
                    recyclerView.loadMoreFinish(false, false);
                    loadMoreFooter.onLoadFinish(false, false);
                } else {
                    ++pageNo;
                    recyclerView.loadMoreFinish(false, true);
                    loadMoreFooter.onLoadFinish(false, true);
                }
                // Duplicates must be removed before addAll, or rows already shown would appear
                // twice across pages.
                filterNewFiles(newFiles);
                files.addAll(newFiles);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            } else {
                reloadView.setVisibility(View.VISIBLE);
                reloadView.setOnClickListener(clickListener);
            }
        } catch (Exception ex) {
            // A parse or view failure is only printed, and the list keeps whatever it showed
            // before.
            ex.printStackTrace();
        }
    }

    private DalneTiaFile1 createRootFolder(String resId) {
        rootFolder = new DalneTiaFile1();
        rootFolder.setName(getString(R.string.comment_root_folder));
        // When StringUtils3.isEmpty reports the id empty, "0" is used as the root's resid.
        if (StringUtils3.isEmpty(resId)) {
            resId = "0";
        }

        rootFolder.setResid(resId);
        rootFolder.setPuid(AccountManager.getInstance().getCurrentAccount().getPuid());
        rootFolder.setIsempty(true);
        return rootFolder;
    }

    private void handleMoveResult(CloudListResponse response) {
        if (response.getResult()) {
            // Items in data are treated as name clashes, and the toast wording depends on whether
            // more than one item was moved.
            if (response.getData().size() > 0) {
                response.setMsg(moveList.size() > 1 ?
                        getResources().getString(R.string.cloud_has_same_name_mutiple)
                        : getResources().getString(R.string.cloud_has_same_name));
                ToastUtils2.showText(getContext(), response.getMsg());
            }
            // On success, the posted DalneTiaSelection event and RESULT_OK let the rest of the app
            // react before the chooser closes.
            EventBus.getDefault().post(new DalneTiaSelection());
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils2.showText(getContext(), response.getMsg());
        }
    }

    private CloudListResponse parseListResponse(String responseText) {
        Gson gson = GsonHelper.getGson();
        // Uses the shared Gson from GsonHelper to map the raw JSON onto CloudListResponse.
        return gson.fromJson(responseText, CloudListResponse.class);
    }

    private void filterNewFiles(List<DalneTiaFile1> newFiles) {
        Iterator<DalneTiaFile1> iterator = newFiles.iterator();
        while (iterator.hasNext()) {
            DalneTiaFile1 file = iterator.next();
            // Every new item is checked against all current rows by resid; a match is removed from
            // the incoming page.
            for (DalneTiaFile1 item : files) {
                if (StringUtils3.isEqual(item.getResid(), file.getResid())) {
                    iterator.remove();
                }
            }
            // Folders inherit the current folder's share info so that opening them later can find
            // their share id.
            if (!file.isIsfile() && currentFolder != null) {
                file.setShareInfo(currentFolder.getShareInfo());
            }
        }
    }

    // ---- accessors for the pieces taken out of this class ----

    public static View getLoadingView(CloudFolderFragment f) {
        return f.loadingView;
    }

    public static int getPageNo(CloudFolderFragment f) {
        return f.pageNo;
    }

    public static LoadMoreFooter getLoadMoreFooter(CloudFolderFragment f) {
        return f.loadMoreFooter;
    }

    public static void loadCurrentFolder(CloudFolderFragment f, boolean isRefresh) {
        f.loadCurrentFolder(isRefresh);
    }

    public static void updateLoadMoreState(CloudFolderFragment f) {
        f.updateLoadMoreState();
    }

    public static void handleListResult(CloudFolderFragment f, CloudListResponse response) {
        f.handleListResult(response);
    }

    public static void handleMoveResult(CloudFolderFragment f, CloudListResponse response) {
        f.handleMoveResult(response);
    }

    /**
     * Lets a parser helper reuse the same Gson mapping when it turns response text into a
     * CloudListResponse.
     */
    public static CloudListResponse parseListResponse(CloudFolderFragment f, String responseText) {
        return f.parseListResponse(responseText);
    }
}
