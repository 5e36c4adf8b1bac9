/*
 * Lets the user pick classes of one course, and optionally single students inside a class, then
 * returns both selections to the calling activity. onViewCreated seeds the two selection lists
 * from the arguments, binds the views, then asks CourseRepository for the course with a
 * CourseObserver3 callback. The static helpers give such callbacks access to the course, the list
 * rebuild, the picker launch and the selection test. Classes are matched by id, not identity,
 * because the shown list holds copies of the course's Clazz objects. updateButtons recomputes the
 * confirm button and select-all label after each change, and also sets allSelected, which the next
 * select-all press reads.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.course.data.CourseRepository;
import app.datalist.IntentExtras;
import app.search.BaseFragment;
import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;

@NBSInstrumented
public class ClazzSelectFragment extends BaseFragment implements View.OnClickListener, ClazzSelectAdapter.OnClazzClickListener {
    /**
     * Request code for the student picker; onActivityResult reacts only to this code.
     */
    public static final int REQUEST_SELECT_CLAZZ = 11;
    /**
     * Result code with which the student picker returns updated selections while this screen stays
     * open.
     */
    public static final int RESULT_SELECTED_CLAZZ = 10;
    /**
     * True when every class of the course is selected; set only by updateButtons and read by
     * toggleClazz, so it reflects the state at the last button refresh.
     */
    public boolean allSelected;
    public Button btnLeft;
    public Button btnRight;
    public ClazzSelectAdapter clazzAdapter;
    /**
     * Copies of the course's classes made by buildClazzList; the whole list is replaced on each
     * rebuild.
     */
    public ArrayList<Clazz> clazzList;
    public PullToRefreshAndLoadListView clazzListView;
    public Course course;
    public String courseId;
    public ImageView ivLoad;
    public View loadingView;
    public TextView tvEmpty;
    public TextView tvTitle;
    /**
     * Origin of the screen, read from the arguments and only handed out through getSourceType.
     */
    public int sourceType;
    /**
     * Students chosen inside classes; may be replaced by the list passed in the arguments, and is
     * returned as a parcelable list on confirm.
     */
    public ArrayList<ContactPersonInfo> selectedItems = new ArrayList<>();
    /**
     * Chosen classes; the confirm count is this list's size plus the size of selectedItems.
     */
    public ArrayList<Clazz> selectedClazzItems = new ArrayList<>();
    public Button tvSelectAll;

    /**
     * Static setter for callbacks; it returns the stored course so the caller can use it in the
     * same expression.
     */
    public static Course setCourse(ClazzSelectFragment fragment, Course course) {
        fragment.course = course;
        return course;
    }

    public static int getSourceType(ClazzSelectFragment fragment) {
        return fragment.sourceType;
    }

    public static void showClazzList(ClazzSelectFragment fragment) {
        fragment.buildClazzList();
    }

    public static void openClazzPicker(ClazzSelectFragment fragment, Clazz clazz) {
        fragment.launchClazzPicker(clazz);
    }

    public static boolean isClazzSelected(ClazzSelectFragment fragment, Clazz clazz) {
        return fragment.containsClazz(clazz);
    }

    /**
     * The result goes to a CourseObserver3 holding this fragment; onViewCreated binds the views
     * first, so any list rebuild finds clazzListView and tvEmpty set.
     */
    private void fetchClazzData() {
        CourseRepository.fetchCourse(getContext(), this.courseId, new CourseObserver3(this));
    }

    private void buildClazzList() {
        // A null course or a null class list leaves this list empty, which turns on the empty hint
        // below.
        this.clazzList = new ArrayList<>();
        if (!(this.course == null || this.course.clazzList == null)) {
            Iterator it = this.course.clazzList.iterator();
            while (it.hasNext()) {
                Clazz clazz = (Clazz) it.next();
                // Each class is copied field by field, so changes made through the adapter do not
                // reach the course's own objects; only the fields listed here are carried over.
                Clazz newClazz = new Clazz();
                newClazz.bbsid = clazz.bbsid;
                newClazz.name = clazz.name;
                newClazz.state = clazz.state;
                newClazz.begindate = clazz.begindate;
                newClazz.chatid = clazz.chatid;
                newClazz.classscore = clazz.classscore;
                newClazz.comeFrom = clazz.comeFrom;
                newClazz.creatorname = clazz.creatorname;
                newClazz.isretire = clazz.isretire;
                newClazz.hasSign = clazz.hasSign;
                newClazz.isstart = clazz.isstart;
                newClazz.id = clazz.id;
                newClazz.knowledgeId = clazz.knowledgeId;
                newClazz.isthirdaq = clazz.isthirdaq;
                newClazz.lastUnreadTime = clazz.lastUnreadTime;
                newClazz.studentcount = clazz.studentcount;
                newClazz.unReadNum = clazz.unReadNum;
                newClazz.showThesis = clazz.showThesis;
                newClazz.courseid = clazz.courseid;
                newClazz.speakerid = clazz.speakerid;
                newClazz.speakername = clazz.speakername;
                this.clazzList.add(newClazz);
            }
        }
        // A new adapter is made on each rebuild and given the shared selectedClazzItems list, so
        // selection changes anywhere in this fragment show after a notify.
        this.clazzAdapter = new ClazzSelectAdapter(this.clazzList, getActivity());
        this.clazzAdapter.setItemClickListener(this);
        this.clazzAdapter.setCheckedClazzes(this.selectedClazzItems);
        this.clazzListView.setAdapter(this.clazzAdapter);
        this.clazzAdapter.notifyDataSetChanged();
        if (this.clazzList.isEmpty()) {
            this.tvEmpty.setVisibility(View.VISIBLE);
        } else {
            this.tvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Used by select-all: drops any selected class with the same id, then adds this class back
     * unless allSelected is set. With three classes and one selected, allSelected is false, so the
     * pass ends with all three selected once each; when allSelected is true the pass empties the
     * class selection.
     */
    private void toggleClazz(Clazz clazz) {
        Iterator it = this.selectedClazzItems.iterator();
        while (true) {
            if (it.hasNext()) {
                Clazz clazz2 = (Clazz) it.next();
                if (clazz2.id.equals(clazz.id)) {
                    // The loop breaks right after the removal, so the iterator is never advanced
                    // over the changed list.
                    this.selectedClazzItems.remove(clazz2);
                    break;
                }
            } else {
                break;
            }
        }
        if (!this.allSelected) {
            this.selectedClazzItems.add(clazz);
        }
    }

    /**
     * Matches by id because the listed classes are copies of the selected ones, or come back from
     * the picker as new objects.
     */
    private boolean containsClazz(Clazz clazz) {
        Iterator it = this.selectedClazzItems.iterator();
        while (it.hasNext()) {
            if (clazz.id.equals(((Clazz) it.next()).id)) {
                return true;
            }
        }
        return false;
    }

    private void updateButtons() {
        if (this.course != null) {
            if (this.btnRight != null) {
                // Classes and students both count toward the total; with none, the button is
                // greyed out and disabled.
                if (this.selectedClazzItems.size() + this.selectedItems.size() == 0) {
                    this.btnRight.setText(R.string.sure);
                    this.btnRight.setTextColor(Color.parseColor("#999999"));
                    this.btnRight.setEnabled(false);
                } else {
                    int count = this.selectedClazzItems.size() + this.selectedItems.size();
                    // For two classes and one student the label reads the sure string followed by
                    // "(3)".
                    this.btnRight.setText(getString(R.string.sure) + "(" + count + ")");
                    this.btnRight.setTextColor(Color.parseColor("#0099ff"));
                    this.btnRight.setEnabled(true);
                }
            }
            if (this.tvSelectAll != null) {
                // Select-all counts as active when the number of selected classes equals the
                // course's class count; the classes are not compared one by one.
                if (this.course.clazzList != null && this.selectedClazzItems.size() == this.course.clazzList.size()) {
                    this.tvSelectAll.setText(com.fanzhou.R.string.public_cancel_select_all);
                    this.allSelected = true;
                    return;
                }
                this.tvSelectAll.setText(com.fanzhou.R.string.public_select_all);
                this.allSelected = false;
            }
        }
    }

    /**
     * Opens StudentSelectFragment in FragmentContainerActivity for one class, handing over both
     * current selections so the picker starts from them. The fragment's own arguments bundle is
     * filled and reused as the extras, so the added keys stay in the arguments afterwards.
     */
    private void launchClazzPicker(Clazz clazz) {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        Bundle data = getArguments();
        data.putString("clazzid", clazz.id);
        data.putString("courseid", this.course.id);
        data.putBoolean("choiceMode", true);
        data.putParcelableArrayList("selectedItems", this.selectedItems);
        data.putSerializable("selectedClazzItems", this.selectedClazzItems);
        intent.putExtras(data);
        intent.putExtra("fragment", StudentSelectFragment.class.getName());
        startActivityForResult(intent, REQUEST_SELECT_CLAZZ);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_CLAZZ) {
            // Code 10 means the picker changed the selections and this screen stays open;
            // RESULT_OK means the picker confirmed, so this screen passes that result on and
            // closes as well.
            if (resultCode == RESULT_SELECTED_CLAZZ && data != null) {
                ArrayList<ContactPersonInfo> resultItems = data.getParcelableArrayListExtra("selectedItems");
                ArrayList resultClazzItems = data.getParcelableArrayListExtra("selectedClazzItems");
                if (resultItems != null) {
                    this.selectedItems.clear();
                    this.selectedItems.addAll(resultItems);
                    // The returned lists are emptied only after their elements were copied in, so
                    // the selections here keep their content.
                    resultItems.clear();
                }
                if (resultClazzItems != null) {
                    this.selectedClazzItems.clear();
                    this.selectedClazzItems.addAll(resultClazzItems);
                    resultClazzItems.clear();
                }
                this.clazzAdapter.notifyDataSetChanged();
                updateButtons();
            } else if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        }
    }

    /**
     * Row taps go to ClazzItemClickListener, while the reload image and the three buttons all go
     * to onClick.
     */
    private void bindViews(View view) {
        this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        this.tvTitle.setText(R.string.notice_choose_class);
        this.tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        this.tvEmpty.setVisibility(View.GONE);
        this.clazzListView = (PullToRefreshAndLoadListView) view.findViewById(R.id.listView);
        this.clazzListView.setLoadMoreEnabled(false);
        this.clazzListView.setOnItemClickListener(new ClazzItemClickListener(this));
        this.loadingView = view.findViewById(R.id.pbWait);
        this.loadingView.setVisibility(View.GONE);
        this.ivLoad = (ImageView) view.findViewById(R.id.ivLoad);
        this.ivLoad.setOnClickListener(this);
        this.btnRight = (Button) view.findViewById(R.id.btnRight);
        this.btnLeft = (Button) view.findViewById(R.id.btnLeft);
        this.tvSelectAll = (Button) view.findViewById(com.fanzhou.R.id.bt_All);
        this.tvSelectAll.setVisibility(View.VISIBLE);
        this.btnLeft.setVisibility(View.VISIBLE);
        this.btnRight.setVisibility(View.VISIBLE);
        this.btnLeft.setOnClickListener(this);
        this.btnRight.setOnClickListener(this);
        this.tvSelectAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (view == this.btnLeft) {
            getActivity().onBackPressed();
        } else if (view == this.btnRight) {
            Intent intent = new Intent();
            // Confirm returns the classes as a serializable extra and the students as a parcelable
            // list, under the same keys the arguments use.
            intent.putExtra("selectedClazzItems", this.selectedClazzItems);
            intent.putParcelableArrayListExtra("selectedItems", this.selectedItems);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else if (view == this.tvSelectAll) {
            // With no course loaded, select-all only refreshes any list already shown and the buttons.
            if (!(this.course == null || this.course.clazzList == null)) {
                // Each class goes through toggleClazz, so this pass either selects every class or
                // clears the class selection, depending on allSelected from the last
                // updateButtons.
                Iterator it = this.course.clazzList.iterator();
                while (it.hasNext()) {
                    toggleClazz((Clazz) it.next());
                }
            }
            if (this.clazzAdapter != null) {
                this.clazzAdapter.notifyDataSetChanged();
            }
            updateButtons();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sel_clazz_receiver, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the class list is first built; the refresh shows selection
        // changes made while the screen was hidden.
        if (this.clazzAdapter != null) {
            this.clazzAdapter.notifyDataSetChanged();
        }
        updateButtons();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Lists passed in the arguments replace the empty defaults by reference; a missing one
        // leaves its default.
        Bundle args = getArguments();
        ArrayList<ContactPersonInfo> initialItems = args.getParcelableArrayList("selectedItems");
        ArrayList selectedClazzes = args.getParcelableArrayList("selectedClazzItems");
        this.sourceType = args.getInt(IntentExtras.extraFrom);
        this.courseId = args.getString("courseId");
        if (initialItems != null) {
            this.selectedItems = initialItems;
        }
        if (selectedClazzes != null) {
            this.selectedClazzItems = selectedClazzes;
        }
        // Views are bound before the fetch starts, so the result finds them ready.
        bindViews(view);
        fetchClazzData();
    }

    /**
     * A row tap toggles one class, then refreshes the list and the buttons at once.
     */
    @Override
    public void onClazzClick(Clazz clazz) {
        toggleSelection(clazz);
        this.clazzAdapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * Removes the selected class with the same id if there is one, otherwise adds the class;
     * returning right after the removal keeps the iterator from running over the changed list.
     */
    private void toggleSelection(Clazz clazz) {
        Iterator it = this.selectedClazzItems.iterator();
        while (it.hasNext()) {
            Clazz clazz2 = (Clazz) it.next();
            if (clazz2.id.equals(clazz.id)) {
                this.selectedClazzItems.remove(clazz2);
                return;
            }
        }
        this.selectedClazzItems.add(clazz);
    }
}
