/*
 * Shows a course's chapter tree in a list, loads it from the server, and in edit mode lets the
 * user pick chapters and hand them back. onCreateView reads the newInstance arguments, builds
 * views and the adapter in initView, then calls fetchCourse, whose result goes to StateObserver.
 * The static accessors at the end expose parsing, storing the course and list refresh to the
 * fragment's listener classes. Picks collect in selectedKnowledge, which selectChildren and
 * deselectChildren grow and shrink and whose size updateRightAction shows. submitSelection hands
 * the picks to CourseSelectHolder's callback and closes the activity.
 */
package app.melvoza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.StringUtils3;
import app.course.data.CourseRepository;
import app.misavio.listener.CourseSelectHolder;
import app.misavio.listener.KnowledgeAdapter;
import app.floatwindow.ActiveCourseApi;
import app.model.parcel.CourseSelection;
import app.net.resource.ClientBuilderFactory;
import app.search.BaseFragment;
import ui.popup.GsonHelper;

import com.elnoren.misavio.aphone.ui.chapter.CourseChapterListAdapter;
import com.elnoren.misavio.aphone.ui.chapter.KnowledgePagerActivity;
import com.elnoren.misavio.aphone.ui.course.CoursePreparationListActivity;
import com.elnoren.misavio.aphone.ui.course.JobCountHeader;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.yanzhenjie.recyclerview.OnItemClickListener;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CourseChapterFragment extends BaseFragment {

    /**
     * Only TOOLBAR_SHOWN is tested, so any other value keeps the fragment's own toolbar visible
     * with its confirm action.
     */
    public static final int TOOLBAR_SHOWN = 1;
    public static final int TOOLBAR_HIDDEN = 0;
    /**
     * editMode goes to the adapter in updateChapterList, while openKnowledge opens the reader in
     * MODE_VIEW regardless.
     */
    public static final int MODE_EDIT = 1;
    public static final int MODE_VIEW = 0;
    public View reloadView;
    public TextView emptyTipView;
    public ImageView emptyImageView;
    public CToolbar toolbar;
    public View loadingView;
    public SwipeRecyclerView recyclerView;
    public CourseChapterListAdapter chapterAdapter;
    /**
     * Both listeners are built at field initialisation, before any view exists. The check listener
     * is attached in initView and the toolbar listener in updateRightAction.
     */
    public KnowledgeAdapter.KnowledgeCheckListener adapterListener =
            new KnowledgeCheckListener(this);
    public CToolbar.OnActionClickListener toolbarActionListener =
            new ToolbarActionListener(this);

    public Course course;
    public JobCountHeader jobCountHeader;
    /**
     * updateChapterList clears and refills this same object instead of assigning a new list, so
     * the list passed to the adapter is the one that changes.
     */
    public List<Knowledge> chapterList = new ArrayList<>();
    public int editMode;
    public OnItemClickListener itemClickListener = new KnowledgeItemClickListener(this);
    public int showToolbar;
    /**
     * Chapters picked so far. selectChildren keeps each entry once, and updateRightAction shows
     * the list's size on the confirm button.
     */
    public ArrayList<Knowledge> selectedKnowledge = new ArrayList<>();

    public static CourseChapterFragment newInstance(
            Course course, int editMode, int showToolbar) {
        CourseChapterFragment fragment = new CourseChapterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("editMode", editMode);
        // The parcelled course is what copyBasicCourseInfo returns for the caller's course;
        // onCreateView reads it back under the same key.
        bundle.putParcelable("course", CourseRepository.copyBasicCourseInfo(course));
        bundle.putInt("showToolbar", showToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_chapter, container, false);
        // Arguments are read before initView because it dereferences course for the title and
        // branches on showToolbar. Missing keys fall back to MODE_VIEW and TOOLBAR_HIDDEN, but a
        // missing bundle leaves course null.
        if (getArguments() != null) {
            editMode = getArguments().getInt("editMode", MODE_VIEW);
            showToolbar = getArguments().getInt("showToolbar", TOOLBAR_HIDDEN);
            course = getArguments().getParcelable("course");
        }
        // initView must come before fetchCourse, so the adapter, header and empty views that
        // updateChapterList and updateEmptyView touch already exist.
        initView(rootView);
        fetchCourse();
        return rootView;
    }

    private void initView(View rootView) {
        emptyTipView = rootView.findViewById(R.id.tv_select_no_file_tip);
        emptyImageView = rootView.findViewById(R.id.ivEmpty);
        reloadView = rootView.findViewById(R.id.reload_view);
        loadingView = rootView.findViewById(com.fanzhou.R.id.loading_view);
        recyclerView = rootView.findViewById(R.id.rv_chapter);
        toolbar = rootView.findViewById(R.id.toolBar);
        toolbar.getTitleView().setText(course.name);
        // TOOLBAR_SHOWN comes from a host that shows its own title bar (the preparation screen,
        // as for its courseware tab), so the fragment's toolbar is hidden then.
        if (showToolbar == TOOLBAR_SHOWN) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
            updateRightAction();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The job-count header starts hidden; updateChapterList shows it only when the loaded
        // course has a non-zero jobcount.
        jobCountHeader = new JobCountHeader(getContext());
        jobCountHeader.hide();
        recyclerView.addHeaderView(jobCountHeader);
        chapterAdapter = new CourseChapterListAdapter(getContext(), chapterList);
        recyclerView.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(chapterAdapter);
        // The selection listener is in place before any data arrives, since the first fetch starts
        // only after initView returns.
        chapterAdapter.setSelectionListener(adapterListener);
    }

    private void openKnowledge(Knowledge knowledge) {
        // Top-level entries (layer 1) are not opened, so a tap on them does nothing.
        if (knowledge.layer == 1) {
            return;
        }

        // The course and chapter id reach the reader through static fields rather than intent
        // extras, so they are set before startActivity. clazz is reset to null on every open.
        CourseSelection.course = course;
        CourseSelection.clazz = null;
        KnowledgePagerFragment.pendingChapterId = knowledge.id;
        Intent intent = new Intent(getActivity(), KnowledgePagerActivity.class);
        intent.putExtra("from", "teacher");
        // The reader always opens in view mode with role 1, whatever this fragment's own editMode
        // is.
        intent.putExtra("editMode", MODE_VIEW);
        intent.putExtra("role", 1);
        startActivity(intent);
    }


    /** Loads the course's chapters again, as when the page is shown anew. */
    public void refreshData() {
        if (isAdded()) {
            fetchCourse();
        }
    }

    private void fetchCourse() {
        // The single %s takes the course id, and the fields list requests the course, its
        // knowledge entries and their cards in one call. For example, id 123 gives
        // ?id=123&fields=...&view=json.
        String urlTemplate =
                "https://api.example/gas/course" +
                        "?id=%s&fields=" +
                        "id,name,bbsid,bulletformat,mappingcourseid,imageurl,teacherfactor," +
                        "unfinishedJobcount,jobcount,knowledge.fields(" +
                        "id,name,indexOrder,parentnodeid,layer,label,unfinishedJobcount," +
                        "jobcount,card.fields(id,title,cardorder,knowledgeid))" +
                        "&view=json";
        String url = String.format(urlTemplate, course.id);
        // The call is observed with this fragment as owner, and StateObserver handles the result.
        ClientBuilderFactory.createClientBuilder()
                .baseUrl(ActiveCourseApi.BASE_URL)
                .create(ActiveCourseApi.class)
                .fetchUrl(url)
                .observe(this, new StateObserver(this));
    }

    private void updateRightAction() {
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(toolbarActionListener);
        toolbar.getRightAction().setText(getResources().getString(R.string.positive));
        // With an empty selection the action is disabled, grey and plainly labelled. Otherwise it
        // is enabled and blue, and three picks show the positive text followed by (3).
        if (selectedKnowledge.isEmpty()) {
            toolbar.getRightAction().setEnabled(false);
            toolbar.getRightAction().setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            toolbar.getRightAction().setText(
                    getResources().getString(R.string.positive)
                            + "(" + selectedKnowledge.size() + ")");
            toolbar.getRightAction().setEnabled(true);
            toolbar.getRightAction()
                    .setTextColor(getResources().getColor(R.color.elnoren_blue));
        }
    }

    private void updateChapterList() {
        // The rows are fully replaced by course.chapterList, so a reload never mixes old and new
        // chapters.
        chapterList.clear();
        chapterList.addAll(course.chapterList);
        chapterAdapter.setEditMode(editMode);
        chapterAdapter.setLabelStyle(course.bulletformat);
        // parseCourse reads jobcount with optInt, so a response without it also gives 0 and hides
        // the header.
        if (course.jobcount == 0) {
            jobCountHeader.hide();
        } else {
            jobCountHeader.show();
            jobCountHeader.setJobCount(course.jobcount);
        }

        // The adapter is notified only after mode, label style and header are set; the empty state
        // then follows the new list.
        chapterAdapter.notifyDataSetChanged();
        updateEmptyView();
    }

    public void updateEmptyView() {
        // Only a CoursePreparationListActivity host is told whether chapters exist; other hosts
        // just see the empty image toggled. The tip text is not changed here.
        if (chapterList.isEmpty()) {
            if (getActivity() instanceof CoursePreparationListActivity) {
                ((CoursePreparationListActivity) getActivity()).setHasChapters(false);
            }
            emptyImageView.setVisibility(View.VISIBLE);
        } else {
            if (getActivity() instanceof CoursePreparationListActivity) {
                ((CoursePreparationListActivity) getActivity()).setHasChapters(true);
            }
            emptyImageView.setVisibility(View.GONE);
        }
    }

    private Course parseCourse(String rawJson) {
        // Empty input returns null instead of reaching the JSON parser.
        if (StringUtils3.isEmpty(rawJson)) {
            return null;
        }

        Course course = null;

        try {
            JSONObject json = new JSONObject(rawJson);
            // The expected shape is {data:[course,...]}, and only the first element is used. A
            // missing or empty data array leaves the result null.
            JSONArray array = json.optJSONArray("data");
            if (array != null && array.length() > 0) {
                JSONObject courseJson = (JSONObject) array.get(0);
                course = new Course();
                // optString and optInt yield an empty string or 0 for absent keys. role,
                // description and infocontent are not among the fields that fetchCourse requests.
                course.id = courseJson.optString("id");
                course.role = courseJson.optInt("role");
                course.bbsid = courseJson.optString("bbsid");
                course.name = courseJson.optString("name");
                course.description = courseJson.optString("description");
                course.imageurl = courseJson.optString("imageurl");
                course.infocontent = courseJson.optString("infocontent");
                course.teacherfactor = courseJson.optString("teacherfactor");
                course.bulletformat = courseJson.optString("bulletformat");
                course.mappingcourseid = courseJson.optInt("mappingcourseid");
                course.jobcount = courseJson.optInt("jobcount");
                JSONObject knowledgeJson = courseJson.optJSONObject("knowledge");
                if (knowledgeJson != null) {
                    // Without knowledge.data the chapters parse from "[]" into an empty list.
                    // Without the knowledge object, chapterList stays as Course initialises it.
                    JSONArray chapterJson = knowledgeJson.optJSONArray("data");
                    Gson gson = GsonHelper.getGson();
                    List<Knowledge> chapter =
                            gson.fromJson(
                                    chapterJson == null ? "[]" : chapterJson.toString(),
                                    new KnowledgeLoadCallback(this).getType());
                    course.chapterList = new ArrayList<>();
                    course.chapterList.addAll(chapter);
                }
            }
            if (course != null) {
                // sortKnowledge runs only when a course was built, after its chapters are
                // attached.
                course.sortKnowledge();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return course;
    }

    private void submitSelection() {
        // The callback is optional; the activity finishes with RESULT_OK whether or not one is
        // registered.
        if (CourseSelectHolder.getInstance().getCallback() != null) {
            CourseSelectHolder.getInstance().getCallback()
                    .onKnowledgeSelected(course, selectedKnowledge);
        }
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void deselectChildren(Knowledge parent) {
        // The whole subtree is walked depth first and every descendant removed; the parent itself
        // stays selected.
        for (Knowledge knowledge : parent.childList) {
            selectedKnowledge.remove(knowledge);
            if (!knowledge.childList.isEmpty()) {
                deselectChildren(knowledge);
            }
        }
    }

    private void selectChildren(Knowledge parent) {
        for (Knowledge knowledge : parent.childList) {
            // Removing before adding keeps each chapter in the list once, since remove uses
            // equals, and moves it to the end. The parent is not added here.
            selectedKnowledge.remove(knowledge);
            selectedKnowledge.add(knowledge);
            if (!knowledge.childList.isEmpty()) {
                selectChildren(knowledge);
            }
        }
    }

    // Accessors used by the fragment's listener classes.
    public static int getEditMode(CourseChapterFragment fragment) {
        return fragment.editMode;
    }

    public static CourseChapterListAdapter getChapterAdapter(CourseChapterFragment fragment) {
        return fragment.chapterAdapter;
    }

    public static void updateChapterListOf(CourseChapterFragment fragment) {
        fragment.updateChapterList();
    }

    public static View getReloadView(CourseChapterFragment fragment) {
        return fragment.reloadView;
    }

    public static void fetchCourseOf(CourseChapterFragment fragment) {
        fragment.fetchCourse();
    }

    public static CToolbar getToolbar(CourseChapterFragment fragment) {
        return fragment.toolbar;
    }

    public static void submitSelectionOf(CourseChapterFragment fragment) {
        fragment.submitSelection();
    }

    public static void updateRightActionOf(CourseChapterFragment fragment) {
        fragment.updateRightAction();
    }

    public static ArrayList<Knowledge> getSelectedKnowledge(CourseChapterFragment fragment) {
        return fragment.selectedKnowledge;
    }

    public static View getLoadingView(CourseChapterFragment fragment) {
        return fragment.loadingView;
    }

    public static void openKnowledgeOf(CourseChapterFragment fragment, Knowledge knowledge) {
        fragment.openKnowledge(knowledge);
    }

    public static void selectChildrenOf(CourseChapterFragment fragment, Knowledge knowledge) {
        fragment.selectChildren(knowledge);
    }

    public static void deselectChildrenOf(CourseChapterFragment fragment, Knowledge knowledge) {
        fragment.deselectChildren(knowledge);
    }

    /**
     * The stored course is returned so a caller can assign it and use it in one expression.
     */
    public static Course setCourse(CourseChapterFragment fragment, Course course) {
        fragment.course = course;
        return course;
    }

    public static Course parseCourseOf(CourseChapterFragment fragment, String rawJson) {
        return fragment.parseCourse(rawJson);
    }
}
