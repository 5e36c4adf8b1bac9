/*
 * Shows one level of the account's resource tree so the user can pick a destination folder. The
 * arguments name the folder to open, a placeholder folder key and a list of held resources, and
 * these mark which rows already count as chosen. onActivityCreated resolves the starting folder
 * from ResourceCenter and registers a refresh listener that onDestroy removes. loadFolder keeps
 * only children with cataid "100000017", sorts them, puts a root entry first at top level, and
 * refills the list the adapter reads. Static pass-throughs let the separate listener classes in
 * this package reach private members.
 */
package app.resource.ui;

import app.search.BaseFragment2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.search.ResultRelayFragment;
import app.common.util.StringUtils3;
import app.common.listener.ItemClickListener;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.SwipeBackLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FolderChooserFragment extends ResultRelayFragment {
    /**
     * Argument keys read in onCreateView; newInstance callers put values under these names.
     */
    public static final String FOLDER_KEY = "folderKey";
    public static final String PLACEHOLDER_FOLDER_KEY = "placeholderFolderKey";
    public static final String HOLD_RESOURCE_LIST = "holdResourceList";

    /**
     * Stays null when the argument is absent, and isRootFolder treats null as the top level.
     */
    public String folderKey;
    public String placeholderFolderKey;
    /**
     * onCreateView replaces a missing argument with an empty list, so this is non-null from then
     * on.
     */
    public ArrayList<Resource> holdResourceList;
    public Resource currentResource;
    public SwipeRecyclerView folderList;
    public ListFooter listFooter;
    /**
     * The same list object is handed to the adapter in initView, so loadFolder refills it in place
     * instead of reassigning it.
     */
    public List<Resource> resources = new ArrayList<>();
    public FolderChooserAdapter adapter;
    public TextView newFolderTip;
    public CToolbar toolbar;

    public SwipeBackLayout swipeBackLayout;

    /**
     * These listeners are built at field initialisation and each is given this fragment.
     */
    public CToolbar.OnActionClickListener toolbarActionListener = new FolderToolbarActionListener(this);
    public ResourceCenter.RefreshListener folderChangeListener = new EditorFinishCallback(this);

    public Comparator<Resource> resourceComparator = new ResourceTopComparator(this);

    public ItemClickListener itemClickListener = new ResourceItemClickListener2(this);

    public FolderChooserAdapter.FolderChooserListener adapterItemListener = new ResourceFilterCallback(this);

    /**
     * Pass-throughs for helper classes: this one, openFolder and isResourceHeld call private
     * methods.
     */
    public static void updateFooterOf(FolderChooserFragment fragment) {
        fragment.updateLoadMoreFooter();
    }

    public static Resource getCurrentResource(FolderChooserFragment fragment) {
        return fragment.currentResource;
    }

    public static CToolbar getToolbar(FolderChooserFragment fragment) {
        return fragment.toolbar;
    }

    public static FolderChooserAdapter getAdapter(FolderChooserFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList<Resource> getHoldResourceList(FolderChooserFragment fragment) {
        return fragment.holdResourceList;
    }

    public static void openFolder(FolderChooserFragment fragment, Resource resource) {
        fragment.loadFolder(resource);
    }

    public static boolean isResourceHeld(FolderChooserFragment fragment, Resource resource) {
        return fragment.isResourceSelected(resource);
    }

    /** The container page that the chooser's nested folders are added to. */
    public BaseFragment2 getFragmentHelper() {
        // The callback wins when set. Otherwise the parent is used only if it is a BaseFragment2,
        // and the result is null if neither applies, so callers must handle null.
        return getCallback() != null ? getCallback()
                : getParentFragment() instanceof BaseFragment2 ? (BaseFragment2) getParentFragment() : null;
    }

    public static FolderChooserFragment newInstance(Bundle args) {
        FolderChooserFragment fragment = new FolderChooserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments leave folderKey and placeholderFolderKey null.
        Bundle data = getArguments();
        if (data != null) {
            folderKey = data.getString(FOLDER_KEY);
            placeholderFolderKey = data.getString(PLACEHOLDER_FOLDER_KEY);
            holdResourceList = data.getParcelableArrayList(HOLD_RESOURCE_LIST);
        }
        if (holdResourceList == null) {
            holdResourceList = new ArrayList<>();
        }
        View root = inflater.inflate(R.layout.fragment_resource_folder_chooser, container, false);
        initView(root);
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.init();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackFinisher(this));
        // The returned view is the swipe-back wrapper, not the inflated layout itself.
        return swipeBackLayout.wrap(root);
    }

    private void initView(View root) {
        toolbar = root.findViewById(R.id.toolbar);
        toolbar.setOnActionClickListener(toolbarActionListener);
        toolbar.getRightAction().setActionIcon(R.drawable.create_folder);
        folderList = root.findViewById(R.id.rv_folders);
        folderList.setLayoutManager(new LinearLayoutManager(getContext()));
        folderList.setOnItemClickListener(itemClickListener);
        listFooter = new ListFooter(getActivity());
        // The footer starts disabled; only updateLoadMoreFooter turns loading on.
        listFooter.setLoadEnable(false);
        folderList.addFooterView(listFooter);
        folderList.addOnScrollListener(new FragmentScrollListener(this));
        adapter = new FolderChooserAdapter(getContext(), resources);
        adapter.setListener(this.adapterItemListener);
        folderList.setAdapter(adapter);
        newFolderTip = root.findViewById(R.id.tv_new_folder);
        newFolderTip.setVisibility(View.GONE);
        // The prefix "请先" is 2 chars and the whole string is 7, so the span range [2,7) below
        // covers exactly the 5-char link part.
        SpannableString spannableString = new SpannableString("请先" + "创建文件夹");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0099FF")), 2, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span and the clickable FolderLinkSpan cover the same range.
        spannableString.setSpan(new FolderLinkSpan(this), 2, 7, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The clickable span receives taps only through LinkMovementMethod.
        newFolderTip.setMovementMethod(LinkMovementMethod.getInstance());
        newFolderTip.setText(spannableString);
    }

    private boolean isResourceSelected(Resource resource) {
        // With no placeholder and no held resources, nothing counts as selected.
        if (StringUtils3.isEmpty(placeholderFolderKey) && (holdResourceList == null || holdResourceList.isEmpty())) {
            return false;
        }
        boolean selectedByHolder = false;
        // A held resource matches only when both cataid and key are equal.
        for (Resource hold : holdResourceList) {
            if (StringUtils3.isEqual(hold.getCataid(), resource.getCataid()) &&
                    StringUtils3.isEqual(hold.getKey(), resource.getKey())) {
                selectedByHolder = true;
            }
        }
        // Also selected: a key-less resource when there is no placeholder, or a resource whose key
        // equals the placeholder. For example, with placeholder "" and one held item, a resource
        // with an empty key counts as selected.
        return selectedByHolder ||
                (StringUtils3.isEmpty(placeholderFolderKey) && StringUtils3.isEmpty(resource.getKey())) ||
                (placeholderFolderKey != null && StringUtils3.isEqual(resource.getKey(), placeholderFolderKey));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listener is registered before the first load, and onDestroy removes it.
        ResourceCenter.initForAccount(getContext()).addRefreshListener(folderChangeListener);
        if (folderKey == null) {
            currentResource = ResourceCenter.initForAccount(getContext()).getRoot();
            // If the root has no children yet, a background reload starts, and loadFolder below
            // may first show an empty list.
            if (currentResource.getSubResource() == null || currentResource.getSubResource().isEmpty()) {
                ResourceCenter.initForAccount(getContext()).reloadInBackground(getContext());
            }
        } else {
            currentResource = ResourceCenter.initForAccount(getContext()).findResourceByKey("100000017", folderKey);
        }
        loadFolder(currentResource);
    }

    @Override
    public void onDestroy() {
        ResourceCenter.initForAccount(getContext()).removeRefreshListener(folderChangeListener);
        super.onDestroy();
    }

    private void loadFolder(Resource resource) {
        if (resource != null) {
            // Looks the resource up again by cataid and key so the copy from the current tree is
            // used; if it is not found, the root is used.
            currentResource = ResourceCenter.initForAccount(getContext()).findResourceByKey(resource.getCataid(), resource.getKey());
        }
        if (currentResource == null) {
            currentResource = ResourceCenter.initForAccount(getContext()).getRoot();
        }
        updateTitle();
        if (currentResource.getSubResource() == null) {
            // An empty child list keeps the loop below from failing on null.
            currentResource.setSubResource(new ArrayList<Resource>());
        }
        List<Resource> newResources = new ArrayList<>();
        for (Resource r : currentResource.getSubResource()) {
            if (!StringUtils3.isEqual(r.getCataid(), "100000017")) {
                continue;
            }
            newResources.add(r);
        }
        Collections.sort(newResources, resourceComparator);
        if (isRootFolder()) {
            // The root entry is added after sorting, so it stays at index 0.
            newResources.add(0, ResourceCenter.createRootResource());
        }
        // With one entry that is not cataid "100000017" or is already selected, the list is
        // emptied and the create-folder tip is shown. For example, at top level with no child
        // folders only the root entry remains.
        if (newResources.size() == 1) {
            Resource only = newResources.get(0);
            if (!StringUtils3.isEqual(only.getCataid(), "100000017") || isResourceSelected(only)) {
                newFolderTip.setVisibility(View.VISIBLE);
                newResources.clear();
            } else {
                newFolderTip.setVisibility(View.GONE);
            }
        } else {
            newFolderTip.setVisibility(View.GONE);
        }
        // The adapter's list is refilled in place; the later clear of newResources does not touch
        // it because addAll copied the references.
        resources.clear();
        resources.addAll(newResources);
        adapter.notifyDataSetChanged();
        newResources.clear();
    }

    private boolean isRootFolder() {
        // Depends only on the folderKey argument, not on which folder loadFolder last opened.
        return folderKey == null;
    }

    private void updateTitle() {
        if (isRootFolder()) {
            toolbar.setTitle(getString(R.string.sub_addSub));
        } else {
            // The cast assumes a non-root folder's contents are a FolderInfo.
            FolderInfo info = (FolderInfo) currentResource.getContents();
            toolbar.setTitle(info.getFolderName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateLoadMoreFooter() {
        // Acts only when the footer status is 2.
        if (listFooter.getStatus() != 2) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) folderList.getLayoutManager();
        int last = layoutManager.findLastVisibleItemPosition();
        int first = layoutManager.findFirstVisibleItemPosition();
        // Enables loading when the items exceed the visible span. With 20 items and positions 0..9
        // visible, 19 > 9 enables it; with 5 items and 0..4 visible, 4 > 4 disables it.
        if (folderList.getAdapter().getItemCount() - 1 > last - first) {
            listFooter.setLoadEnable(true);
            listFooter.showLoading();
        } else {
            listFooter.setLoadEnable(false);
        }
    }
}
