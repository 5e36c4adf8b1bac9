/*
 * Shows the ClazzItem entries passed in its arguments, filtered by a search keyword, and colours
 * the matching text in each title. searchFor stores the keyword and, when it is not empty, shows
 * the loading view and starts a ClazzFilterTask on a new thread. The static accessors let classes
 * that hold this fragment reach its lists, views and adapter. The adapter renders matchedClasses,
 * while allClasses holds the full input. highlight marks each case-insensitive occurrence of the
 * keyword, with its spaces removed.
 */
package app.misavio.listener;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.ClazzItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.common.util.StringUtils3;
import app.search.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ClassSearchFragment extends BaseFragment{

    /**
     * Holds the title and subtitle views of one rv_item_list_class row.
     */
    private class ClassViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView;
        public ClassViewHolder(View view) {
            super(view);
            titleView=view.findViewById(R.id.tvTitle);
            subtitleView=view.findViewById(R.id.tvSubtitle);
        }
    }
    class ClassAdapter extends RecyclerView.Adapter<ClassViewHolder> {
        @NonNull
        @Override
        public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v=LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_list_class,null);
            return new ClassViewHolder(v);
        }
        @Override
        public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
            ClazzItem mClazz=matchedClasses.get(position);
            // Items that are null or have an empty title skip binding entirely, including the
            // subtitle.
            if(mClazz!=null && !StringUtils3.isEmpty(mClazz.getTitle())) {
                SpannableString position_title = new SpannableString(mClazz.getTitle());
                // Uses the keyword field that searchFor sets, and adds the spans before the text
                // is shown.
                highlight(mClazz.getTitle(), keyword, position_title);
                holder.titleView.setText(position_title);
                holder.subtitleView.setText(mClazz.getSubtitle());
            }
        }
        @Override
        public int getItemCount() {
            return matchedClasses.size();
        }
    }
    public View emptyView,loadingView;
    public ClassAdapter adapter;
    public String keyword;
    public SwipeRecyclerView recyclerView;
    /**
     * allClasses is the unfiltered source from the arguments, and matchedClasses backs the adapter
     * and getItemCount.
     */
    public List<ClazzItem> allClasses=new ArrayList<>();
    public List<ClazzItem> matchedClasses=new ArrayList<>();

    /**
     * These static accessors give outside classes that hold this fragment read access to its
     * fields.
     */
    public static List<ClazzItem> getMatchedClasses(ClassSearchFragment fragment) {
        return fragment.matchedClasses;
    }

    public static List<ClazzItem> getAllClasses(ClassSearchFragment fragment) {
        return fragment.allClasses;
    }

    public static View getEmptyView(ClassSearchFragment fragment) {
        return fragment.emptyView;
    }

    public static View getLoadingView(ClassSearchFragment fragment) {
        return fragment.loadingView;
    }

    public static ClassAdapter getAdapter(ClassSearchFragment fragment) {
        return fragment.adapter;
    }

    public static SwipeRecyclerView getRecyclerView(ClassSearchFragment fragment) {
        return fragment.recyclerView;
    }

    public static String getKeyword(ClassSearchFragment fragment) {
        return fragment.keyword;
    }

    /**
     * Lets outside code reach the private highlight method.
     */
    public static void applyHighlight(ClassSearchFragment fragment, String text, String keyword, SpannableString span) {
        fragment.highlight(text, keyword, span);
    }

    public static ClassSearchFragment newInstance(Bundle bundle) {
        ClassSearchFragment fragment = new ClassSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Returns false only when there are no arguments at all; a Bundle without "classInfos" still
     * succeeds with an empty list. Entries are appended to allClasses.
     */
    private boolean loadArguments() {
        Bundle bundle = getArguments();
        if(bundle == null) {
            return false;
        }
        ArrayList<ClazzItem> classInfos = bundle.getParcelableArrayList("classInfos");
        if(classInfos == null ) {
            classInfos = new ArrayList<>();
        }
        allClasses.addAll(classInfos);
        return true;
    }
    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_class_window_search, null);
        // Without arguments the inflated view is dropped and null is returned, so initView never
        // runs; searchFor relies on those views and must only be called after a view was returned.
        if(!loadArguments()) return null;
        initView(view);
        return view;
    }
    private void initView(View rootView) {
        recyclerView=rootView.findViewById(R.id.rvClassList);
        loadingView=rootView.findViewById(R.id.mAdaptermAdapter);
        emptyView=rootView.findViewById(R.id.tvEmptyMEssage);
        // Both status views start hidden, and startSearch shows the loading view again.
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ClassAdapter();
        // Item clicks go to a ClazzSelectListener that receives this fragment.
        recyclerView.setOnItemClickListener(new ClazzSelectListener(this));
        recyclerView.setAdapter(adapter);
    }
    public void searchFor(String keyword){
        this.keyword=keyword;
        startSearch(keyword);
    }
    private void startSearch(String keyword) {
        // An empty keyword leaves the results and the views as they are, though searchFor has
        // already stored it.
        if(StringUtils3.isEmpty(keyword))
            return;
        loadingView.setVisibility(View.VISIBLE);
        // A new thread is started for every non-empty search.
        Thread ClazzFilterThread=new Thread(new ClazzFilterTask(this,keyword));
        ClazzFilterThread.start();
    }

    private void highlight(String text,String keyword,SpannableString span){
        if(text==null)
            text="";
        // A blank keyword adds no spans at all.
        if(StringUtils3.isBlank(keyword))
            return;
        List<Integer> positions = findMatchPositions(text, keyword, 0, new ArrayList<Integer>());
        for (Integer location : positions) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
            // The end offset uses the keyword length with its spaces removed, matching what
            // findMatchPositions searched for. Example: keyword "ma th" searches "MATH", so in
            // "Math 101" the span covers 0 to 4. A new span object is made for each match because
            // setting the same object again would only move it.
            span.setSpan(colorSpan,location,location+keyword.replaceAll(" ", "").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    /** Find all match positions of key substring in text **/
    public static List<Integer> findMatchPositions(String text, String key, int startIndex, List<Integer> previousPositions) {
        // After each hit it recurses from index + 1, so overlapping matches are found too, and it
        // appends each start to previousPositions, which it returns. Later calls get the already
        // upper-cased text and key. Example: text "aaa" with key "aa" gives 0, then 1, then
        // indexOf from 2 fails.
        String noBlankKey = key.replaceAll(" ", "");
        // Not case sensitive
        String upperText = text.toUpperCase();
        String upperKey = noBlankKey.toUpperCase();
        int index = upperText.indexOf(upperKey, startIndex);
        if (index >= 0) {
            previousPositions.add(index);
        }
        // Stops when nothing is found or when the hit starts at the last character of text.
        if (index < 0 || index == text.length() - 1) {
            return previousPositions;
        }
        return findMatchPositions(upperText, upperKey, index + 1, previousPositions);
    }
}
