/*
 * Shows a popup list of filter labels and can build its course label from the user's course
 * resources. When show gets an empty label list, it creates the label factory, asks the course
 * manager to refresh and registers an updater bound to this popup; otherwise the given labels
 * replace the current ones. buildLabels dereferences adapter and filterProvider, so it only works
 * after show has run with an empty list. The labels list is shared with the adapter, so changes to
 * it appear after notifyDataSetChanged.
 */
package app.misavio.listener;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.common.util.StringUtils3;
import app.resource.ui.MyCourseManager;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.FilterItemBean;
import com.elnoren.mobile.misavio.FilterLabelBean;
import com.elnoren.mobile.resource.Resource;

import app.common.ui.popup.PopupUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterPopup {
    public PopupWindow popupWindow;
    public Activity activity;
    /**
     * Set only in show when it receives an empty list.
     */
    public FilterLabelFactory filterProvider;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, not replaced, so the
     * adapter keeps seeing it.
     */
    public List<FilterLabelBean> labels = new ArrayList<>();
    public List<Resource> resources = new ArrayList<>();
    public ListView listView;
    public View popupView;
    public FilterLabelAdapter adapter;
    /**
     * Course entries for the mission label; buildLabels either refills this list or swaps in a
     * sublist of freshly collected items.
     */
    public List<FilterItemBean> filterItems = new ArrayList<>();
    public Button resetButton,positiveButton;
    /**
     * Course id whose item collectCourseItems pre-checks and moves to the front.
     */
    public String currentId;
    public FilterLabelBean missionLabel, typeLabel, courseLabel;
    public FilterListener dismissListener;
    public FilterLabelAdapter.FilterListener adapterListener = new FilterRefreshListener(this);

    public FilterPopup(Activity act, String currentId){
        this.activity = act;
        this.currentId = currentId;
    }

    // Accessors for the listener classes working on this popup
    public static List getResources(FilterPopup popup){
        return popup.resources;
    }

    public static void buildLabelsOf(FilterPopup popup){
        popup.buildLabels();
    }

    public static FilterLabelBean getMissionLabel(FilterPopup popup){
        return popup.missionLabel;
    }

    public static List collectCourseItemsOf(FilterPopup popup){
        return popup.collectCourseItems();
    }

    public static FilterLabelAdapter getAdapter(FilterPopup popup){
        return popup.adapter;
    }

    public static void clearSelectionsOf(FilterPopup popup){
        popup.clearSelections();
    }

    public static List getLabels(FilterPopup popup){
        return popup.labels;
    }

    public static FilterListener getDismissListener(FilterPopup popup){
        return popup.dismissListener;
    }

    public static PopupWindow getPopupWindow(FilterPopup popup){
        return popup.popupWindow;
    }

    /**
     * Returns the same list as getResources.
     */
    public static List getResourceList(FilterPopup popup){
        return popup.resources;
    }

    public static List getFilterItems(FilterPopup popup){
        return popup.filterItems;
    }

    public static void refreshFilter(FilterPopup popup){
        popup.buildLabels();
    }

    //构建课程标签
    private void buildLabels() {
        List<FilterItemBean> items = collectCourseItems();
        // Above 13 courses, the list is cut to the first 11 plus a "more" entry, so 20 courses
        // give 12 entries. With 13 or fewer, every item is copied, so 13 courses give 13.
        if(items.size() > 13){
            filterItems = items.subList(0, 11);
            filterItems.add(createMoreItem());
        }else{
            filterItems.clear();
            filterItems.addAll(items);
        }
        // The mission label is created once, unfolded and of type 1, with its name from resources;
        // later rebuilds keep the same label object.
        if(missionLabel == null){
            missionLabel = new FilterLabelBean();
            missionLabel.setName(activity.getResources().getString(R.string.mission_course_label));
            missionLabel.setFold(false);
            missionLabel.setType(1);
            missionLabel.setFilterList(filterItems);
        }
        // The type and duration labels are rebuilt from the factory on every call.
        typeLabel = filterProvider.createTypeLabel(activity.getApplicationContext());
        courseLabel = filterProvider.createDurationLabel(activity.getApplicationContext());
        if (!labels.isEmpty()) {
            labels.clear();
        }
        // Adapter order is duration, type, then courses.
        labels.add(courseLabel);
        labels.add(typeLabel);
        labels.add(missionLabel);
        adapter.notifyDataSetChanged();
    }

    @NonNull
    private List<FilterItemBean> collectCourseItems() {
        // Only resources whose contents are a Course yield items, each of filter type 1.
        List<FilterItemBean> items = new ArrayList<>();
        for (Resource resource : resources) {
            FilterItemBean item = new FilterItemBean();
            Object resourceObject = resource.getContents();
            if(resourceObject instanceof Course){
                Course course = (Course)resourceObject;
                item.setFilterType(1);
                item.setCourseId(course.id);
                item.setName(course.name);
                // The item matching currentId is checked and inserted at index 0; the others
                // follow unchecked in resource order. If several resources share that id, each is
                // inserted at 0, so the last one ends up first.
                if(StringUtils3.isEqual(currentId,course.id)){
                    item.setChecked(true);
                    items.add(0, item);
                }else{
                    item.setChecked(false);
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * Trailing entry of filter type 4 that is added when courses are truncated; it is never
     * pre-checked.
     */
    private FilterItemBean createMoreItem(){
        FilterItemBean moreItem = new FilterItemBean();
        moreItem.setName("更多");
        moreItem.setChecked(false);
        moreItem.setFilterType(4);
        return moreItem;
    }

    /**
     * The refresh is requested before the listener is added.
     */
    private void registerCourseListener(){
        MyCourseManager.getInstance().refreshMyCourses(activity);
        MyCourseManager.getInstance().addStartListener(new ResourceListUpdater(this));
    }

    //清除选择的筛选项
    private void clearSelections() {
        if(labels.isEmpty()){
            return;
        }
        // Unfolds every label and unchecks every item in it, then redraws the list.
        for(int i=0; i< labels.size(); i++){
            labels.get(i).setFold(false);
            for(int j=0; j < labels.get(i).getFilterList().size(); j++){
                labels.get(i).getFilterList().get(j).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void show(List<FilterLabelBean> labelViewList, View view) {
        // An empty list means the labels are built from the user's courses; a non-empty one is
        // copied into labels.
        if(labelViewList.isEmpty()){
            filterProvider = new FilterLabelFactory();
            registerCourseListener();
        }else{
            if(!labels.isEmpty()){
                labels.clear();
            }
            labels.addAll(labelViewList);
        }
        popupView = LayoutInflater.from(activity).inflate(R.layout.filter_popwindow_view, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the height of the
        // content.
        popupWindow = new PopupWindow(popupView, -1, -2);
        listView = (ListView) popupView.findViewById(R.id.list_view);
        // Every call to show makes a new adapter over the shared labels list.
        adapter = new FilterLabelAdapter(activity, labels);
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
        resetButton = (Button) popupView.findViewById(R.id.btn_reset);
        positiveButton = (Button) popupView.findViewById(R.id.btn_positive);
        // Outside-touchable and focusable plus a background drawable let a touch outside the popup
        // close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupDismissListener3(this));
        PopupUtils.show(activity, view, popupWindow);
        // Both buttons share the same clickListener instance.
        positiveButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
    }

    public boolean isShowing(){
        // Returns false before show has created the window.
        if(popupWindow != null){
            return popupWindow.isShowing();
        }
        return false;
    }

    public void dismiss(){
        // The dismiss listener is told in both branches. When the popup is showing, it is told
        // before the window closes, so callers hear of a dismiss even if the popup was never
        // shown.
        if(popupWindow != null && popupWindow.isShowing()){
            if(dismissListener != null){
                dismissListener.onDismiss();
            }
            popupWindow.dismiss();
        }else{
            if(dismissListener != null){
                dismissListener.onDismiss();
            }
        }
    }

    public void setDismissListener(FilterListener dismissListen){
        this.dismissListener = dismissListen;
    }

    public interface FilterListener{
        void onApply(List<FilterLabelBean> filterBeans);
        void onDismiss();
    }

    /**
     * Declared after the methods, but field initializers run before the constructor body, so it is
     * ready by the time show runs.
     */
    public View.OnClickListener clickListener = new DialogButtonClickListener(this);

}
