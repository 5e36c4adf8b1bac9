/*
 * Shows a class picker as a three-column grid with an optional search-bar header. Callers fill it
 * with setClassList or addAllClasses, mark an entry with selectItem, and then show it. onCreate
 * builds the views from fields set beforehand, so setShowSearchBar and setSearchHint only take
 * effect if called before the dialog is first shown. Tapping the search bar starts
 * CourseGroupClassSearchActivity for a result. The host activity must pass that result Intent to
 * onSearchResult, which reports the chosen class to the ClassSelectCallback.
 */
package app.group.ui.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.course.attach.HeaderFooterAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.BaseTopChooseClassItem;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.ui.CourseGroupClassSearchActivity;
import com.elnoren.mobile.search.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 选择班级弹出框
 */
public class ChooseClassDialog<T extends BaseTopChooseClassItem> extends Dialog {
    /**
     * The host must compare against this value, or the one set through setRequestCode, when it
     * receives the activity result.
     */
    public static final int REQUEST_CODE = 0x9041;
    public Context context;
    public RecyclerView recyclerView;
    public ChooseClassListener adapter;
    /**
     * The single backing list read by the adapter, selectItem and getSelectedClasses; changes to
     * it do not notify the adapter.
     */
    public List<T> classes = new ArrayList<>();
    public ClassSelectCallback listener;
    public boolean showSearchBar = true;
    public String searchHint;
    public int requestCode = REQUEST_CODE;


    public ChooseClassDialog(@NonNull Context context) {
        this(context, 0);
    }

    /**
     * These static accessors let the package's listener classes reach the private startSearch and
     * the dialog's fields.
     */
    public static void openSearch(ChooseClassDialog dialog) {
        dialog.startSearch();
    }

    public static List getClasses(ChooseClassDialog dialog) {
        return dialog.classes;
    }

    public static Context getOwnerContext(ChooseClassDialog dialog) {
        return dialog.context;
    }

    public static ClassSelectCallback getListener(ChooseClassDialog dialog) {
        return dialog.listener;
    }

