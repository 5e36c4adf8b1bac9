/*
 * Shows the teaching plans of one course in a swipeable list and lets the teacher open, add, edit
 * and delete them. onAttach keeps the activity, onCreateView reads the course argument and builds
 * the views, and onResume reloads the list each time the fragment becomes visible. Loading and
 * deleting each run through their own loader: the callbacks create a DataLoader whose loading
 * listener calls ApiCallbackHost in the background, and onLoadFinished updates the shared lessons
 * list and hides loadingView. Add and edit build a URL from the course, account and lesson ids and
 * open it through CourseNavigatorProxy.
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

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.config.ToggleItem;
import app.common.dialog.CustomDialog;
import app.common.util.ToastUtils2;
import app.course.data.CourseNavigatorProxy;
import app.search.BaseFragment;

import com.android.common.utils.CommonUtils;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Lesson;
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

public class LessonListFragment extends BaseFragment implements LessonAdapter.LessonActionListener
{
  /**
   * Separate loader ids keep the list request and the delete request apart in this fragment's
   * LoaderManager, so one never replaces the other.
   */
  public static final int LOADER_LESSON_LIST = 32817;
  public static final int LOADER_LESSON_DELETE = 32818;

  public static final int TYPE_ADD = 1;
  public static final int TYPE_EDIT = 2;

  public View titleBar;
  public Button btnBack;
  public TextView titleText;
  public Button btnMenu;

  public Button btnSecondary;

  public SwipeListView lessonList;
  public LessonAdapter lessonAdapter;
  public View footerView;
  public View loadingView;

  /**
   * Set in onAttach and used as the Context for loaders, dialogs, toasts and navigation, so those
   * calls need the fragment to be attached.
   */
  public Activity activity;
  public Course course;
  /**
   * Backs lessonAdapter and is changed in place (clear and addAll, remove), so the adapter keeps
   * the same list and only needs notifyDataSetChanged.
   */
  public List<Lesson> lessons = new ArrayList<>();
  public Handler handler = new Handler();
  /**
   * Passed to each ApiCallbackHost call made by the background loading listeners.
   */
  public ApiCallbackHost.AdapterListener dataCallback = new JsonResultListener(this);
  /**
   * Lesson awaiting deletion. requestDeleteLesson writes it, DeleteLoadingListener reads it in the
   * background and DeleteLoaderCallbacks reads it when the result arrives; a second delete before
   * the first finishes overwrites it.
   */
  public Lesson pendingLesson;

  /**
   * Static bridges that let other classes reach the private openLessonUrl and requestDeleteLesson.
   */
  public static void showLesson(LessonListFragment fragment, Lesson lesson)
  {
    fragment.openLessonUrl(lesson);
  }

  public static void removeLesson(LessonListFragment fragment, Lesson lesson)
  {
    fragment.requestDeleteLesson(lesson);
  }

  /**
   * footerView must already be inflated, since it is added to the list here; onCreateView inflates
   * it before calling this.
   */
  private void initView(View view)
  {
    titleBar = view.findViewById(R.id.viewTitleBar);
    // titleBar, btnMenu and btnSecondary share ClickHandler, but it acts only on add_lesson and
    // btnLeft, so clicks on the other views do nothing.
    titleBar.setOnClickListener(new ClickHandler());

    btnBack = (Button) view.findViewById(R.id.btnLeft);
    btnBack.setOnClickListener(new ClickHandler());

    titleText = (TextView) view.findViewById(R.id.tvTitle);
    titleText.setText("教案");

    btnMenu = (Button) view.findViewById(R.id.btnRight);
    btnMenu.setOnClickListener(new ClickHandler());
    btnMenu.setCompoundDrawablesWithIntrinsicBounds(null, null
        , getResources().getDrawable(com.fanzhou.R.drawable.home_menu_left), null);
    btnMenu.setVisibility(View.GONE);

    btnSecondary = (Button) view.findViewById(R.id.btnRight2);
    btnSecondary.setOnClickListener(new ClickHandler());
    btnSecondary.setVisibility(View.GONE);

    lessonList = (SwipeListView) view.findViewById(R.id.lvLesson);
    lessonList.setSwipeMode(SwipeListView.SWIPE_MODE_DEFAULT);
    lessonList.setOpenOnLongPress(false);
    // The footer is added before setAdapter, which older ListView versions require.
    lessonList.addFooterView(footerView);
    lessonList.setOnItemClickListener(new LessonItemClickListener(this));
    lessonAdapter = new LessonAdapter(activity, lessons);
    lessonAdapter.setListener(this);
    lessonList.setAdapter(lessonAdapter);

    loadingView = view.findViewById(R.id.viewLoading);
    loadingView.setVisibility(View.VISIBLE);

    // A toolBar argument of 2 hides the title bar and any other value shows it; a missing key
    // reads as 0, and with no arguments at all the layout's own visibility is left as it is.
    Bundle bundle = getArguments();
    if (bundle != null)
    {
      int type = bundle.getInt("toolBar");
      if (type == 2)
      {
        titleBar.setVisibility(View.GONE);
      } else
      {
        titleBar.setVisibility(View.VISIBLE);
      }
    }
  }

  public static LessonListFragment newInstance(Bundle args)
  {
    LessonListFragment fragment = new LessonListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Builds the same URL as onEdit but puts an empty lesson id in the last slot; for course 12 the
   * format receives (12, puid, fid, "").
   */
  private void openAddLessonPage()
  {
    CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
    String url = String.format(ApiUrls.jumpTpUrl(), course.id, AccountManager.getInstance().getCurrentAccount().getPuid(),
        AccountManager.getInstance().getCurrentAccount().getFid(), "");
    navigator.openCourseSection((Context) activity, "", 2, url);
  }

  /**
   * Destroying the loader before initLoader forces a new load; initLoader alone would reuse an
   * existing loader with the same id and redeliver its old result. The background listener fetches
   * by course, not from the apiUrl placed in args.
   */
  private void loadLessons()
  {
    loadingView.setVisibility(View.VISIBLE);
    getLoaderManager().destroyLoader(LOADER_LESSON_LIST);
    Bundle args = new Bundle();
    String userId = AccountManager.getInstance().getCurrentAccount().getPuid();
    args.putString("apiUrl", String.format(ApiUrls.teachingPlanListUrl(), userId, course.id));
    getLoaderManager().initLoader(LOADER_LESSON_LIST, args, new LessonLoaderCallbacks());
  }

  @Override
  public boolean canGoBack()
  {
    FragmentManager fm = getFragmentManager();
    return fm.getBackStackEntryCount() > 0;
  }

  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    this.activity = activity;
  }

  /**
   * Pops one back-stack entry if there is one and reports true; false lets the host handle the
   * back press.
   */
  @Override
  public boolean onBackPressed()
  {
    FragmentManager fm = getFragmentManager();
    if (fm.getBackStackEntryCount() > 0)
    {
      fm.popBackStack();
      return true;
    }
    return false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    // With no container nothing is built, so course, footerView and loadingView stay null.
    if (container == null) return null;
    Bundle args = getArguments();
    if (args != null)
    {
      course = args.getParcelable("course");
    }

    // Without a course the fragment shows a toast, backs out and returns no view; loadingView then
    // stays null, which is how onResume skips loading.
    if (course == null)
    {
      Toast.makeText(activity, "未获取到参数", Toast.LENGTH_SHORT).show();
      activity.onBackPressed();
      return null;
    }
    View rootView = inflater.inflate(R.layout.fragment_lesson_list, container, false);
    footerView = inflater.inflate(R.layout.teacher_course_detail_footer, null);
    (footerView.findViewById(R.id.add_lesson)).setOnClickListener(new ClickHandler());
    initView(rootView);
    // The footer stays hidden until the first non-null list response arrives.
    footerView.setVisibility(View.GONE);
    return rootView;
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Reloads on every resume, so the list is fetched again after returning from the add or edit
    // page; the null check skips this when no view was built.
    if (loadingView != null)
    {
      loadLessons();
    }
  }

  private void requestDeleteLesson(Lesson lesson)
  {
    loadingView.setVisibility(View.VISIBLE);
    // Uses the same destroy-then-init pattern as loadLessons, so each delete gets a fresh request.
    // pendingLesson is set before initLoader because the background listener reads it.
    getLoaderManager().destroyLoader(LOADER_LESSON_DELETE);
    Bundle args = new Bundle();
    pendingLesson = lesson;
    args.putString("apiUrl", String.format(ApiUrls.deleteTeachingPlanUrl(), lesson.id));
    getLoaderManager().initLoader(LOADER_LESSON_DELETE, args, new DeleteLoaderCallbacks());
  }

  private void openLessonUrl(Lesson lesson)
  {
    // A null lesson is ignored; otherwise the lesson's own url is opened with a null title.
    if (lesson != null)
    {
      CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
      String url = lesson.url;
      navigator.openCourseSection((Context) activity, (String) null, 2, url);
    }
  }

  @Override
  public void onEdit(Lesson lesson)
  {
    CourseNavigatorProxy navigator = CourseNavigatorProxy.getInstance();
    String url = String.format(ApiUrls.jumpTpUrl(), course.id, AccountManager.getInstance().getCurrentAccount().getPuid(),
        AccountManager.getInstance().getCurrentAccount().getFid(), lesson.id);
    navigator.openCourseSection((Context) activity, "", 2, url);
    // The swiped-open row is closed after navigation starts, so it is no longer open when the user
    // comes back.
    lessonList.closeOpenedItems();
  }

  @Override
  public void onDelete(Lesson lesson)
  {
    // Nothing is deleted here: the swiped row is closed and a confirmation dialog is shown, whose
    // OK button is handed to LessonRemoveListener with this lesson while cancel does nothing.
    lessonList.closeOpenedItems();
    CustomDialog dialog = new CustomDialog(activity);
    dialog.setMessageText("确认删除此教案？")
        .setOkButton(com.fanzhou.R.string.dialog_confirm_button, new LessonRemoveListener(this, lesson))
        .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
    dialog.show();
  }

  private final class DeleteLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result>
  {
    @Override
    public void onLoadFinished(Loader<Result> loader, Result result)
    {
      // The result is read as a ToggleItem. If enabled is true, pendingLesson is removed from the
      // list; otherwise its label is shown as a message and the list is kept.
      ToggleItem item = (ToggleItem) result.getData();
      loadingView.setVisibility(View.GONE);
      if (item.enabled)
      {
        lessons.remove(pendingLesson);
        lessonAdapter.notifyDataSetChanged();
      } else
      {
        ToastUtils2.showMessage(activity, item.label);
      }
      // The loader is destroyed once its result is handled, so the result is not delivered again
      // and the next request builds a new loader.
      getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args)
    {
      DataLoader loader = new DataLoader(activity, args);
      loader.setOnLoadingListener(new DeleteLoadingListener());
      return loader;
    }

    @Override
    public void onLoaderReset(Loader<Result> loader)
    {
    }
  }

  public class DeleteLoadingListener implements DataLoader.OnLoadingListener
  {
    @Override
    public void onLoadingInBackground(DataLoader loader, Result result)
    {
      // Runs off the main thread inside the DataLoader and deletes by pendingLesson.id rather than
      // by the apiUrl in args.
      ToggleItem data = ApiCallbackHost.deleteLesson(activity, pendingLesson.id, dataCallback);
      result.setData(data);
    }
  }

  private final class LessonLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result>
  {
    @Override
    public void onLoadFinished(Loader<Result> loader, Result result)
    {
      TDataListOld dataList = (TDataListOld) result.getData();
      loadingView.setVisibility(View.GONE);
      // A null result only hides the loading view. A non-null one shows the footer even when
      // isResult is false; in that case its msg is shown and the current lessons are kept.
      if (dataList != null)
      {
        footerView.setVisibility(View.VISIBLE);
        if (dataList.isResult())
        {
          // Replaces rather than appends, so repeated resumes do not duplicate rows.
          lessons.clear();
          lessons.addAll(dataList.getData());
          lessonAdapter.notifyDataSetChanged();
        } else
        {
          ToastUtils2.showMessage(activity, dataList.getMsg());
        }
      }
      getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public Loader<Result> onCreateLoader(int id, Bundle args)
    {
      DataLoader loader = new DataLoader(activity, args);
      loader.setOnLoadingListener(new LessonLoadingListener());
      return loader;
    }

    @Override
    public void onLoaderReset(Loader<Result> loader)
    {
    }
  }

  public class LessonLoadingListener implements DataLoader.OnLoadingListener
  {
    @Override
    public void onLoadingInBackground(DataLoader loader, Result result)
    {
      // Fetches the lessons for the course on the loader's background thread.
      TDataListOld dataList = ApiCallbackHost.fetchLessonList(activity, dataCallback, course);
      result.setData(dataList);
    }
  }

  @NBSInstrumented
  private final class ClickHandler implements View.OnClickListener
  {
    @Override
    public void onClick(View v)
    {
      NBSActionInstrumentation.onClickEventEnter(v, this);
      int vId = v.getId();
      if (vId == R.id.add_lesson)
      {
        // isFastClick stops a quick double tap from opening the add page twice.
        if (!CommonUtils.isFastClick())
        {
          openAddLessonPage();
        }
      } else if (vId == R.id.btnLeft)
      {
        onBackPressed();
      }
      NBSActionInstrumentation.onClickEventExit();
    }
  }
}
