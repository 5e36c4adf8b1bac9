/*
 * Lets the user pick a target folder for moving course PPT items, one folder level per fragment.
 * onCreateView reads course, class, current folder, parent folder and move list from the arguments
 * and loads page 1 through CourseApi. handleFolderResponse fills pptItems, puts a root entry first
 * at the top level, and drives the load-more footer. Opening a folder pushes a new instance with
 * the same context, while finishWithFolder returns the chosen folder to the activity. The fragment
 * registers on the EventBus in onAttach and reloads page 1 when a matching CourseRefreshEvent
 * arrives; the static helpers give other classes in the package access to private members.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.LoadMoreFooter;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.ui.CreatePptFolderActivity;
import com.fanzhou.widget.SwipeBackLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.search.ResultRelayFragment;
import app.course.event.CourseRefreshEvent;
import app.net.resource.ClientBuilderFactory;
import app.net.resource.Resource2;
import app.account.api.CourseApi;
import app.course.data.CourseRepository;
import app.common.util.ToastUtils2;

public class PptFolderFragment extends ResultRelayFragment {
    //请求
    public static final int REQUEST_CREATE_FOLDER = 32887;
    /**
     * Request code that onActivityResult checks before taking the new folder.
     */
    public CToolbar toolbar;
    public Context context;
    public View loadingView;
    public View reloadView;
    public PptFolderAdapter adapter;
    public TextView emptyText;
    public SwipeRecyclerView pptList;
    public SmartRefreshLayout refreshLayout;
    public ImageView emptyImage;
    public SwipeBackLayout swipeBackLayout;
    public LoadMoreFooter loadMoreFooter;

    /**
     * Backing list shared with the adapter, so it is changed in place rather than replaced.
     */
    public List<ClassPPT> pptItems = new ArrayList<>();
    /**
     * Next page to request; handleFolderResponse advances it and updateList resets it to 1.
     */
    public int pageIndex = 1;
    public static final int PAGE_SIZE = 100;
    /**
     * Folder whose contents are shown; null means the top level, which is requested as "0".
     */
    public ClassPPT folder;
    public ClassPPT parentFolder;
    public List<ClassPPT> selectedFolders = new ArrayList<>();
    /**
     * Items being moved, replaced by the argument list in onCreateView; only its type 4 entries
     * count in isInMoveList and hasMoveChildren.
     */
    public List<ClassPPT> moveList = new ArrayList<>();

    //文件夹改动监听
    public PptFolderAdapter.FolderActionListener itemListener = new PptSelectionCallback(this);

    public CToolbar.OnActionClickListener toolbarActionListener = new ToolbarActionListener(this);
    public SwipeRecyclerView.LoadMoreListener loadMoreListener = new TaskGroupRefreshListener(this);
    public com.yanzhenjie.recyclerview.OnItemClickListener itemClickListener = new PptItemClickListener(this);
    public com.scwang.smartrefresh.layout.listener.OnRefreshListener scrollListener = new RefreshListener2(this);
    public Clazz clazz;
    public Course course;


    private boolean isInMoveList(ClassPPT classPPT) {
        // At the top level an item with aid 0 matches at once. Inside a parent, the parent folder
        // itself matches unless its aid is 0. Otherwise the item matches if any type 4 entry in
        // moveList has the same aid, e.g. a type 4 entry with aid 9 makes an item with aid 9
        // match.
        if (parentFolder == null) {
            if (0 == classPPT.getAid()) {
                return true;
            }
        } else {
            if (parentFolder.getAid() == classPPT.getAid()) {
                return classPPT.getAid() == 0 ? false : true;
            }
        }
        boolean result = false;
        for (ClassPPT ppt : moveList) {
            if (ppt.getType() == 4 && ppt.getAid() == classPPT.getAid()) {
                result = true;
                break;
            }
        }
        return result;
    }

    private void finishWithFolder(ClassPPT classPPT) {
        // Hands the picked folder back as RESULT_OK in the "folder" extra and closes the host
        // activity.
        Intent intent = new Intent();
        intent.putExtra("folder", classPPT);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void openFolder(ClassPPT classPPT) {
        // The new level gets the clicked folder plus this fragment's own parentFolder, class,
        // course and move list, so the move context travels down unchanged.
        Bundle bundle = new Bundle();
        bundle.putParcelable("folder", classPPT);
        bundle.putParcelable("clazz", clazz);
        bundle.putParcelable("course", course);
        bundle.putParcelable("parentFolder", parentFolder);
        // The cast needs moveList to be an ArrayList at runtime.
        bundle.putParcelableArrayList("moveList", (ArrayList<? extends Parcelable>) moveList);
        Fragment fragment = PptFolderFragment.newInstance(bundle);
        getCallback().pushFragment(fragment, false);
    }

    public static PptFolderFragment newInstance(Bundle args) {
        PptFolderFragment fragment = new PptFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // Pairs with unregister in onDestroy; updateList only receives events while registered.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container no view is built, arguments are not read and nothing loads.
        if (container == null) {
            return null;
        }
        // Arguments are required here, and course must be set before loadFolders runs just below.
        Bundle bundle = getArguments();
        clazz = bundle.getParcelable("clazz");
        course = bundle.getParcelable("course");
        folder = bundle.getParcelable("folder");
        parentFolder = bundle.getParcelable("parentFolder");
        moveList = bundle.getParcelableArrayList("moveList");
        View view = inflater.inflate(R.layout.class_ppt_folder_list, null);
        initView(view);
        // Loads the first page without card tips.
        loadFolders(false, pageIndex);
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.init();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackListener2(this));
        // The wrapper is returned, not the inflated layout.
        return swipeBackLayout.wrap(view);
    }

    @Override
    public void onDestroy() {
        // Clears every sticky event on the default bus, not only those this fragment received.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(CourseRefreshEvent event) {
        // Any event resets to page 1 before the checks, even when no reload follows.
        pageIndex = 1;
        // At the top level every event reloads.
        if (folder == null) {
            loadFolders(true, pageIndex);
        } else {
            // Inside a folder the event's folder is compared by aid first; the target folder is
            // checked only when the event has no folder.
            if (event.getFolder() != null) {
                if (event.getFolder().getAid() == folder.getAid()) {
                    loadFolders(true, pageIndex);
                }
            } else if (event.getTargetFolder() != null) {
                if (event.getTargetFolder().getAid() == folder.getAid()) {
                    loadFolders(true, pageIndex);
                }
            }
        }

    }

    private void initView(View view) {
        toolbar = view.findViewById(R.id.toolBar);
        toolbar.setTitle(getResources().getString(R.string.move_to));
        toolbar.setOnActionClickListener(toolbarActionListener);
        setupToolbar();
        loadingView = view.findViewById(R.id.viewLoading);
        // Hidden from the start.
        loadingView.setVisibility(View.GONE);

        reloadView = view.findViewById(R.id.viewReload);
        reloadView.setOnClickListener(new ToggleClickListener(this));
        //显示文本
        emptyText = (TextView) view.findViewById(R.id.showEmpty);
        emptyImage = (ImageView) view.findViewById(R.id.ivEmpty);
        refreshLayout = (SmartRefreshLayout) view.findViewById(com.fanzhou.R.id.refresh_layout);
        // Pull-to-refresh is off; handleFolderResponse still calls finishRefresh for page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshListener(scrollListener);

        pptList = view.findViewById(R.id.rv_ppt);

        pptList.addOnScrollListener(new LessonScrollListener(this));

        //SwipeRecyclerView布局
        setupLoadMore();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        pptList.setLayoutManager(linearLayoutManager);
        // The adapter gets pptItems itself, which is why the list is only ever changed in place.
        adapter = new PptFolderAdapter(context, pptItems);
        adapter.setListener(itemListener);
        pptList.setOnItemClickListener(itemClickListener);
        pptList.setAdapter(adapter);
    }

    private void setupLoadMore() {
        //上拉加载
        loadMoreFooter = new LoadMoreFooter(getContext());
        // One footer serves as both a footer view and the load-more view, so getFooterCount
        // includes it.
        pptList.addFooterView(loadMoreFooter);
        pptList.setLoadMoreView(loadMoreFooter);
        //是否自动加载更多
        pptList.setAutoLoadMore(true);
        // Footer and list share one load-more listener.
        loadMoreFooter.onWaitToLoadMore(loadMoreListener);
        pptList.setLoadMoreListener(loadMoreListener);
        // Footer content starts hidden; updateLoadMoreFooter decides later.
        loadMoreFooter.hideContent();
    }

    public List<ClassPPT> getSelectedFolders() {
        return selectedFolders;
    }

    public void refreshEmptyState() {
        // The image stays hidden in both branches; only the text marks an empty list.
        if (pptItems.isEmpty()) {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }
        // The footer is re-evaluated after each change of the list.
        updateLoadMoreFooter();
    }

    //列表超出可见范围时显示加载更多
    private void updateLoadMoreFooter() {
        // Only when no further page exists is the footer content shown, and only if the items
        // don't fit on screen. itemCount leaves out headers and footers: 30 items with positions 0
        // to 9 visible give 29 > 9 and show it, while 5 items at 0 to 4 give 4 > 4 and hide it. A
        // last position of -1 means nothing is laid out, so it hides.
        if (!loadMoreFooter.isHasMore()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) pptList.getLayoutManager();
            int over = layoutManager.findLastVisibleItemPosition();
            int start = layoutManager.findFirstVisibleItemPosition();
            int footerCount = pptList.getFooterCount();
            int headerCount = pptList.getHeaderCount();
            int itemCount = pptList.getAdapter().getItemCount() - footerCount - headerCount;
            if ((itemCount - 1 > (over - start)) && over != -1) {
                loadMoreFooter.showContent();
            } else {
                loadMoreFooter.hideContent();
            }
        }
    }

    /**
     * 加载第pageIndex页数据
     *
     * @param showCardTips 是否显示状态卡片提示
     * @param pageIndex    要加载页面的页数
     */
    public void loadFolders(boolean showCardTips, int pageIndex) {
        String pptFolderUrl = "https://mobile.example/";
        // A new client is built on each call, with the response converter bound to this fragment.
        CourseApi courseApi = ClientBuilderFactory.createClientBuilder().converter(new ClassTaskResponseConverter(this)).baseUrl(pptFolderUrl)
                .create(CourseApi.class);
        // The top level asks for parent "0", otherwise the current folder's aid; the observer
        // follows this fragment's lifecycle and carries showCardTips. The parameter shadows the
        // pageIndex field.
        courseApi.getFolderList(course.id, pageIndex, PAGE_SIZE, folder == null ? "0" : folder.getAid() + "")
                .observe(this, new ClassTaskObserver(this, showCardTips));
    }

    /**
     * 接收到返回的数据后
     */
    private void handleFolderResponse(Resource2<ClassTaskData> data) {
        // Result 1 means success; anything else shows the server message and leaves the list as it
        // is.
        if (data.data.getResult() == 1) {
            ClassTaskData classTaskData = data.data;
            // Page 1 replaces the list: clear it, then at the top level add the root entry, so it
            // sits at index 0.
            if (pageIndex == 1) {
                pptItems.clear();
                if (folder == null) {
                    addRootFolder();
                }
                refreshLayout.finishRefresh();
            }
            // pageIndex is compared directly with getTotalCount: with a total of 3, page 1
            // advances to 2 and keeps load-more on, while page 3 stops it. The increment happens
            // before this page's items are added.
            if (pageIndex >= classTaskData.getData().getTotalCount()) {
                pptList.loadMoreFinish(false, false);
                loadMoreFooter.onLoadFinish(false, false);
            } else {
                pageIndex++;
                pptList.loadMoreFinish(false, true);
                loadMoreFooter.onLoadFinish(false, true);
            }
            if (classTaskData != null && classTaskData.getData() != null) {
                List<ClassPPT> pptList = classTaskData.getData().getList();
                if (pptList != null) {
                    pptItems.addAll(pptList);
                    adapter.notifyDataSetChanged();
                }
            }
            // Runs after every success so the empty text and the footer match the new list.
            refreshEmptyState();
        } else {
            ToastUtils2.showMessage(getContext(), data.data.getMsg());
        }
    }

    private void addRootFolder() {
        // Built locally: only title, type 4 and a child folder count of 0 are set.
        ClassPPT root = new ClassPPT();
        root.setTitle("根目录");
        root.setType(4);
        root.setChildFolderNum(0);
        pptItems.add(root);
    }

    private void openCreateFolderPage() {
        Intent intent = new Intent(getContext(), CreatePptFolderActivity.class);
        // Passes a basic copy of the course, mode 0 and the current folder, which is null at the
        // top level.
        intent.putExtra("course", (Parcelable) CourseRepository.copyBasicCourseInfo(course));
        intent.putExtra("mode", 0);
        intent.putExtra("folder", folder);
        startActivityForResult(intent, REQUEST_CREATE_FOLDER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CREATE_FOLDER && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ClassPPT ppt = data.getParcelableExtra("folder");
                if (ppt != null) {
                    // At the top level index 0 holds the root entry, so the new folder goes right
                    // after it; inside a folder it goes first.
                    if (folder == null) {
                        pptItems.add(1, ppt);
                    } else {
                        pptItems.add(0, ppt);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void setupToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        // The right action shows the create-folder icon.
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.getRightAction().setActionIcon(R.drawable.create_folder);
    }

    //某些文件夹中包含了将要移动的文件列表
    private boolean hasMoveChildren(ClassPPT classPPT) {
        // At the top level, or for the parent folder itself, a type 4 entry that equals the item,
        // or any type 4 entry when the item has no child folders, returns false at once; otherwise
        // a type 4 entry sets true. Elsewhere each type 4 entry overwrites the result, so the last
        // one decides: with entries aid 5 then 7 and an item with aid 7 and 2 child folders, 5
        // gives true and then 7 gives false.
        boolean result = false;
        if (parentFolder == null || classPPT.getAid() == parentFolder.getAid()) {
            // In this branch a missing move list gives false.
            if (moveList == null) {
                return false;
            }
            //判断此文件夹下是否含要移动的文件夹
            for (ClassPPT ppt : moveList) {
                if (ppt.getType() == 4) {
                    if (classPPT.getChildFolderNum() > 0 && ppt.getAid() != classPPT.getAid()) {
                        result = true;
                    } else {
                        return false;
                    }
                }
            }
        } else {
            for (ClassPPT ppt : moveList) {
                if (ppt.getType() == 4) {
                    result = ppt.getAid() != classPPT.getAid() && classPPT.getChildFolderNum() > 0;
                }
            }
        }
        return result;
    }

    public static CToolbar getToolbar(PptFolderFragment fragment) {
        // Static accessors like this one give other classes in the package access to private
        // members.
        return fragment.toolbar;
    }

    public static View getLoadingView(PptFolderFragment fragment) {
        return fragment.loadingView;
    }

    public static LoadMoreFooter getLoadMoreFooter(PptFolderFragment fragment) {
        return fragment.loadMoreFooter;
    }

    public static PptFolderAdapter getPptAdapter(PptFolderFragment fragment) {
        return fragment.adapter;
    }

    public static int getPageIndex(PptFolderFragment fragment) {
        return fragment.pageIndex;
    }

    public static void setPageIndex(PptFolderFragment fragment, int pageIndex) {
        // Lets other classes reset or move the paging position used by the next load.
        fragment.pageIndex = pageIndex;
    }

    public static void openCreateFolder(PptFolderFragment fragment) {
        fragment.openCreateFolderPage();
    }

    public static void openFolderFor(PptFolderFragment fragment, ClassPPT classPPT) {
        fragment.openFolder(classPPT);
    }

    public static void finishWithFolderFor(PptFolderFragment fragment, ClassPPT classPPT) {
        fragment.finishWithFolder(classPPT);
    }

    public static boolean checkInMoveList(PptFolderFragment fragment, ClassPPT classPPT) {
        return fragment.isInMoveList(classPPT);
    }

    public static boolean checkMovable(PptFolderFragment fragment, ClassPPT classPPT) {
        return fragment.hasMoveChildren(classPPT);
    }

    public static void updateLoadMore(PptFolderFragment fragment) {
        fragment.updateLoadMoreFooter();
    }

    public static void handleResponse(PptFolderFragment fragment, Resource2<ClassTaskData> data) {
        // Entry point for delivering a folder response into handleFolderResponse.
        fragment.handleFolderResponse(data);
    }
}
