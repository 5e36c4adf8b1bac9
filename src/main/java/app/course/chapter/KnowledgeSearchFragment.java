/*
 * Fragment that searches the current course's chapters by keyword and lists the matches.
 * searchKnowledge builds a signed search URL and starts a fresh loader under a fixed id. The
 * DataLoader's complete listener parses the raw JSON in the background, keeps only results whose
 * id matches a chapter of the selected course, and stores them in the Result. onLoadFinished then
 * moves that list into knowledgeList, which the adapter shares, and toggles the empty tip. The
 * course is read from CourseSelection when the view is created.
 */
package app.course.chapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.common.util.Base64Codec;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.model.parcel.CourseSelection;
import app.search.BaseFragment;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.SearchKnowledge;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜素结果显示Fragment
 */
public class KnowledgeSearchFragment extends BaseFragment {

    public static final int TYPE_ALL = 0;

    public static final int TYPE_CHAPTER = 1;

    /**
     * Fixed loader id. Each search destroys the loader under this id first, so initLoader builds a
     * new one with the new arguments instead of returning the old result.
     */
    public static final int LOADER_ID = 18816;

    public RecyclerView recyclerView;

    public View loadingView;

    public TextView emptyTip;

    public Course course;

    public KnowledgeSearchAdapter adapter;

    //指示该fragment是从哪个界面启动的。
    public int fromType;

    /**
     * The adapter holds this same list instance, so it is updated in place with clear and addAll
     * and never reassigned.
     */
    public List<Knowledge> knowledgeList = new ArrayList<Knowledge>();

    /**
     * Static accessors like this one give the other classes in the package access to the
     * fragment's views, list and adapter.
     */
    public static View getLoadingView(KnowledgeSearchFragment fragment) {
        return fragment.loadingView;
    }

    public static List<Knowledge> getKnowledgeList(KnowledgeSearchFragment fragment) {
        return fragment.knowledgeList;
    }

    public static TextView getEmptyTip(KnowledgeSearchFragment fragment) {
        return fragment.emptyTip;
    }

    public static KnowledgeSearchAdapter getAdapter(KnowledgeSearchFragment fragment) {
        return fragment.adapter;
    }

