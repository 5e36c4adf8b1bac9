/*
 * Lesson pages over a course chat. onCreateView reads bsId, wires the pager and the cover, and
 * starts one loader whose background step fetches the actives. onLoadFinished fills the shared
 * lessons list that LessonAdapter pages over, selects the first lesson and shows its place in the
 * hint. The touch and page listeners built here are given this fragment and reach its state only
 * through the static accessors, so they share the touch coordinates, selectedId and the views with
 * it. The views must exist before the load finishes, because results go straight into them.
 */
package app.misavio.listener;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.config.ApiCallbackHost;
import app.search.BaseFragment;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson's pages shown over the course chat ("bsId" in the arguments), as a small window or
 * full screen: a tap on the small window opens it full screen, and paging selects the lesson.
 */
public class ChatPresenter extends BaseFragment {

    /**
     * Loader id passed to initLoader; onLoadFinished destroys the loader again once its result has
     * arrived.
     */
    public static final int LESSON_LOADER_ID = 33029;
    private int bsId;
    /**
     * Touch positions and times, stored by the cover's touch listener through the static setters
     * below; this class never reads them itself.
     */
    private int downTime;
    private int downX;
    private int downY;
    private int upTime;
    private int upX;
    private int upY;
    /**
     * Id of the lesson on screen. It stays -1 until the first non-empty load, and the page change
     * listener moves it later through setSelectedId.
     */
    private int selectedId = -1;
    private ClickView clickView;
    private ViewPager viewPager;
    private TextView hintView;
    private View topBar;
    /**
     * Filled by onLoadFinished and read by LessonAdapter, by showPage and, through getLessons, by
     * the page listener. The adapter is notified after each change so the pager's count matches
     * the list.
     */
    private final List<LessonActive> lessons = new ArrayList<LessonActive>();
    private final LessonAdapter adapter = new LessonAdapter();

    public static ChatPresenter newInstance(Bundle args) {
        ChatPresenter fragment = new ChatPresenter();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cover over the pages: in the small window (mode 1) it keeps the touches from the pages,
     * full screen (mode 0) it lets them through.
     */
    public static class ClickView extends View {
        private int smallWindow;

        public ClickView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setSmallWindow(int smallWindow) {
            this.smallWindow = smallWindow;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Returning true consumes the touch, so the pages beneath never get it; returning
            // false leaves it to the views under the cover. A touch listener set on this view runs
            // before this method and can consume the event first.
            return smallWindow == 1;
        }
    }

    /** Loads the lesson's actives into the pager, then follows its paging. */
    public class LessonPagerListener implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * Handed to listeners that take the fragment, since they work through its static
         * accessors.
         */
        public final ChatPresenter presenter = ChatPresenter.this;

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getActivity(), args);
            loader.setOnLoadingListener(new DataLoader.OnLoadingListener() {
                @Override
                public void onLoadingInBackground(DataLoader loader, Result result) {
                    // Runs on the loader's worker thread and reads bsId from the field set in
                    // onCreateView, not from the loader's args.
                    result.setData(ApiCallbackHost.getActiveList(getActivity(), bsId));
                }
            });
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // Destroying the loader stops it from delivering the same result again, which would
            // otherwise append the lessons a second time.
            getLoaderManager().destroyLoader(loader.getId());
            List<LessonActive> list = (List<LessonActive>) data.getData();
            // With no actives the pager stays empty, selectedId stays -1 and the hint is left
            // untouched.
            if (list == null || list.isEmpty()) {
                return;
            }
            lessons.addAll(list);
            adapter.notifyDataSetChanged();
            // The page listener is added only once there are lessons to page through.
            viewPager.addOnPageChangeListener(new LessonPageChangeListener(this));
            // The pager opens on position 0, so the first lesson is the selected one.
            selectedId = lessons.get(0).getId();
            showPage(presenter, selectedId);
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** One page a lesson active, showing its page number. */
    private class LessonAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return lessons.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(container.getContext());
            // The page text is the active's getPptnum value.
            page.setText(String.valueOf(lessons.get(position).getPptnum()));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chat_presenter, container, false);
        // Without arguments bsId falls back to 0, and the load still runs with that value.
        bsId = getArguments() == null ? 0 : getArguments().getInt("bsId");
        viewPager = (ViewPager) root.findViewById(R.id.vpLesson);
        viewPager.setAdapter(adapter);
        hintView = (TextView) root.findViewById(R.id.tvLessonHint);
        topBar = root.findViewById(R.id.lesson_top);
        clickView = (ClickView) root.findViewById(R.id.lesson_cover);
        clickView.setOnTouchListener(new ChatTouchListener(this));
        Bundle args = new Bundle();
        args.putInt("bsId", bsId);
        // The args carry bsId for the loader. initLoader reuses an existing loader with this id or
        // creates one through LessonPagerListener.
        getLoaderManager().initLoader(LESSON_LOADER_ID, args, new LessonPagerListener());
        return root;
    }

    /** The user confirmed leaving the lesson's pages: they are taken off the chat. */
    public void confirm() {
        if (getFragmentManager() != null) {
            // getFragmentManager is null once the fragment is detached, and then nothing happens.
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Returns the live list, so callers see and change the same lessons the adapter shows.
     */
    public static List<LessonActive> getLessons(ChatPresenter presenter) {
        return presenter.lessons;
    }

    public static void setSelectedId(ChatPresenter presenter, int selectedId) {
        presenter.selectedId = selectedId;
    }

    public static int getCurrentLessonId(ChatPresenter presenter) {
        return presenter.selectedId;
    }

    /** Shows the place of the lesson with this id among the lessons, as "n/total". */
    public static void showPage(ChatPresenter presenter, int lessonId) {
        // Linear search by id. For example, ids 7, 9, 12 with lessonId 9 give "2/3". An id that is
        // not in the list leaves the hint as it was.
        for (int i = 0; i < presenter.lessons.size(); i++) {
            if (presenter.lessons.get(i).getId() == lessonId) {
                presenter.hintView.setText((i + 1) + "/" + presenter.lessons.size());
                presenter.hintView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }

    /** A touch on the full-screen pages shows the top bar again. */
    public static void onFullScreenTouch(ChatPresenter presenter) {
        presenter.topBar.setVisibility(View.VISIBLE);
    }

    public static ClickView getClickView(ChatPresenter presenter) {
        return presenter.clickView;
    }

    public static int getDownTime(ChatPresenter presenter) {
        return presenter.downTime;
    }

    public static void setDownTime(ChatPresenter presenter, int downTime) {
        presenter.downTime = downTime;
    }

    public static int getDownX(ChatPresenter presenter) {
        return presenter.downX;
    }

    public static void setDownX(ChatPresenter presenter, int downX) {
        presenter.downX = downX;
    }

    public static int getDownY(ChatPresenter presenter) {
        return presenter.downY;
    }

    public static void setDownY(ChatPresenter presenter, int downY) {
        presenter.downY = downY;
    }

    public static int getUpTime(ChatPresenter presenter) {
        return presenter.upTime;
    }

    public static void setUpTime(ChatPresenter presenter, int upTime) {
        presenter.upTime = upTime;
    }

    public static int getUpX(ChatPresenter presenter) {
        return presenter.upX;
    }

    public static void setUpX(ChatPresenter presenter, int upX) {
        presenter.upX = upX;
    }

    public static int getUpY(ChatPresenter presenter) {
        return presenter.upY;
    }

    public static void setUpY(ChatPresenter presenter, int upY) {
        presenter.upY = upY;
    }
}
