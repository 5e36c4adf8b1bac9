/*
 * Shows a paged list of subjects for the current user or another user, optionally filtered by a
 * search keyword. onCreateView reads the user ids, title and mode from the arguments that start or
 * newInstance set. initView then decides ownership and adds the header rows, and onViewCreated
 * creates the shared list and adapter and begins the first load. loadSubjects derives the next
 * page from the number of subjects held and runs a one-shot loader. Its callbacks append the
 * results and choose the footer, empty-state and count-tip text. Row actions and the footer reach
 * the fragment through the public static wrappers and getters at the bottom.
 */
package app.resource.folder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.common.dialog.CustomDialog;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubjectData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.fanzhou.loader.DataListLoader;
import com.fanzhou.to.TDataList;
import com.fanzhou.widget.ListFooter;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@NBSInstrumented
public class SubjectListFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Sent with each request, and also used to turn the number of held subjects into the next page
     * number.
     */
    public static final int PAGE_SIZE = 30;
    /**
     * The "from" value that selects search mode. That mode hides the title bar, uses the keyword
     * URL and shows search-specific empty text.
     */
    public static final int FROM_SEARCH = 1;
    /**
     * Every page request reuses this loader id. The loader is destroyed before each new load and
     * again when a load finishes.
     */
    public static final int REQUEST_ID_LOADER = 0xffac;
    public static final int SECOND_LOADER_ID = 0xffaa;
    public Account account;
    public Button leftButton;
    public PullToRefreshAndLoadListView listView;
    public ListFooter footer;

    public TextView titleView, noDataView;
    /**
     * Header row that reports how many of another user's subjects are not listed.
     */
    public TextView subjectNumTip;//专题数量提示语条目
    public View reloadView;
    public View loadingView;

    public SubjectListAdapter adapter;
    public Activity activity;
    public LoaderManager mLoaderManager;

    /**
     * A single list shared with the adapter. Loads append to it and searchSubjects clears it, so
     * its size also drives paging.
     */
    public List<SubjectData> subjects;
    public String userPuid, hisUid;//目标用户的puid值，hisUid为获取用户专题列表时的参数
    public int from = 0;
    /**
     * Starts empty. In search mode an empty keyword holds back the initial load.
     */
    public String searchKw = "";
    /**
     * Set in initView. It chooses the adapter mode and whether the count tip is added as a header.
     */
    public boolean isSelf;  //是否为自己
    public String titleNamed = "";


    /**
     * Creates a data-list loader for the URL in the bundle. Each finished page becomes list,
     * footer, empty-state and tip updates.
     */
    private class SubjectLoaderCallbacks implements LoaderManager.LoaderCallbacks<TDataList<SubjectData>> {

        @Override
        public Loader<TDataList<SubjectData>> onCreateLoader(int id, Bundle bundle) {
            return new DataListLoader<SubjectData>(getHostActivity(SubjectListFragment.this), bundle, SubjectData.class, false);
        }

        @Override
        public void onLoadFinished(Loader<TDataList<SubjectData>> loader, TDataList<SubjectData> data) {
            // Destroying the loader at once means the next loadSubjects builds a fresh loader for
            // its new URL. Otherwise this result could be delivered again.
            getLoaders(SubjectListFragment.this).destroyLoader(REQUEST_ID_LOADER);
            getLoadingView(SubjectListFragment.this).setVisibility(View.GONE);
            // The code takes a result of 1 as success. Any other value goes to the error branch
            // below.
            if (data.getResult() == 1) {
                List<SubjectData> list = data.getData().getList();
                // An empty page leaves the list untouched and skips the adapter refresh.
                if (list.size() > 0) {
                    getSubjects(SubjectListFragment.this).addAll(list);
                    getAdapter(SubjectListFragment.this).notifyDataSetChanged();
                }

                // When the current page is at or above the page count, the footer shows the end
                // text. Otherwise it offers more.
                if (data.getData().getPage() >= data.getData().getPageCount()) {
                    getFooter(SubjectListFragment.this).setLoadEndText(getString(R.string.list_end));
                } else {
                    getFooter(SubjectListFragment.this).showLoadMore();
                }
                // The total count passed in by start. It stays 0 when the argument is missing.
                int subjectCount = 0;
                if (getArguments() != null) {
                    subjectCount = getArguments().getInt("subjectCount");
                }
                // The empty text is chosen in this order: search mode, then the user's own page,
                // then another user's page with or without a known count.
                if (getSubjects(SubjectListFragment.this).isEmpty()) {
                    getNoDataView(SubjectListFragment.this).setVisibility(View.VISIBLE);
                    if (getFromType(SubjectListFragment.this) == FROM_SEARCH) {
                        getNoDataView(SubjectListFragment.this).setText(R.string.his_subject_search_no);
                    } else {
                        if (isSelfPage(SubjectListFragment.this)) {
                            getNoDataView(SubjectListFragment.this).setText(R.string.his_subject_noData_me);
                        } else {
                            if (subjectCount > 0) {
                                String rawText = getString(R.string.his_subject_nodata_tip);
                                // The title name is put before the formatted text.
                                getNoDataView(SubjectListFragment.this).setText(getTitleNamed(SubjectListFragment.this) + String.format(rawText, subjectCount));
                            } else {
                                getNoDataView(SubjectListFragment.this).setText(getTitleNamed(SubjectListFragment.this) + getString(R.string.his_subject_noData));
                            }
                        }
                    }

                } else {
                    // For another user's page, the tip is filled only while it is still hidden, so
                    // it is set once. If the server reports fewer subjects than subjectCount, the
                    // tip shows the difference. For example, subjectCount 10 and an all-count of 7
                    // format the tip with 3. Otherwise the tip row is removed from the list
                    // header.
                    if (!isPageOwner(SubjectListFragment.this) && getSubjectNumTip(SubjectListFragment.this).getVisibility() == View.GONE) {//查看该用户专题数量提示语逻辑
                        if (data.getData().getAllCount() < subjectCount) {
                            String rawText = getString(R.string.his_subject_data_tip);
                            String content = String.format(rawText, subjectCount - data.getData().getAllCount());
                            getSubjectNumTip(SubjectListFragment.this).setText(content);
                            getSubjectNumTip(SubjectListFragment.this).setVisibility(View.VISIBLE);
                        } else {
                            getListView(SubjectListFragment.this).removeHeaderView(getSubjectNumTip(SubjectListFragment.this));
                        }

                    }
                }
            } else {
                // On failure the footer still offers to load more, so the user can retry. The
                // reload view appears only when nothing has loaded yet.
                getFooter(SubjectListFragment.this).showLoadMore();
                if (getSubjects(SubjectListFragment.this).size() == 0) {
                    getReloadView(SubjectListFragment.this).setVisibility(View.VISIBLE);
                }
                // Falls back to a fixed message when the server sends none.
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(data.getErrorMsg())) {
                    errorMsg = "获取数据失败了，稍候再试试吧";
                }
                ToastUtils2.showToast(getHostActivity(SubjectListFragment.this), errorMsg);
            }
        }

        /**
         * Nothing to clear here, because the results were already copied into the subjects list.
         */
        @Override
        public void onLoaderReset(Loader<TDataList<SubjectData>> loader) {
        }

    }

    /**
     * 判断页面所属人
     */
    private boolean checkPageOwner() {
        // Compares the viewer with the page owner by puid when userPuid is set, otherwise by uid
        // when hisUid is set. With neither id it returns false. It reads the account set in
        // onAttach and the ids read in onCreateView, so it must run after both.
        boolean isSelf = false;
        Account acc = AccountManager.getInstance().getCurrentAccount();
        String selfPuid = account.getPuid();
        if (!StringUtils3.isEmpty(userPuid)) {
            isSelf = StringUtils3.isEqual(selfPuid, userPuid) ? true : false;
        } else if (!StringUtils3.isEmpty(hisUid)) {
            isSelf = StringUtils3.isEqual(acc.getUid(), hisUid) ? true : false;
        }
        return isSelf;
    }

    /**
     * 转变对象进行处理
     *
     * @param cover
     */
    public Resource toResource(SubjectData cover) {
        // Returns null for null input. Otherwise it builds a resource owned by the current
        // account's uid and unit, keyed by the subject's course id.
        if (cover == null) {
            return null;
        }
        Resource resource = new Resource();
        resource.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
        resource.setUnitId(AccountManager.getInstance().getCurrentAccount().getFid());
        resource.setKey(cover.getMooc_courseId());
        resource.setCataid("100000001");//通过标签识别为专题类
        return resource;
    }

    public static SubjectListFragment newInstance(Bundle args) {
        // The bundle must carry the keys that onCreateView reads.
        SubjectListFragment fragmnet = new SubjectListFragment();
        fragmnet.setArguments(args);
        return fragmnet;
    }

    /**
     * @param hisCacheId   获取用户专题列表时使用的hisUid
     * @param userPuid
     * @param titleNamed
     * @param subjectCount 该用户的专题数量
     */
    public static void start(Activity activity, String hisCacheId, String userPuid, String titleNamed, int subjectCount) {
        // Hosts the fragment in a swipe-back container activity. The class name goes under the
        // "fragment" extra and the arguments go in as intent extras.
        Intent intent = new Intent(activity, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", SubjectListFragment.class.getName());
        Bundle args = new Bundle();
        args.putString("userPuid", userPuid);
        args.putString("hisUid", hisCacheId);   //hisUid为获取用户专题列表时的参数
        // Later drives the empty text and the count tip when the page belongs to another user.
        args.putInt("subjectCount", subjectCount);
        args.putString("titleNamed", titleNamed);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Caches the activity, the loader manager and the current account at attach time.
        // initView, loadSubjects and the ownership check read these fields.
        this.activity = getActivity();
        this.mLoaderManager = getLoaderManager();
        account = AccountManager.getInstance().getCurrentAccount();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContainer = inflater.inflate(R.layout.fragment_subject_list, null);
        Bundle bundle = getArguments();
        // Without arguments, the ids stay null and the other fields keep their initial values.
        if (null != bundle) {
            userPuid = bundle.getString("userPuid", "");
            hisUid = bundle.getString("hisUid", "");
            // This read has no default, unlike the strings around it, so a missing keyword leaves
            // searchKw null.
            searchKw = bundle.getString("searchkw");
            from = bundle.getInt("from");
            titleNamed = bundle.getString("titleNamed", "");
        }
        initView(viewContainer);
        return viewContainer;
    }


    private void initView(View view) {

        //初始化相关属性
        isSelf = checkPageOwner();
        leftButton = (Button) view.findViewById(R.id.btnLeft);
        loadingView = view.findViewById(R.id.viewLoading);
        reloadView = view.findViewById(R.id.viewReload);
        noDataView = (TextView) view.findViewById(R.id.tvNoData);
        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.lvSubject);
        // Pull-to-refresh is off. More pages come from the footer and the scroll listener.
        listView.setPullRefreshEnable(false);
        footer = new ListFooter(getActivity());
        footer.setOnLoadMoreListener(new ListFooterLoadListener(this));
        // Loading more stays off until onViewCreated has attached the adapter.
        footer.setLoadEnable(false);
        listView.addFooterView(footer);
        // The count tip is inflated in every mode. It is added as a header only for another user's
        // page outside search.
        subjectNumTip = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_suject_num_tip, null);

        //如果是搜索则隐藏一些不必要titlebar
        if (from == FROM_SEARCH) {
            // Search mode shows no title bar and adds no header rows.
            view.findViewById(R.id.titleBar).setVisibility(View.GONE);
        } else {
            titleView = (TextView) view.findViewById(R.id.tvTitle);
            String title = getString(R.string.his_subject_title);
            titleView.setText(title);
            View searchView = LayoutInflater.from(activity).inflate(R.layout.search_bar_normal, null);
            searchView.setOnClickListener(new SearchClickListener2(this));
            // The search bar is added before the count tip, so the tip sits below it.
            listView.addHeaderView(searchView);
            //如果是查看自己，则不添加提示条
            if (!isSelf) {
                listView.addHeaderView(subjectNumTip);
            }
        }

        listView.setOnScrollListener(new ScrollLoadListener(this));
        listView.setOnItemClickListener(new SubjectItemClickListener(this));
        // The back button and the reload view both go to onClick below.
        reloadView.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list on each view creation means the first load requests page 1.
        subjects = new ArrayList<>();
        //true=用户打开不是本人空间
        adapter = new SubjectListAdapter(activity, subjects, !isSelf);
        adapter.setListener(new SubjectActionCallback(this));
        listView.setAdapter(adapter);
        footer.setLoadEnable(true);
        // In search mode with no keyword, nothing loads until searchSubjects supplies one.
        if (from == FROM_SEARCH && StringUtils3.isEmpty(searchKw)) {
            //do nothing
        } else {
            loadSubjects();
        }
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Back finishes the host activity. Reload retries the page that the held count points to.
        if (v == leftButton) {
            activity.finish();
        } else if (v == reloadView) {
            loadSubjects();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 加载专题页面
     */
    private void loadSubjects() {

        // initLoader reuses an existing loader with the same id and ignores the new bundle. The
        // old loader is destroyed first so that the new URL takes effect.
        mLoaderManager.destroyLoader(REQUEST_ID_LOADER);
        // Requests are made as the signed-in account. userPuid and hisUid name the user whose
        // subjects are listed.
        String puid = account.getPuid();
        int page = 1;
        if (subjects != null) {
            // The next page is one past the full pages held. For example, 60 subjects give 60 / 30
            // + 1 = 3, and an empty list gives page 1.
            page = subjects.size() / PAGE_SIZE + 1;
        }
        String url = "";
        if (from == FROM_SEARCH) {
            url = ApiUrls.getHisSpecialListWithKeywordUrl(puid, userPuid, hisUid, page, PAGE_SIZE, searchKw);
        } else {
            url = ApiUrls.getHisSpecialListUrl(puid, userPuid, hisUid, page, PAGE_SIZE);
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The full-screen loading view shows only for page 1. Later pages rely on the footer.
        if (page == 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (reloadView.getVisibility() == View.VISIBLE) {
            reloadView.setVisibility(View.GONE);
        }
        mLoaderManager.initLoader(REQUEST_ID_LOADER, bundle, new SubjectLoaderCallbacks());
    }


    /**
     * 打开专题
     */
    private void openSubject(SubjectData subjectData) {
        // Converts the subject's stored JSON and hands it to the folder chooser with a listener
        // bound to this fragment. A null result from parseResource is passed on as is.
        Resource data = parseResource(subjectData.getJsonInfo());
        ResourceCache.getInstance().showFolderChooser(getActivity(), data, new GroupRefreshListener(this));
    }


    /**
     * 将该专题进行删除
     *
     * @param data
     */
    private void editResource(Resource data) {
        // Passes the resource to the resource cache, with a listener that holds this fragment for
        // the follow-up.
        ResourceCache.getInstance().operateOnResource(getActivity(), data, new ResourceChangeListener(this));
    }

    /**
     * 搜索专题
     */
    public void searchSubjects(String searchkw) {
        // Clears the results first, so paging restarts at page 1 for the new keyword. An empty
        // keyword only redraws the now-empty list.
        subjects.clear();
        searchKw = searchkw;
        if (StringUtils3.isEmpty(searchKw)) {
            adapter.notifyDataSetChanged();
        } else {
            loadSubjects();
        }
    }

    /**
     * 打开该item，传入url给webviewerparams
     *
     * @param data
     */
    private void openWebPage(SubjectData data) {
        // A null subject is ignored.
        if (data == null)
            return;
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        // The viewer opens the subject's URL, with the subject's name as the title.
        params.setUrl(data.getUrl());
        params.setTitle(data.getName());
        params.setShowCloseBtnOnForwardPage(1);
        Intent intent = new Intent(activity, WebAppCommonViewer.class);
        intent.putExtra("webViewerParams", params);
        activity.startActivity(intent);
    }


    public static Resource parseResource(String json) {
        // Builds a resource from the subject's JSON, taking cataid, cataName, key, and content
        // stored as a string. Empty input returns null, and any exception while parsing also
        // returns null.
        if (StringUtils3.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(json);
            Resource data = new Resource();
            data.setCataid(object.optString("cataid"));
            data.setCataName(object.optString("cataName"));
            Object obj = object.optJSONObject("content");
            data.setContent(obj instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) obj) : obj.toString());
            data.setKey(object.optString("key"));
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除/取消收藏专题
     *
     * @param data
     */
    private void confirmRemove(SubjectData data) {
        // parseResource may return null, in which case there is nothing to remove.
        Resource resource = parseResource(data.getJsonInfo());
        if (resource == null) {
            return;
        }
        CustomDialog dialog = new CustomDialog(activity);
        // When the content names the current user as owner, the dialog shows the delete message.
        // Otherwise it shows the remove message.
        if (ResourceUtils2.getOwnerPuid(resource.getContent()) != null && ResourceUtils2.getOwnerPuid(resource.getContent()).equals(account.getPuid())) {
            dialog.setMessageText(getString(R.string.something_xuexitong_isdeleteclloction, "(>﹏<)"));
        } else {
            dialog.setMessageText(getString(R.string.something_xuexitong_isremoveclloction, "(>﹏<)"));
        }

        // Cancel only dismisses the dialog. OK hands the parsed resource to the delete listener.
        dialog.setCancelButton(getString(R.string.something_xuexitong_cancle), new DismissDialogListener(this, dialog));
        dialog.setOkButton(getString(R.string.something_xuexitong_ok), new ConfirmDeleteListener(this, resource));
        dialog.show();
    }

    // 供同包监听器访问的静态方法
    public static void loadSubjects(SubjectListFragment fragment) {
        // Each wrapper forwards to the private method on the given instance, so it runs with that
        // fragment's current state.
        fragment.loadSubjects();
    }

    public static void editResource(SubjectListFragment fragment, Resource resource) {
        fragment.editResource(resource);
    }

    public static void openSubject(SubjectListFragment fragment, SubjectData data) {
        fragment.openSubject(data);
    }

    public static void confirmRemove(SubjectListFragment fragment, SubjectData data) {
        fragment.confirmRemove(data);
    }

    public static void openWebPage(SubjectListFragment fragment, SubjectData data) {
        fragment.openWebPage(data);
    }

    public static Activity getHostActivity(SubjectListFragment fragment) {
        return fragment.activity;
    }

    public static LoaderManager getLoaders(SubjectListFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static View getLoadingView(SubjectListFragment fragment) {
        return fragment.loadingView;
    }

    /**
     * Returns the live list without a type. Callers add to it directly, as onLoadFinished does.
     */
    public static List getSubjects(SubjectListFragment fragment) {
        return fragment.subjects;
    }

    public static SubjectListAdapter getAdapter(SubjectListFragment fragment) {
        return fragment.adapter;
    }

    public static TextView getNoDataView(SubjectListFragment fragment) {
        return fragment.noDataView;
    }

    public static int getFromType(SubjectListFragment fragment) {
        return fragment.from;
    }

    public static boolean isSelfPage(SubjectListFragment fragment) {
        return fragment.isSelf;
    }

    public static String getTitleNamed(SubjectListFragment fragment) {
        return fragment.titleNamed;
    }

    public static boolean isPageOwner(SubjectListFragment fragment) {
        // Unlike isSelfPage, this recomputes ownership from the account and ids on every call
        // instead of reading the stored isSelf.
        return fragment.checkPageOwner();
    }

    public static TextView getSubjectNumTip(SubjectListFragment fragment) {
        return fragment.subjectNumTip;
    }

    public static String getUserPuid(SubjectListFragment fragment) {
        return fragment.userPuid;
    }

    public static View getReloadView(SubjectListFragment fragment) {
        return fragment.reloadView;
    }

    public static String getHisUid(SubjectListFragment fragment) {
        return fragment.hisUid;
    }

    public static PullToRefreshAndLoadListView getListView(SubjectListFragment fragment) {
        return fragment.listView;
    }

    public static ListFooter getFooter(SubjectListFragment fragment) {
        return fragment.footer;
    }

}
