/*
 * Shows one special's chapter tree as a flat list and lets the user pick chapters, either leaves
 * only or every row, depending on mode. onCreateView binds the views, reads the arguments, builds
 * the adapter over allItems and starts loader 1, whose DataLoader fetches the chapter JSON.
 * onCompleteInBackground parses and flattens that JSON into the Result, and onLoadFinished appends
 * it to allItems. selectedItems holds the local picks, while the done button counts the resources
 * in the shared ResourceSelectionCache; isInCart and buildResource link a chapter to such a
 * resource by its chapter id.
 */
package app.download.chapterselect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import ui.popup.GsonHelper;
import app.common.util.StringUtils3;
import app.download.ui.ListDividerDecoration;
import app.resource.ui.ResourceSelectionCache;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.downloadspecial.SelectSubChapterAdapter;
import com.elnoren.mobile.downloadspecial.bean.ChapterItem;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;
import com.elnoren.mobile.group.SourceConfig;
import com.elnoren.mobile.resource.ResWeb;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks on the back, select-all and done views, and receives the completion callback of
 * the DataLoader registered in onCreateLoader.
 */
@NBSInstrumented
public class SelectSubChapterFragment extends BaseFragment implements View.OnClickListener,
        DataLoader.OnCompleteListener {
    public static final String EXTRA_FROM = "from";

    /**
     * Values for mode, read from the "mode" argument and passed to the adapter. In leaves-only
     * mode, select-all skips title rows and appendResult counts them in titleCount.
     */
    public static final int MODE_LEAVES_ONLY = 0;
    public static final int MODE_ALL = 1;

    public static final int FROM_DEFAULT = 0;
    public static final int FROM_SPECIAL = 1;


    /**
     * Host activity, stored in onAttach; used for strings, the layout manager and the adapter, and
     * to set the result and finish.
     */
    public Activity activity;
    public TextView titleView;
    public RecyclerView listView;
    public TextView selectAllView;
    public Button doneButton;
    public Button leftButton;
    public View waitView;

    /*  当前模式[0只选择叶子 1支持选章]  */
    public int mode;
    /*  最多支持选用几个  */
    public int maxCount;

    public final int initialMode = MODE_ALL;

    public SelectSubChapterAdapter adapter;
    public ListDividerDecoration dividerDecoration;

    // 专题ID
    public String specialId;
    public String itemInfo;

    /**
     * Number of title rows in allItems, counted only in leaves-only mode, so allItems.size() -
     * titleCount is the number of rows select-all can pick; in all mode it stays 0.
     */
    public int titleCount = 0;



    // 所有要显示的事项
    public ArrayList<ChildrenBean> allItems = new ArrayList<>();
    // 当前选中的事项
    public ArrayList<ChildrenBean> selectedItems = new ArrayList<>();

    public SelectSubChapterFragment() {
    }

    /*
     *   select all or de-select all
     *   全选 或 全取消
     */
    private void toggleSelectAll() {
        // A full selection is detected by size, not content: with 10 rows of which 2 are titles in
        // leaves-only mode, 8 selected rows count as all, and the tap clears them.
        if (selectedItems.size() == allItems.size() - titleCount) {
            selectedItems.clear();
        } else {
            // Clearing first keeps re-selection from adding rows twice; a mode other than the two
            // constants leaves the selection empty.
            selectedItems.clear();

            if (mode == MODE_LEAVES_ONLY) {
                for (ChildrenBean bean : allItems) {
                    if (!bean.isTitle()) {
                        selectedItems.add(bean);
                    }
                }
            } else if (mode == MODE_ALL) {
                selectedItems.addAll(allItems);
            }
        }

        refreshButtons();
        // The whole list is redrawn, since any number of rows may have changed selection.
        adapter.notifyDataSetChanged();
    }

    private void initView(View contentView) {
        //	返回按钮(上一页)
        leftButton = (Button) contentView.findViewById(R.id.btnLeft);
        //	标题
        titleView = (TextView) contentView.findViewById(R.id.tvTitle);
        //listview
        listView = (RecyclerView)contentView.findViewById(R.id.listView);
        //	等待视图
        waitView = contentView.findViewById(com.fanzhou.R.id.vsWait);
        //	全选按钮
        selectAllView = (TextView) contentView.findViewById(R.id.btnLeft2);
        // 修改文字颜色
        selectAllView.setTextColor(getResources().getColor(R.color.normal_blue));
        // Hidden here and made visible nowhere in this class, though bindListeners still attaches
        // its click handler.
        selectAllView.setVisibility(View.GONE);
        //	完成
        doneButton = (Button) contentView.findViewById(R.id.btnRight);
        // The done button is wired here, while the back and select-all views get their handler
        // later in bindListeners.
        doneButton.setOnClickListener(this);
    }

    /**
     * readArguments looks for the keys mode, specialId, item, maxCount and title in these
     * arguments.
     */
    public static SelectSubChapterFragment newInstance(Bundle args) {
        SelectSubChapterFragment fragment = new SelectSubChapterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshButtons() {
        // The cancel text shows only when every selectable row is picked and at least one is, so
        // an empty list with 0 rows still offers select all.
        if (selectedItems.size() == allItems.size() - titleCount && selectedItems.size() != 0) {
            selectAllView.setText(activity.getString(R.string.downloadres_cancle_selectAll));
        } else {
            selectAllView.setText(activity.getString(R.string.downloadres_selectAll));
        }

        // The done label counts the shared cache, not selectedItems: 3 cached resources show the
        // done text followed by (3) in blue, while an empty cache shows it plain in gray.
        List<Resource> list = ResourceSelectionCache.getInstance().getSelectedResources();

        if(!list.isEmpty()){
            doneButton.setText(getString(R.string.comment_done) + "(" + list.size() + ")");
            doneButton.setTextColor(getResources().getColor(R.color.normal_blue));
        }else{
            doneButton.setText(getString(R.string.comment_done));
            doneButton.setTextColor(getResources().getColor(com.fanzhou.R.color.gray_color));
        }
    }

    private void finishWithOk() {
        // Only the result code is set and no data is attached; the chosen resources stay in
        // ResourceSelectionCache.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Must run after initView because it writes to doneButton, titleView and listView. Returning
     * false makes onCreateView return null before listeners are bound or loading starts.
     */
    private boolean readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }

        // Missing keys fall back to leaves-only mode and, for maxCount, to the 0 that
        // Bundle.getInt returns.
        mode = args.getInt("mode", MODE_LEAVES_ONLY);

        //获取专题id
        specialId = args.getString("specialId");

        //获取专题下，<==>，章节 所对应目录的详情(JSONObject)
        itemInfo = args.getString("item");

        maxCount = args.getInt("maxCount");

        doneButton.setVisibility(View.VISIBLE);
        doneButton.setText(getString(R.string.comment_done));
        doneButton.setTextColor(getResources().getColor(com.fanzhou.R.color.gray_color));

        String title = args.getString("title");
        // A null or empty title falls back to the default selection title string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.downloadres_chapterdownload_selectres_title);
        }
        titleView.setText(title);

        listView.setLayoutManager(new LinearLayoutManager(this.activity));

        dividerDecoration = new ListDividerDecoration();

        dividerDecoration.setColor(activity.getResources().getColor(com.fanzhou.R.color.gray_color));

        dividerDecoration.setSize(1);

        listView.addItemDecoration(dividerDecoration);


        // The adapter is given allItems, which appendResult later fills before notifying it.
        adapter = new SelectSubChapterAdapter(activity, allItems);

        listView.setAdapter(adapter);

        adapter.setMode(mode);

        // Sets the first labels, with the done count taken from whatever the cache already holds.
        refreshButtons();

        return true;
    }

    /**
     * Needs the adapter built in readArguments; the select listener receives this fragment.
     */
    private void bindListeners() {
        leftButton.setOnClickListener(this);
        selectAllView.setOnClickListener(this);

        adapter.setSelectListener(new SubChapterSelectListener(this));
    }

    private void loadChapters() {
        waitView.setVisibility(View.VISIBLE);

        // Destroying loader 1 first makes initLoader build a new loader with this URL, because
        // initLoader reuses an existing loader with the same id and keeps its old arguments.
        getLoaderManager().destroyLoader(1);

        String url = ApiUrls.specialChaptersUrl(specialId);

        Bundle args = new Bundle();
        args.putString("apiUrl", url);


        // Id 1 must match the checks in onCreateLoader, onCompleteInBackground and onLoadFinished.
        getLoaderManager().initLoader(1, args, new ResultLoaderCallbacks());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls bracket every branch, so exit also runs for clicks on other
        // ids.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.btnLeft) {
            // Back finishes without setting a result, whereas done sets RESULT_OK first.
            activity.finish();
        } else if (id == R.id.btnLeft2) {
            toggleSelectAll();
        } else if (id == R.id.btnRight) {
            finishWithOk();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCompleteInBackground(Context context, int id, Result result) {
        // Fills the Result with the parsed status, the flattened chapter list and the message; if
        // the JSON parses to null, the Result is left as it came.
        if (id == 1) {
            String rawString = result.getRawData();

            Gson gson = GsonHelper.getGson();
            ChapterItem chapterItem = !(gson instanceof Gson) ? gson.fromJson(rawString, ChapterItem.class)
                    : NBSGsonInstrumentation.fromJson(gson, rawString, ChapterItem.class);

            if (chapterItem != null) {

                result.setStatus(chapterItem.getResult());

                ArrayList<ChildrenBean> chapters = chapterItem.getData().getList();

                ArrayList<ChildrenBean> flatList = new ArrayList<>();

                // The tree is flattened before it reaches the list, so every row already carries
                // its title flag and its index.
                flattenChapters(chapters, flatList);

                result.setData(flatList);
                result.setMessage(chapterItem.getMsg());
            }
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_select_subchapter, container, false);

        // A view inflated with attachToRoot false has no parent; the check only detaches it if it
        // has one, so that it can be returned.
        ViewGroup parentView = (ViewGroup) contentView.getParent();
        if (parentView != null) {
            parentView.removeView(contentView);
        }

        // Order matters: views first, then the arguments and adapter, then the listeners that use
        // the adapter, then the load.
        initView(contentView);


        if (!readArguments()) {
            return null;
        }

        bindListeners();
        loadChapters();

        return contentView;
    }

    private boolean isInCart(ChildrenBean bean) {
        List<Resource> list = ResourceSelectionCache.getInstance().getSelectedResources();

        for (Resource res : list) {
            // Only cached resources with the cataid that buildResource sets are checked, comparing
            // their source config chapter id as a string: a bean with id 42 matches chapter id
            // "42".
            if(!"100000015".equals(res.getCataid())){
                continue;
            }
           ResWeb web = (ResWeb) res.getContents();
            SourceConfig config = web.getSourceConfig();
           if(config==null){
               continue;
           }
           String chapterId = config.getChapterId();
           if(TextUtils.equals(chapterId, ""+bean.getId())){
               return true;
           }
        }

        return false;
    }

    /**
     * Wraps a chapter as a cart resource whose key joins a fixed prefix, specialId and the chapter
     * id, so special "s1" and chapter 42 give "300000001_s1-42". Its content is the ResWeb
     * serialized to JSON. Any exception is printed and the partly filled resource is still
     * returned; if itemInfo is not valid JSON, it has no cataid or key.
     */
    private Resource buildResource(ChildrenBean bean) {
        Resource resource = new Resource();

        try {
            // 封面
            String ic_cover = "";

            if (!StringUtils3.isEmpty(itemInfo)){
                // With empty itemInfo, the cover stays an empty string.
                ic_cover = (String) NBSJSONObjectInstrumentation.init(itemInfo).get("logopath");
            }

            // 资源ID
            String resId = "300000001" + "_" + specialId + "-" + bean.getId();

            resource.setCataid("100000015");
            resource.setKey(resId);

            ResWeb web = new ResWeb();
            web.setToolbarType(2);

            SourceConfig sc = new SourceConfig();
            sc.setCataid("100000001");
            // This is the value isInCart compares against, so the two must build the chapter id
            // the same way.
            sc.setChapterId("" + bean.getId());
            sc.setId(specialId);

            web.setResLogo(ic_cover);

            // 章节名字
            String title = bean.getName();
            if (!StringUtils3.isEmpty(title)) {
                title = URLEncoder.encode(title, "utf-8");
            }
            web.setResUid(resId);
            web.setResUrl(bean.getChapterUrl());
            web.setResTitle(bean.getName());
            web.setSourceConfig(sc);

            Gson gson = GsonHelper.getGson();
            resource.setContent(!(gson instanceof Gson) ? gson.toJson(web) : NBSGsonInstrumentation.toJson(gson, web));
        } catch (Exception e){
            e.printStackTrace();
        }

        return resource;
    }

    /**
     *    递归展开章节树，层级 <= 1 的节点标记为标题
     */
    private void flattenChapters(List<ChildrenBean> chapters, List<ChildrenBean> flatList) {
        for (ChildrenBean bean : chapters) {
            if(bean==null){
                continue;
            }
            bean.setIsTitle(bean.getLayer()<=1);
            // Each bean's index is set before its children are visited, giving a depth-first order
            // with parents first. For example, A (layer 1) with children B and C, then D (layer
            // 1), gives A0, B1, C2, D3, with A and D as titles. Null entries are skipped and take
            // no index.
            bean.setPosition(flatList.size());

            flatList.add(bean);

            List<ChildrenBean> children = bean.getChildren();
            if(children!=null){
                flattenChapters(bean.getChildren(), flatList);
            }
        }
    }

    /**
     * Creates the DataLoader for id 1 and passes its finished Result to appendResult; any other id
     * yields no loader.
     */
    private class ResultLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            Loader<Result> loader = null;

            if (id == 1) {
                loader = new DataLoader(getActivity(), args);
                ((DataLoader) loader).setOnCompleteListener(SelectSubChapterFragment.this);
            }
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {

            waitView.setVisibility(View.GONE);

            int id = loader.getId();
            // The loader is destroyed once its data arrives, so a later loadChapters starts a new
            // request.
            getLoaderManager().destroyLoader(id);
            if (id == 1) {
                appendResult(data);
            }
        }
    }

    private void appendResult(Result data) {
        // Only status 1 is shown; any other status, including one never set because parsing gave
        // null, leaves the list unchanged after the wait view is hidden.
        if (data.getStatus() == 1) {
            List<ChildrenBean> result = (List<ChildrenBean>) data.getData();

            if (mode == MODE_LEAVES_ONLY) {
                for (ChildrenBean bean : result) {
                    if (bean.isTitle()) {
                        // Rows and, in leaves-only mode, the title count are added to what is
                        // already there, so toggleSelectAll and refreshButtons see totals across
                        // every load.
                        titleCount++;
                    }
                }
            }

            allItems.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Label test: the node's label is the parent's or starts with it and a dot, so a node also
     * counts as a child of itself, and "10.1" is no child of "1". Null or empty labels give false.
     */
    public boolean isChildOf(ChildrenBean parent, ChildrenBean node) {
        if (parent == null || node == null) {
            return false;
        }

        String parentLabel = parent.getLabel();
        String nodeLabel = node.getLabel();

        if (TextUtils.isEmpty(parentLabel) || TextUtils.isEmpty(nodeLabel)) {
            return false;
        }

        if(nodeLabel.equals(parentLabel) || nodeLabel.startsWith(parentLabel + ".")){
            return true;
        }

        return false;
    }

    /**
     * The root is the label before the first dot, for example "2.3.1" gives "2". The result is
     * true only when every non-title item whose label is that root or starts with it and a dot is
     * selected ("10.1" is not under "1").
     */
    public boolean allSiblingsSelected(ChildrenBean node) {
        if (node == null) {
            return false;
        }

        String label = node.getLabel();
        if (TextUtils.isEmpty(label)) {
            return false;
        }

        String rootLabel = null;

        try {
            int idx = label.indexOf(".");
            // The test is idx > 0 rather than >= 0, so a label starting with a dot, such as ".5",
            // keeps the whole label as its root.
            if (idx > 0) {
                rootLabel = label.substring(0, idx);
            } else {
                rootLabel = label;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(rootLabel)){
            return false;
        }

        // Title rows are skipped; when no non-title row falls under the root, nothing fails the
        // check and the result is true.
        for (ChildrenBean bean : allItems) {
            if (bean == null || bean.isTitle()) {
                continue;
            }

            String l = bean.getLabel();
            if (TextUtils.isEmpty(l)) {
                continue;
            }

            if((l.equals(rootLabel) || l.startsWith(rootLabel + ".")) && !selectedItems.contains(bean)){
                return false;
            }
        }

        return true;
    }

    /**
     * These static accessors return the fragment's own fields, so the lists they give are the very
     * ones the fragment and adapter use.
     */
    public static SelectSubChapterAdapter getAdapter(SelectSubChapterFragment fragment) {
        return fragment.adapter;
    }

    public static ArrayList<ChildrenBean> getAllItems(SelectSubChapterFragment fragment) {
        return fragment.allItems;
    }

    public static ArrayList<ChildrenBean> getSelectedItems(SelectSubChapterFragment fragment) {
        return fragment.selectedItems;
    }

    public static int getMaxCount(SelectSubChapterFragment fragment) {
        return fragment.maxCount;
    }

    public static int getMode(SelectSubChapterFragment fragment) {
        return fragment.mode;
    }

    public static boolean isBeanInCart(SelectSubChapterFragment fragment, ChildrenBean bean) {
        return fragment.isInCart(bean);
    }

    public static Resource buildResourceFor(SelectSubChapterFragment fragment, ChildrenBean bean) {
        return fragment.buildResource(bean);
    }

    public static void refreshButtons(SelectSubChapterFragment fragment) {
        fragment.refreshButtons();
    }
}