    /**
     * 初始化View
     *
     * @param view
     */
    private void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_knowledge);
        emptyTip = (TextView) view.findViewById(R.id.tv_empty_list_tip);
        loadingView = view.findViewById(com.fanzhou.R.id.loading);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new KnowledgeSearchAdapter(getActivity(), knowledgeList);
        recyclerView.setAdapter(adapter);

        // Taps on search results go to KnowledgeSelectListener, which is given this fragment.
        adapter.setListener(new KnowledgeSelectListener(this));
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a "from" argument, getInt returns 0, so fromType equals TYPE_ALL.
            fromType = bundle.getInt("from");
        }

        course = CourseSelection.course;
        // With no selected course the activity is finished, but the view is still inflated and
        // returned. Searches then do nothing because searchKnowledge checks course.
        if (course == null) {
            getActivity().finish();
        }

        View view = inflater.inflate(R.layout.teacher_knowledge_fragment, container, false);
        initView(view);
        return view;
    }

    /**
     * 执行搜索。
     *
     * @param keyword
     */
    public void searchKnowledge(String keyword) {
        // An empty keyword or a missing course makes the search a no-op, leaving the current list
        // and the loading view unchanged.
        if (StringUtils3.isEmpty(keyword)) {
            return;
        }

        if (course == null) {
            return;
        }

        try {
            //显示loading动画。
            loadingView.setVisibility(View.VISIBLE);
            getLoaderManager().destroyLoader(LOADER_ID);
            // The keyword goes into the URL percent-encoded as UTF-8, while the signature below
            // uses the raw keyword.
            String encodedKeyword = URLEncoder.encode(keyword, "utf-8");
            long time = System.currentTimeMillis();
            // The signature input is the literal prefix, then the raw keyword, then today's local
            // date as yyyy-MM-dd, then the key string. So the same keyword signs differently on
            // different days. Its Base64 form is what goes into the URL.
            String sign = "Course" + keyword + new SimpleDateFormat("yyyy-MM-dd").format(time) + "YOUR_SIGN_KEY";
            String base64 = Base64Codec.encode(sign);
            Bundle bundle = new Bundle();
            bundle.putString("apiUrl", ApiUrls.chapterSearchUrl(course.id,
                    encodedKeyword,
                    0,
                    10,
                    100,
                    "Course",
                    base64,
                    0));
            getLoaderManager().initLoader(LOADER_ID, bundle, new KnowledgeLoaderCallbacks(keyword));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loader callbacks for one search. The keyword is kept so refreshList can pass it to the
     * adapter once results arrive.
     */
    private class KnowledgeLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        public String keyword;

        public KnowledgeLoaderCallbacks(String keyword) {
            this.keyword = keyword;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getActivity(), args);
            // Parsing and filtering happen in the complete listener on the loader's background
            // thread, so onLoadFinished gets a ready List<Knowledge>.
            loader.setOnCompleteListener(new SearchResultLoadListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // Destroying the loader right after delivery frees the id, so the next search's
            // initLoader always creates a new loader.
            getLoaderManager().destroyLoader(LOADER_ID);
            loadingView.setVisibility(View.GONE);
            if (data != null) {
                // SearchResultLoadListener sets status 1 only when the JSON flag is true. Any
                // other status shows the response message in a toast and keeps the old list.
                if (data.getStatus() == 1) {
                    // This cast depends on the complete listener storing the list returned by
                    // matchChapters as the result data.
                    List<Knowledge> resultList = (List<Knowledge>) data.getData();
                    knowledgeList.clear();
                    knowledgeList.addAll(resultList);
                    refreshList();
                } else {
                    ToastUtils2.showText(getActivity(), data.getMessage());
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }

        private void refreshList() {
            // The empty tip is set in both branches, so a previous search's state never lingers.
            if (knowledgeList.isEmpty()) {
                emptyTip.setVisibility(View.VISIBLE);
            } else {
                emptyTip.setVisibility(View.GONE);
            }

            adapter.notifyDataSetChanged();
            adapter.setKeyword(keyword);
        }
    }

    /**
     * 解析知识点搜索结果的监听器。
     */
    @NBSInstrumented
    class SearchResultLoadListener implements DataLoader.OnCompleteListener {

        public SearchResultLoadListener() {
        }

        /**
         * Runs in the background. An empty raw response returns without setting status, data or
         * message, and a JSON parse error leaves them unset too, after printing the stack trace.
         */
        @Override
        public void onCompleteInBackground(Context context, int id, Result result) {
            String response = result.getRawData();
            if (StringUtils3.isEmpty(response)) {
                return;
            }

            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(response);
                // Missing "flag" makes optBoolean return false, so such a response is treated as a
                // failure.
                boolean flag = object.optBoolean("flag");
                String msg = object.optString("msg");
                List<SearchKnowledge> resultList = new ArrayList<>();
                if (flag) {
                    result.setStatus(1);
                    // A missing "data" array leaves the result list empty.
                    JSONArray array = object.optJSONArray("data");
                    if (array != null) {
                        Gson gson = GsonHelper.getGson();
                        String data = NBSJSONArrayInstrumentation.toString(array);

                        List<SearchKnowledge> chapterList = NBSGsonInstrumentation.
                                fromJson(gson, data, new KnowledgeListTypeToken(this).getType());

                        if (chapterList != null && !chapterList.isEmpty()) {
                            resultList.addAll(chapterList);
                        }
                    }
                    // Filtering against the course's chapter list happens here, off the main
                    // thread, so only chapters of the selected course reach the UI.
                    result.setData(matchChaptersOf(KnowledgeSearchFragment.this, resultList));
                } else {
                    result.setStatus(0);
                }
                // The message is stored for success and failure alike. onLoadFinished shows it
                // only on failure.
                result.setMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static bridge that lets the inner listener call the private matchChapters.
     */
    public static List<Knowledge> matchChaptersOf(KnowledgeSearchFragment fragment, List<SearchKnowledge> data) {
        return fragment.matchChapters(data);
    }

    /**
     * 过滤搜索结果，只展示可以显示的结果。
     */
    private List<Knowledge> matchChapters(List<SearchKnowledge> data) {
        List<Knowledge> result = new ArrayList<>();
        // With no course, an empty list is returned, and the UI then shows the empty tip.
        if (course == null) {
            return result;
        }

        // The nested loop keeps the search order and returns the course's own Knowledge objects.
        // For example, result ids [B, A] with chapters [A, B, C] give [B, A]. A duplicate id in
        // either list produces a duplicate entry, and the work grows with results times chapters.
        for (SearchKnowledge searchKnowledge : data) {
            for (Knowledge knowledge : course.chapterList) {
                if (StringUtils3.isEqual(searchKnowledge.getId(), knowledge.id)) {
                    result.add(knowledge);
                }
            }
        }
        return result;
    }
}
