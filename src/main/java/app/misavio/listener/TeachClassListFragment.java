/*
 * Shows a course's lesson plans in a swipeable list and lets the user open, edit, delete or create
 * them. onCreateView reads the Course argument and builds the views. Each onResume restarts a
 * DataLoader that fetches through ApiCallbackHost in the background; its callback refills the
 * classes list and refreshes the adapter. A delete first stores the row in selectedClass, then
 * starts a second loader whose callback removes that object from the list. Static methods give
 * other classes access to this fragment's fields and private actions.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.TeachClass;
import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.fanzhou.to.TDataListOld;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.config.ToggleItem;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;
import app.search.BaseFragment;

public class TeachClassListFragment extends BaseFragment implements TeachClassAdapter.TeachClassListener {
    /**
     * The two ids keep the delete request and the lesson list request in separate LoaderManager
     * slots; deleteClassRemote and loadLessons use these same values as literals.
     */
    public static final int CLASS_LOADER_ID = 32818;
    public static final int LESSON_LOADER_ID = 32817;
    public static final int MODE_PUBLISH = 1;
    public static final int MODE_QR_CODE = 2;
    /**
     * Set in onAttach and used as the Context for loaders, toasts, the dialog and navigation.
     */
    public Activity activity;
    public TeachClassAdapter adapter;
    public Course course;
    /**
     * List handed to the adapter; the loader callbacks clear, fill or remove from it and then call
     * notifyDataSetChanged.
     */
    public List<TeachClass> classes = new ArrayList();
    /**
     * Footer holding the add-lesson button; it stays hidden until a lesson load returns non-null
     * data.
     */
    public View footerView;
    public Handler handler = new Handler();
    public Button leftButton;
    public View loadingView;
    public SwipeListView listView;
    /**
     * Passed into each ApiCallbackHost fetch made on a loader's background thread.
     */
    public ApiCallbackHost.AdapterListener dataLoaderListener = new ResultPostListener(this);
    /**
     * Row picked for deletion. Both the background fetch and the completion callback read it, so a
     * second delete started before the first finishes replaces it.
     */
    public TeachClass selectedClass;
    public Button rightButton;
    public Button rightButton2;
    public View titleBar;
    public TextView titleView;

    /**
     * Callbacks for the delete request: the loader runs ClassLessonLoadingListener in the
     * background and delivers its result as a ToggleItem.
     */
    private final class TeachClassDeleteLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public TeachClassDeleteLoaderCallbacks() {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(TeachClassListFragment.this.activity, args);
            loader.setOnLoadingListener(new ClassLessonLoadingListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            ToggleItem data = (ToggleItem) result.getData();
            TeachClassListFragment.this.loadingView.setVisibility(View.GONE);
            // When enabled is true the selected row is dropped from the list; otherwise the item's
            // label is shown as a message and the list is unchanged.
            if (data.enabled) {
                TeachClassListFragment.this.classes.remove(TeachClassListFragment.this.selectedClass);
                TeachClassListFragment.this.adapter.notifyDataSetChanged();
            } else {
                ToastUtils2.showMessage(TeachClassListFragment.this.activity, data.label);
            }
            // Destroying the finished loader keeps LoaderManager from delivering this result again
            // and lets the next initLoader with this id build a new loader.
            TeachClassListFragment.this.getLoaderManager().destroyLoader(loader.getId());
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Runs on the loader's background thread and reads selectedClass at that moment, so the field
     * has to be set before initLoader is called.
     */
    public class ClassLessonLoadingListener implements DataLoader.OnLoadingListener {
        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            result.setData(ApiCallbackHost.fetchClassLessons(TeachClassListFragment.this.activity, TeachClassListFragment.this.selectedClass.id, TeachClassListFragment.this.dataLoaderListener));
        }
    }

    @NBSInstrumented
    private final class FragmentViewClickListener implements View.OnClickListener {
        public FragmentViewClickListener() {
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int id = v.getId();
            if (id == R.id.add_lesson) {
                if (!CommonUtils.isFastClick()) {
                    TeachClassListFragment.this.openCreateLessonPage();
                }
            } else if (id == R.id.btnLeft) {
                TeachClassListFragment.this.onBackPressed();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Callbacks for the lesson list request, whose result arrives as a TDataListOld.
     */
    private final class LessonListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public LessonListLoaderCallbacks() {
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(TeachClassListFragment.this.activity, args);
            loader.setOnLoadingListener(new CourseLessonLoadingListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            TDataListOld data = (TDataListOld) result.getData();
            TeachClassListFragment.this.loadingView.setVisibility(View.GONE);
            // A null result leaves the list and footer untouched; a non-null one reveals the
            // footer even when isResult is false and only the message is shown.
            if (data != null) {
                TeachClassListFragment.this.footerView.setVisibility(View.VISIBLE);
                if (data.isResult()) {
                    // The list is replaced rather than appended to, so repeated loads on each
                    // resume never duplicate rows.
                    TeachClassListFragment.this.classes.clear();
                    TeachClassListFragment.this.classes.addAll(data.getData());
                    TeachClassListFragment.this.adapter.notifyDataSetChanged();
                } else {
                    ToastUtils2.showMessage(TeachClassListFragment.this.activity, data.getMsg());
                }
            }
            TeachClassListFragment.this.getLoaderManager().destroyLoader(loader.getId());
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /**
     * Builds the lesson request on the background thread from the current account's puid and the
     * fragment's course.
     */
    public class CourseLessonLoadingListener implements DataLoader.OnLoadingListener {
        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
            result.setData(ApiCallbackHost.fetchLessons(TeachClassListFragment.this.activity, puid, TeachClassListFragment.this.dataLoaderListener, TeachClassListFragment.this.course));
        }
    }

    /**
     * The bundle must carry a Parcelable Course under "course", or onCreateView shows a toast and
     * backs out; an optional int "toolBar" controls the title bar.
     */
    public static TeachClassListFragment newInstance(Bundle args) {
        TeachClassListFragment fragment = new TeachClassListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These static methods expose private actions and fields to other classes that hold a
     * reference to the fragment.
     */
    public static void openClassUrl(TeachClassListFragment fragment, TeachClass clazz) {
        fragment.openClassUrlInternal(clazz);
    }

    public static void deleteClass(TeachClassListFragment fragment, TeachClass clazz) {
        fragment.deleteClassRemote(clazz);
    }

    public static void openCreateLesson(TeachClassListFragment fragment) {
        fragment.openCreateLessonPage();
    }

    public static TeachClass getSelectedClass(TeachClassListFragment fragment) {
        return fragment.selectedClass;
    }

    public static Handler getHandler(TeachClassListFragment fragment) {
        return fragment.handler;
    }

    public static Activity getHostActivity(TeachClassListFragment fragment) {
        return fragment.activity;
    }

    public static View getLoadingView(TeachClassListFragment fragment) {
        return fragment.loadingView;
    }

    public static View getFooterView(TeachClassListFragment fragment) {
        return fragment.footerView;
    }

    /**
     * Returns the field itself, so a caller that changes the list must notify the adapter
     * afterwards.
     */
    public static List getClasses(TeachClassListFragment fragment) {
        return fragment.classes;
    }

    public static TeachClassAdapter getAdapter(TeachClassListFragment fragment) {
        return fragment.adapter;
    }

    public static ApiCallbackHost.AdapterListener getDataLoaderListener(TeachClassListFragment fragment) {
        return fragment.dataLoaderListener;
    }

    public static Course getCourse(TeachClassListFragment fragment) {
        return fragment.course;
    }

    /**
     * Needs footerView already inflated, because the footer is added to the list before setAdapter
     * is called here.
     */
    private void initView(View rootView) {
        this.titleBar = rootView.findViewById(R.id.viewTitleBar);
        // Every button gets a FragmentViewClickListener, which reacts only to add_lesson and
        // btnLeft, so taps on the title bar and the hidden right buttons do nothing.
        this.titleBar.setOnClickListener(new FragmentViewClickListener());
        this.leftButton = (Button) rootView.findViewById(R.id.btnLeft);
        this.leftButton.setOnClickListener(new FragmentViewClickListener());
        this.titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        this.titleView.setText("教案");
        this.rightButton = (Button) rootView.findViewById(R.id.btnRight);
        this.rightButton.setOnClickListener(new FragmentViewClickListener());
        this.rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(com.fanzhou.R.drawable.home_menu_left), null);
        this.rightButton.setVisibility(View.GONE);
        this.rightButton2 = (Button) rootView.findViewById(R.id.btnRight2);
        this.rightButton2.setOnClickListener(new FragmentViewClickListener());
        this.rightButton2.setVisibility(View.GONE);
        this.listView = (SwipeListView) rootView.findViewById(R.id.lvLesson);
        // Rows open by swipe only, not by long press; onItemEdit and onItemDelete close them
        // again.
        this.listView.setSwipeMode(SwipeListView.SWIPE_MODE);
        this.listView.setOpenOnLongPress(false);
        this.listView.addFooterView(this.footerView);
        this.listView.setOnItemClickListener(new TeachClassItemClickListener(this));
        this.adapter = new TeachClassAdapter(this.activity, this.classes);
        // The fragment itself receives the adapter's onItemEdit and onItemDelete calls.
        this.adapter.setListener(this);
        this.listView.setAdapter(this.adapter);
        this.loadingView = rootView.findViewById(R.id.viewLoading);
        // The loading view starts visible and is hidden by whichever loader callback finishes.
        this.loadingView.setVisibility(View.VISIBLE);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A toolBar value of 2 hides the title bar and any other value shows it; with no arguments
        // the layout's own visibility stands.
        if (args.getInt("toolBar") == 2) {
            this.titleBar.setVisibility(View.GONE);
        } else {
            this.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container no view is built; loadingView then stays null, so onResume skips
        // loading.
        if (container == null) {
            return null;
        }
        Bundle args = getArguments();
        if (args != null) {
            this.course = (Course) args.getParcelable("course");
        }
        // Without a course no request URL can be built, so the fragment shows a toast, asks the
        // activity to go back and returns no view.
        if (this.course == null) {
            Toast.makeText(this.activity, "未获取到参数", Toast.LENGTH_SHORT).show();
            this.activity.onBackPressed();
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_lesson_list, container, false);
        // Inflated before initView, which attaches it to the list.
        this.footerView = inflater.inflate(R.layout.teacher_course_detail_footer, null);
        ((TextView) this.footerView.findViewById(R.id.add_lesson)).setOnClickListener(new FragmentViewClickListener());
        initView(view);
        this.footerView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public boolean onBackPressed() {
        // Pops one back stack entry and returns true, or returns false on an empty stack so the
        // caller handles back itself.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            return false;
        }
        fragmentManager.popBackStack();
        return true;
    }

    @Override
    public boolean canGoBack() {
        // Behaves exactly like onBackPressed: a non-empty back stack is popped here, not only
        // inspected.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() <= 0) {
            return false;
        }
        fragmentManager.popBackStack();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a created view or a course there is nothing to load.
        if (this.loadingView == null || this.course == null) {
            return;
        }
        loadLessons();
    }

    /**
     * Destroying the old loader first makes initLoader create a new one instead of handing back
     * the cached result, so every resume fetches again.
     */
    private void loadLessons() {
        this.loadingView.setVisibility(View.VISIBLE);
        getLoaderManager().destroyLoader(32817);
        Bundle args = new Bundle();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // The first format argument is the puid and the second the course id.
        args.putString("apiUrl", String.format(ApiUrls.planListUrl(), new Object[]{puid, this.course.id}));
        getLoaderManager().initLoader(32817, args, new LessonListLoaderCallbacks());
    }

    @Override
    public void onItemEdit(TeachClass clazz) {
        // Format arguments are puid, course id, plan id and fid, in the URL's order.
        CourseNavigatorProxy.getInstance().openCourseSection((Context) this.activity, "", 2, String.format(ApiUrls.jumpPlanTpUrl(), new Object[]{AccountManager.getInstance().getCurrentAccount().getPuid(), this.course.id, clazz.id, AccountManager.getInstance().getCurrentAccount().getFid()}));
        // The swiped row is closed once navigation has started, so it is not left open when the
        // user returns.
        this.listView.closeOpenedItems();
    }

    @Override
    public void onItemDelete(TeachClass clazz) {
        // The row is closed first; deletion starts only when the dialog's confirm button runs
        // TeachClassConfirmListener, and the cancel button has no listener.
        this.listView.closeOpenedItems();
        CustomDialog dialog = new CustomDialog(this.activity);
        dialog.setMessageText("确认删除此课件？").setOkButton(com.fanzhou.R.string.dialog_confirm_button, new TeachClassConfirmListener(this, clazz)).setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
        dialog.show();
    }

    /**
     * A null class is ignored. Otherwise parameters are joined with "&", so clazz.url must already
     * carry a query string; st is the current time in milliseconds.
     */
    private void openClassUrlInternal(TeachClass clazz) {
        if (clazz != null) {
            CourseNavigatorProxy.getInstance().openCourseSection((Context) this.activity, (String) null, 2, clazz.url + "&uid=" + AccountManager.getInstance().getCurrentAccount().getPuid() + "&courseId=" + this.course.id + "&st=" + System.currentTimeMillis());
        }
    }

    /**
     * Order matters: the previous delete loader is destroyed and selectedClass is set before
     * initLoader, so the new request and its callback both work on this class; the URL takes only
     * the class id.
     */
    private void deleteClassRemote(TeachClass clazz) {
        this.loadingView.setVisibility(View.VISIBLE);
        getLoaderManager().destroyLoader(32818);
        Bundle args = new Bundle();
        this.selectedClass = clazz;
        args.putString("apiUrl", String.format(ApiUrls.deletePlanTpUrl(), new Object[]{clazz.id}));
        getLoaderManager().initLoader(32818, args, new TeachClassDeleteLoaderCallbacks());
    }

    /**
     * Reached through the footer's add_lesson button, which is guarded against fast repeated
     * clicks, and through openCreateLesson.
     */
    private void openCreateLessonPage() {
        // Arguments are puid then course id, as in onItemEdit, with an empty plan id.
        CourseNavigatorProxy.getInstance().openCourseSection((Context) this.activity, "", 2, String.format(ApiUrls.jumpPlanTpUrl(), new Object[]{AccountManager.getInstance().getCurrentAccount().getPuid(), this.course.id, "", AccountManager.getInstance().getCurrentAccount().getFid()}));
    }
}
