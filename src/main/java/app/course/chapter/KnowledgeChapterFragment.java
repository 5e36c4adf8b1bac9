/*
 * Shows a course's chapter list and opens the chapter pager when an unlocked chapter that is not
 * on layer 1 is tapped. The course and class come from the shared CourseSelection state when the
 * view is created, and they are written back on each tap. Every resume calls load. In server mode
 * a background task asks for chapter status, its callback posts to this fragment's handler, and a
 * successful load refreshes the list. In the other modes the statuses are set locally and the list
 * is refreshed at once.
 */
package app.course.chapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiCallbackHost.AdapterListener;
import app.common.config.ToggleItem;
import app.common.dialog.DialogManager;
import app.model.parcel.CourseSelection;

import com.android.common.BaseHttpLoadFragment;
import com.android.common.utils.LogUtils;
import com.android.common.widget.LoadingView;
import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.aphone.ui.course.CourseKnowledgeActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class KnowledgeChapterFragment extends BaseHttpLoadFragment<Void, ToggleItem>
            implements OnItemClickListener {
    public static String TAG;
    public Course course;
    public Clazz clazz;
    // 0 loads the status from the server, 1 opens and 2 locks every chapter
    public int showMode = 0;
    public ListView chapterListView;
    public ChapterListAdapter adapter;
    public boolean firstLoad = true;
    /**
     * When true, each refresh scrolls the list to the chapter that the adapter reports as current.
     */
    public boolean restoreSelection = true;
    /**
     * Created on the thread that constructs the fragment; the status callback posts its results to
     * it.
     */
    public Handler handler = new Handler();
    public AdapterListener statusCallback = new KnowledgeStatusCallback(this);

    public static Handler getHandler(KnowledgeChapterFragment fragment) {
        return fragment.handler;
    }

    /**
     * Returns early when there is no course. The adapter is created only once over
     * course.chapterList, so later refreshes only notify it and keep the list reference it was
     * built with.
     */
    private void refreshChapters() {
        if (course == null) {
            return;
        }

        if (getActivity() instanceof CourseKnowledgeActivity) {
            ((CourseKnowledgeActivity)getActivity()).onChapterRefresh();
        }

        if (adapter == null) {
            adapter = new ChapterListAdapter(getActivity(), course.chapterList);
            chapterListView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        if (restoreSelection) {
            //定位滚动到当前学习的章节位置
            int index = adapter.getCurrentChapterPosition();
            chapterListView.setSelection(index);
        }
    }

    @Override
    public void load() {
        if (showMode == 0) {
            if (firstLoad) {
                super.load();
                firstLoad = false;
            } else {
                super.load(false);
            }
        } else {
            // A null chapter list skips the status loop, but the refresh still runs.
            if (course.chapterList != null) {
                for (Knowledge knowledge : course.chapterList) {
                    // Mode 1 marks every chapter OPEN and mode 2 marks every chapter LOCK; any
                    // other non-zero mode leaves the statuses untouched.
                    if (showMode == 1)
                        knowledge.setShowStatus(KnowledgeShowStatus.OPEN);
                    else if (showMode == 2)
                        knowledge.setShowStatus(KnowledgeShowStatus.LOCK);
                }
            }
            refreshChapters();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        chapterListView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_course_knowledge, null);
        chapterListView = (ListView) rootView.findViewById(R.id.listView);
        loadingView = (LoadingView) rootView.findViewById(com.fanzhou.R.id.loading_view);
        // Reads the shared selection when the view is built, so the fragment shows whatever course
        // was selected at that moment.
        course = CourseSelection.course;
        clazz = CourseSelection.clazz;
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Writes this fragment's course and class back to the shared selection on every tap,
        // including the taps that are ignored below.
        CourseSelection.course = course;
        CourseSelection.clazz = clazz;
        // Taps are ignored while the loading view reports that it is loading.
        if (loadingView != null && loadingView.isLoading()) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        Knowledge knowledge = (Knowledge) chapterListView.getItemAtPosition(position);
        // Layer 1 entries do not open anything.
        if (knowledge.layer == 1) {
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        //章节加锁的点击事件
        if(knowledge.getShowStatus() == KnowledgeShowStatus.LOCK){
        	// A locked chapter shows a notice dialog, registered with the dialog manager, instead
        	// of opening.
        	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("提示");
			builder.setMessage("老师暂时未开放该章节");
			builder.setPositiveButton("确定", null);
			AlertDialog dialog = builder.show();
            DialogManager.getInstance().addDialog(dialog);
            NBSActionInstrumentation.onItemClickExit();
            return;
        }

        Intent intent = new Intent(getActivity(), KnowledgePagerActivity.class);
        startActivity(intent);
        NBSActionInstrumentation.onItemClickExit();
    }

    @Override
    public void onResume() {
        super.onResume();

        load();
    }

    @Override
    public void loadSuccess(ToggleItem result) {
        refreshChapters();
    }

    @Override
    public ToggleItem doInBackground() {
        // Tries the status update up to three times and stops at the first call that does not
        // throw. If all three throw, a new ToggleItem is still returned, just as on success.
        for (int n = 0; n < 3; n++) {
            try {
                ApiCallbackHost.updateChapterStatus(getActivity(), clazz , statusCallback);
                break;
            } catch (Exception e) {
                LogUtils.e("updateStatus error!", e);
            }
        }
        return new ToggleItem();
    }
}
