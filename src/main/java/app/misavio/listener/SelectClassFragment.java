/*
 * Lets the user pick classes of a course from a list and returns the picks to the calling
 * activity. onViewCreated reads the course, the single-choice flag, any earlier selection and the
 * class list from the arguments; when no class list is given, it fetches the course through
 * CourseRepository with a CourseObserver4 and shows the loading view. ClassSelectAdapter is given
 * allClazz and selectedClazz, and updateButtonState relabels the buttons from their sizes. Confirm
 * puts selectedClazz into the result Intent and finishes the activity.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.course.data.CourseRepository;
import app.search.BaseFragment;

import java.util.ArrayList;

public class SelectClassFragment extends BaseFragment{
    /**
     * Both lists are passed to ClassSelectAdapter in setupAdapter, and select-all and confirm work
     * on these same objects.
     */
    public ArrayList<Clazz> allClazz=new ArrayList<>();
    public ArrayList<Clazz> selectedClazz=new ArrayList<>();

    public Course course;
    /**
     * Rewritten on each select-all click, it ends true only when that click filled the selection.
     */
    public boolean selectAll=false;
    public boolean singleChoose=false;

    public TextView titleView;
    public Button leftButton,selectAllButton,confirmButton;
    public View loadingView;
    public RecyclerView classList;
    public ClassSelectAdapter adapter;

    /**
     * Static accessors and setters give outside helpers that hold this fragment access to its
     * fields; setSelectAll and setCourse return the value they stored.
     */
    public static View getLoadingView(SelectClassFragment fragment) {
        return fragment.loadingView;
    }

    public static Button getSelectAllButton(SelectClassFragment fragment) {
        return fragment.selectAllButton;
    }

    public static boolean isSelectAll(SelectClassFragment fragment) {
        return fragment.selectAll;
    }

    public static Button getConfirmButton(SelectClassFragment fragment) {
        return fragment.confirmButton;
    }

    public static Course getCourse(SelectClassFragment fragment) {
        return fragment.course;
    }

    public static ArrayList<Clazz> getAllClazz(SelectClassFragment fragment) {
        return fragment.allClazz;
    }

    public static ClassSelectAdapter getAdapter(SelectClassFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isSingleChoose(SelectClassFragment fragment) {
        return fragment.singleChoose;
    }

    public static ArrayList<Clazz> getSelectedClazz(SelectClassFragment fragment) {
        return fragment.selectedClazz;
    }

    public static Button getLeftButton(SelectClassFragment fragment) {
        return fragment.leftButton;
    }

    public static boolean setSelectAll(SelectClassFragment fragment, boolean selectAll) {
        fragment.selectAll = selectAll;
        return selectAll;
    }

    public static Course setCourse(SelectClassFragment fragment, Course course) {
        fragment.course = course;
        return course;
    }

    public static Clazz lookupSelectedClazz(SelectClassFragment fragment, Clazz clazz) {
        return fragment.findSelectedClazz(clazz);
    }

    public static SelectClassFragment newInstance(Bundle args) {
        SelectClassFragment listfragment = new SelectClassFragment();
        listfragment.setArguments(args);
        return listfragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.layout_select_class,null);
        initView(view);
        return view;
    }

    private void initView(View rootView){
        titleView=rootView.findViewById(R.id.tvTitle);
        titleView.setText(R.string.select_class);

        leftButton=rootView.findViewById(R.id.btnLeft);
        // The select-all button id comes from the com.fanzhou resources, as does the cancel-all
        // label.
        selectAllButton=rootView.findViewById(com.fanzhou.R.id.bt_All);
        confirmButton =rootView.findViewById(R.id.btnRight);
        classList =rootView.findViewById(R.id.rvClassList);
        classList.setLayoutManager(new LinearLayoutManager(getContext()));

        leftButton.setVisibility(View.VISIBLE);
        selectAllButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setTextColor(Color.parseColor("#0099ff"));

        // Each button gets its own listener instance, and each instance branches on which view was
        // clicked.
        leftButton.setOnClickListener(new SelectClassClickListener());
        selectAllButton.setOnClickListener(new SelectClassClickListener());
        confirmButton.setOnClickListener(new SelectClassClickListener());

        loadingView =rootView.findViewById(R.id.viewLoading);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle=getArguments();
        // getArguments() is used with no null check, so the fragment needs a Bundle, as
        // newInstance gives it. "course" must be present whenever "clazzList" is absent, because
        // loadClasses reads course.id.
        course=bundle.getParcelable("course");
        singleChoose=bundle.getBoolean("singleChoose");
        ArrayList<Clazz> cachedSelected = bundle.getParcelableArrayList("selectedClazz");
        ArrayList<Clazz> clazzList=bundle.getParcelableArrayList("clazzList");

        // A selection passed in is restored, so earlier picks stay checked.
        if(cachedSelected!=null && !cachedSelected.isEmpty()){
            selectedClazz.addAll(cachedSelected);
        }
        if(clazzList!=null && !clazzList.isEmpty()){
            allClazz.addAll(clazzList);
        }else {
            // setupAdapter still runs right away, on an allClazz that is empty at this point.
            loadClasses();
        }
        if(allClazz==null)
            return;
        setupAdapter();
    }

    private void updateButtonState(){
        if(singleChoose){
            selectAllButton.setVisibility(View.GONE);
        }else {
            selectAllButton.setVisibility(View.VISIBLE);
        }
        // Example: with 3 classes and 2 selected, the select-all label is shown and confirm reads
        // the ok string followed by (2). With no classes and none selected, the counts match and
        // cancel-all is shown.
        int selectedCount = selectedClazz == null ? 0 : selectedClazz.size();

        if(selectedCount == allClazz.size()) {
            selectAllButton.setText(com.fanzhou.R.string.grouplist_CancelAll);
        } else {
            selectAllButton.setText(R.string.grouplist_SelectAll);
        }
        if(selectedCount > 0) {
            confirmButton.setText(getString(R.string.btn_ok) + "(" + selectedCount + ")");
        } else {
            confirmButton.setText(R.string.btn_ok);
        }
    }
    private void setupAdapter(){
        // Single-choice mode also goes to the adapter, and updateButtonState hides select-all in
        // that mode.
        adapter=new ClassSelectAdapter(getContext(),allClazz,selectedClazz);
        adapter.setListener(new ClazzSelectListener2(this));
        adapter.setSingleChoice(singleChoose);
        classList.setAdapter(adapter);
        updateButtonState();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only allClazz is cleared here; selectedClazz keeps its entries for as long as the
        // fragment lives.
        allClazz.clear();
    }

    private void loadClasses(){
        loadingView.setVisibility(View.VISIBLE);
        // Needs course to be set, since its id is read here.
        CourseRepository.fetchCourse(getContext(),course.id,new CourseObserver4(this));
    }
    @NBSInstrumented
    private class SelectClassClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if(view==leftButton){
                // Back finishes the activity without setting a result.
                getActivity().finish();
            }else if(view==selectAllButton){  //全选
                // Example: with 5 classes all selected, the flag is true, the selection is cleared
                // and the flag ends false. With 3 of 5 selected, the flag is false, all 5 are
                // added and the flag ends true.
                selectAll = selectedClazz.size() == allClazz.size();
                if(selectAll){
                    selectedClazz.clear();
                }else {
                    selectedClazz.clear();
                    selectedClazz.addAll(allClazz);
                }
                adapter.notifyDataSetChanged();
                // Labels are updated after the adapter is notified, from the new selection size.
                refreshButtons(SelectClassFragment.this);
                selectAll=!selectAll;
            } else if (view==confirmButton) {
                Intent intent=new Intent();
                Bundle bundle=new Bundle();
                // Uses the same "selectedClazz" key that onViewCreated reads, so the caller can
                // pass the result back in next time.
                bundle.putParcelableArrayList("selectedClazz",selectedClazz);
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
    public static void refreshButtons(SelectClassFragment fragment){
        fragment.updateButtonState();
    }
    private Clazz findSelectedClazz(Clazz clazz){
        for (Clazz c : selectedClazz){
            // Matches by id with equals, so clazz.id must not be null. It returns the stored
            // selected instance, which may be a different object from the argument.
            if(clazz.id.equals(c.id))
                return c;
        }
        return null;
    }
}
