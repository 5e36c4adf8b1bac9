/*
 * Fragment that searches a list of class items passed in through its arguments and shows the
 * matching names in a RecyclerView, with the matched text colored. onCreateView copies the
 * argument list into classes and builds the views. setKeywordAndSearch then stores the keyword,
 * shows the progress view and starts a ClassListFilterTask on a new thread. The adapter draws from
 * results, not classes, and highlights with the stored keyword. The static getters give other
 * classes that receive the fragment access to its lists and views.
 */
package app.group.listener2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;

import java.util.ArrayList;
import java.util.List;

public class ClassSearchFragment extends BaseFragment {

   /**
    * classes holds every item from the arguments; results is the subset the adapter shows, and
    * getItemCount reads its size.
    */
   public  List<BaseTopChooseClassItem> classes = new ArrayList<>(),
            results = new ArrayList<>();
    public String keyword;
    public RecyclerView recyclerView;
    public View progressView;
    public View emptyMessageView;
    public ClassSearchAdapter adapter;

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.rvClassList);
        progressView = view.findViewById(R.id.mAdaptermAdapter);
        emptyMessageView = view.findViewById(R.id.tvEmptyMEssage);

        // Both views start hidden; searchClasses shows the progress view when a search begins.
        emptyMessageView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter =  new ClassSearchAdapter();
        recyclerView.setAdapter(adapter);
    }

    public static ClassSearchFragment newInstance(Bundle bundle) {
        ClassSearchFragment fragment = new ClassSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void searchClasses(String keyword) {

        // A null or blank keyword starts no search and leaves results and the progress view as
        // they were.
        if(StringUtils3.isBlank(keyword)) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // The filtering runs off the main thread; the task is given the fragment and the keyword.
        new Thread(new ClassListFilterTask(this,keyword)).start();
    }

    private boolean loadClassInfosFromArguments() {
        Bundle bundle = getArguments();
        // Without arguments this returns false, so onCreateView returns no view and the views and
        // adapter stay unset.
        if (bundle == null) {
            return false;
        }
        ArrayList<BaseTopChooseClassItem> classInfos = bundle.getParcelableArrayList("classInfos");
        // A missing classInfos entry is treated as an empty list, so classes stays empty but the
        // view is still built.
        if(classInfos == null) {
            classInfos = new ArrayList<>();
        }
        this.classes.addAll(classInfos);
        return true;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course_group_class_search,null);

        // setKeywordAndSearch relies on this having built the views, because searchClasses uses
        // progressView.
        if (loadClassInfosFromArguments()) {
            initView(v);
        } else {
            return null;
        }
        return v;
    }

    public void setKeywordAndSearch(String keyword) {
        this.keyword = keyword;
        searchClasses(keyword);
    }


    class ClassSearchAdapter extends RecyclerView.Adapter<ClassViewHolder> {
        public final ClassSearchFragment fragment = ClassSearchFragment.this;


        @Override
        @NonNull
        public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_group_class_search,null);
            return new ClassViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
            BaseTopChooseClassItem classInfo = results.get(position);
            // Items that are null or have a blank name are not bound here.
            if(classInfo!=null && !StringUtils3.isBlank(classInfo.getbName())) {
                SpannableString spannableString = new SpannableString(classInfo.getbName());
                // The keyword read here is the one last stored by setKeywordAndSearch.
                highlightMatches(classInfo.getbName(), keyword, spannableString);
                holder.nameView.setText(spannableString);
                holder.rootView.setOnClickListener(new ClassChooseClickListener(ClassSearchAdapter.this,classInfo));
            }
        }



        @Override
        public int getItemCount() {
            return results.size();
        }
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public View rootView;

        public ClassViewHolder(View itemView) {
            super(itemView);
            nameView =  itemView.findViewById(R.id.tvName);
            rootView = itemView.findViewById(R.id.llRootView);
        }
    }

    /**
     * Colors every match of pattern in src. Matched indices come from a space-stripped pattern,
     * and the span length uses the same space-stripped pattern.
     */
    private void highlightMatches(String src, String pattern, SpannableString spannableString) {
        if (src == null) {
            src = "";
        }
        // An empty pattern adds no spans, so the name shows without color.
        if (StringUtils3.isEmpty(pattern)) {
            return;
        }
        List<Integer> indicesList = new ArrayList<>();
        findMatchIndices(src, pattern, 0, indicesList);
        for (Integer index : indicesList) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
            // Each span starts at a match index and is as long as the pattern with its spaces
            // removed. For src "Math A" and pattern "a" the indices are 1 and 5, which gives spans
            // 1 to 2 and 5 to 6.
            spannableString.setSpan(colorSpan, index, index + pattern.replaceAll(" ", "").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

    }

    // Case-insensitive search that ignores spaces in the pattern
    public static List<Integer> findMatchIndices(String totalText, String pattern, int startIndex, List<Integer> indicesList) {
        pattern = pattern.replaceAll(" ", "").toUpperCase();
        String upperText = totalText.toUpperCase();
        int index = upperText.indexOf(pattern, startIndex);
        if (index >= 0) {
            indicesList.add(index);
        }
        // After a hit the search resumes one character later, so overlapping matches are found:
        // "aaa" with "aa" gives 0 and 1. A miss ends the recursion, and so does a hit on the last
        // character.
        if (index >= 0 && index != totalText.length() - 1) {
            // The recursive call passes the text that is already uppercased, so every level
            // searches the same uppercase string.
            findMatchIndices(upperText, pattern, index + 1, indicesList);
        }
        return indicesList;
    }

    /**
     * These accessors return the live fields, not copies, so callers change the fragment's own
     * lists.
     */
    public static List<BaseTopChooseClassItem> getClasses(ClassSearchFragment owner) {
        return owner.classes;
    }

    public static RecyclerView getRecyclerView(ClassSearchFragment owner) {
        return owner.recyclerView;
    }

    public static View getEmptyMessageView(ClassSearchFragment owner) {
        return owner.emptyMessageView;
    }

    public static View getProgressView(ClassSearchFragment owner) {
        return owner.progressView;
    }

    public static ClassSearchAdapter getAdapter(ClassSearchFragment owner) {
        return owner.adapter;
    }

    public static List<BaseTopChooseClassItem> getResults(ClassSearchFragment owner) {
        return owner.results;
    }
}