    public ChooseClassDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_course_topiclist);
        recyclerView = (RecyclerView) findViewById(R.id.gvClass);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        findViewById(R.id.topBarView).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.llContainer).setOnClickListener(new CloseClickListener(this));
        // The adapter must exist before the search bar can be added to it as a header.
        adapter = new ChooseClassListener();
        if (showSearchBar) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View searchBarView = inflater.inflate(R.layout.search_bar_normal, null);
            SearchBar searchBar = (SearchBar) searchBarView.findViewById(com.fanzhou.R.id.searchBar);
            // A searchHint that StringUtils3 treats as empty falls back to the
            // class_group_search_hint string.
            if (!StringUtils3.isEmpty(searchHint)) {
                searchBar.setSearchText(searchHint);
            } else {
                searchBar.setSearchText(context.getString(R.string.class_group_search_hint));
            }
            // Padding is converted from dp to pixels: 10 left, 4 top, 9 right, 4 bottom.
            searchBar.setContentPadding(DisplayUtils.dp2px(context, 10.0F), DisplayUtils.dp2px(context, 4.0F), DisplayUtils.dp2px(context, 9.0F),
                    DisplayUtils.dp2px(context, 4.0F));
            searchBarView.setOnClickListener(new SearchClickListener(this));
            adapter.addHeaderView(searchBarView);
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * Item positions received by the Real/Item methods are used directly as indexes into classes.
     */
    class ChooseClassListener extends HeaderFooterAdapter {
        public final ChooseClassDialog<T> dialog = ChooseClassDialog.this;

        public ChooseClassListener() {
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an entry's id changes if the list is reordered.
            return position;
        }

        @Override
        public int getRealItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int realItemViewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_top_select_class, null);
            return new ClassItemViewHolder(itemView);
        }


        @Override
        public int getRealItemCount() {
            return classes.size();
        }

        @Override
        public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BaseTopChooseClassItem classItem = classes.get(position);
            // A null entry binds nothing, leaving whatever text and colour the recycled holder
            // last showed.
            if (classItem == null) {
                return;
            }
            TextView tvName = ((ClassItemViewHolder) holder).nameText;
            tvName.setText(classItem.getbName());
            // The selected entry is drawn with the blue_0099ff colour and all others with
            // color_333333.
            if (classItem.isSelect()) {
                tvName.setTextColor(getOwnerContext(ChooseClassDialog.this).getResources().getColor(com.fanzhou.R.color.blue_0099ff));
            } else {
                tvName.setTextColor(getOwnerContext(ChooseClassDialog.this).getResources().getColor(com.fanzhou.R.color.color_333333));
            }
            // Each bind attaches a fresh click listener bound to this entry.
            tvName.setOnClickListener(new ChooseClassClickListener(this, classItem));
        }

    }


    @Override
    public void show() {
        super.show();
    }

    public static class ClassItemViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public final TextView nameText;

        public ClassItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tvName);
        }
    }


    /**
     * Builds the "all classes" entry from the first item's course id and rule. It does so only
     * when that item is a CourseGroupClassItem, and appends it to classes, which setClassList has
     * just cleared, so it lands at index 0.
     */
    private void insertAllClassOption(List<T> classesItems) {
        if (classesItems != null && !classesItems.isEmpty()) {
            BaseTopChooseClassItem item = classesItems.get(0);
            if (item != null) {
                if (item instanceof CourseGroupClassItem) {
                    CourseGroupClassItem groupClassItem = (CourseGroupClassItem) item;
                    CourseGroupClassItem allClassItem =
                            createAllClassItem(groupClassItem.getCourseId(), groupClassItem.getRule());
                    classes.add((T) allClassItem);
                }
            }
        }
    }

    public void setShowSearchBar(boolean showSearchBar) {
        this.showSearchBar = showSearchBar;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    /**
     * If context is not an Activity, nothing is started.
     */
    private void startSearch() {
        ArrayList<T> selectedClasses = getSelectedClasses();
        Intent intent = new Intent(getContext(), CourseGroupClassSearchActivity.class);
        intent.putParcelableArrayListExtra("classInfos", selectedClasses);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns every entry except CourseGroupClassItems whose classId is "-1". Null entries and
     * other item types are kept, so the search screen gets the full list minus the synthetic
     * all-classes option.
     */
    private ArrayList<T> getSelectedClasses() {
        ArrayList<T> selected = new ArrayList<>();
        for (int i = 0; i < classes.size(); i++) {
            T classItem = classes.get(i);
            if (classItem == null || !(classItem instanceof CourseGroupClassItem)
                    || !StringUtils3.isEqual(((CourseGroupClassItem) classItem).getClassId(), "-1")) {
                selected.add(classItem);
            }
        }
        return selected;
    }

    /**
     * The order clear, insert option, addAll puts the all-classes entry first: [A, B], with A a
     * CourseGroupClassItem, becomes [All, A, B]. A null list throws at addAll.
     */
    public void setClassList(List<T> classes) {
        this.classes.clear();
        insertAllClassOption(classes);
        this.classes.addAll(classes);
    }

    /**
     * An empty list or a null selection leaves all flags unchanged.
     */
    public void selectItem(T selectItem) {
        if (classes.isEmpty() || selectItem == null) {
            return;
        }
        for (T item : classes) {
            if (item == null) {
                continue;
            }
            // Exactly the entries whose bId matches are selected and every other entry is cleared;
            // selecting bId -1 highlights the all-classes entry.
            if (item.getbId() == selectItem.getbId()) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }
    }

    /**
     * bId -1 and classId "-1" mark the synthetic option; getSelectedClasses filters on that
     * classId.
     */
    public static CourseGroupClassItem createAllClassItem(String courseId, int rule) {
        CourseGroupClassItem allClass = new CourseGroupClassItem();
        allClass.setName("全部班级");
        allClass.setbId(-1);
        allClass.setbName("全部班级");
        allClass.setCourseId(courseId);
        allClass.setRule(rule);
        allClass.setClassId("-1");
        return allClass;
    }

    /**
     * Appends without clearing and without inserting the all-classes option.
     */
    public void addAllClasses(List<T> classes) {
        this.classes.addAll(classes);
    }

    public void setListener(ClassSelectCallback listener) {
        this.listener = listener;
    }

    /**
     * Null data or a missing "selectClass" extra does nothing. Otherwise the parcelable is cast to
     * T unchecked and handed to the listener, if one is set.
     */
    public void onSearchResult(Intent data) {
        if (data == null) {
            return;
        }
        BaseTopChooseClassItem selectClass = (BaseTopChooseClassItem) data.getParcelableExtra("selectClass");
        if (selectClass != null) {
            if (listener != null) {
                listener.onItemSelected((T) selectClass);
            }
        }
    }

    public interface ClassSelectCallback<T> {
        void onItemSelected(T classItem);
    }

}
