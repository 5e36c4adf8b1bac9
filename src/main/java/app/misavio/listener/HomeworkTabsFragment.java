/*
 * Shows a live lesson screen as a pager of slide pages and follows the teacher's current slide by
 * polling. onCreateView reads the arguments, builds the pager and starts the list load. When the
 * list arrives, one page fragment is built per activity, and the polling load for the current
 * activity starts. Every finished poll moves the pager to that activity's sort, or leaves the
 * screen once the class is over. Each poll then schedules the next one. activeList and fragments
 * share indices, and the pager adapter reads fragments, so the two lists must be rebuilt together.
 */
package app.misavio.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.search.BaseFragment;

import com.elnoren.misavio.common.model.LessonActive;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ui.CourseChatActivity;
import com.elnoren.mobile.group.ui.ImageViewPager;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;
import com.fanzhou.loader.support.DataLoader;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomeworkTabsFragment extends BaseFragment implements app.group.listener2.HideableViewOwner {

    /**
     * PPT_LOADER_ID drives the current-activity poll through ActiveLoaderCallbacks.
     * ACTIVE_LOADER_ID drives the one-time list load through SlideLoaderCallbacks.
     */
    public static final int PPT_LOADER_ID = 33025;
    public static final int ACTIVE_LOADER_ID = 33027;
    private Context context;
    private int bsId;
    /**
     * PPTid
     */
    private int pptId;
    /**
     * maxSort only grows: it holds the highest active sort seen while the class is running.
     */
    private int maxSort = 0;
    /**
     * currentSort is 1-based, so pager page = currentSort - 1.
     */
    private int currentSort = 0;
    private int cachedSort = 0;
    /**
     * Lets the first current-activity fetch run at once; later fetches wait two seconds first.
     */
    private boolean firstLoad = true;
    private int pageIndex = 0;
    private int lastPage = 0;
    private String clazzId;
    private int loadCount = 0;
    private int pendingSort = 0;
    private int pendingIndex = 0;
    private ImageViewPager viewPager;
    private RelativeLayout topBar;
    private PptPagerAdapter adapter;

    private Handler mHandler = new Handler();
    /**
     * Posted five seconds after initView.
     */
    private Runnable mTask = new HideViewRunnable(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);
    private List<LessonActive> activeList = new ArrayList<LessonActive>();
    private List<Fragment> fragments = new ArrayList<Fragment>();
    private int pageOffset = 0;
    private int lastTotal = 0;
    private int totalCount = 0;
    /**
     * Read from the "sffxs" argument, defaulting to 0. At 0 the pager takes no touch, jumps
     * without animation, and type "26" activities show an empty page.
     */
    private int noTouchMode = 0;


    /**
     * Arguments read by onCreateView: "bsId", "pptId", "clazzid" and "sffxs". Without them no view
     * is built.
     */
    public static HomeworkTabsFragment newInstance(Bundle args) {
        HomeworkTabsFragment fragment = new HomeworkTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NBSInstrumented
    class ExitClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            int resId = v.getId();
            // Only the exit button reacts; it asks for confirmation before leaving.
            if (resId == R.id.exit_ppt) {
                CustomDialog dialog = new CustomDialog(context);
                dialog.setMessageText(getString(R.string.course_screen_isexitcourse))
                        .setOkButton(com.fanzhou.R.string.dialog_confirm_button, new ExitConfirmListener())
                        .setCancelButton(com.fanzhou.R.string.dialog_cancel_button, null);
                dialog.show();
            }
            NBSActionInstrumentation.onClickEventExit();
        }

        class ExitConfirmListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                // Records bsId in the activity's db before asking the activity to exit the screen.
                CourseChatActivity.db.add(bsId);
                ((CourseChatActivity) getActivity()).exitScreen(false, -1);
            }
        }
    }

    private final class SlideLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(context, args);
            loader.setOnLoadingListener(new SlideDataLoadingListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            // Destroyed right away, so a later initLoader with this id builds a new loader instead
            // of returning this result again.
            getLoaderManager().destroyLoader(loader.getId());
            ArrayList<LessonActive> list = (ArrayList<LessonActive>) data.getData();
            // A null or empty list leaves the pages as they were, and the current-activity poll is
            // not started from here.
            if (list != null && list.size() != 0) {

                ((CourseChatActivity) getActivity()).onPptListLoaded();

                // The list replaces earlier entries, so pages stay index-aligned with activeList.
                activeList.clear();
                fragments.clear();
                activeList.addAll(list);

                for (int i = 0; i < activeList.size(); i++) {
                    LessonActive active = activeList.get(i);
                    BaseFragment fragment;
                    // Type "26" becomes an empty page when noTouchMode is 0, else a
                    // PptPageFragment. Type "5" becomes a PptPreviewFragment. Every other type
                    // becomes an embedded web page. Both slide fragments get their index and the
                    // list size.
                    if ((StringUtils3.isEqual(active.getActive_type(), "26"))) {
                        if (0 == noTouchMode) {
                            fragment = EmptyStateFragment.newInstance(null);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("active", active);
                            bundle.putInt("offset", i);
                            bundle.putInt("totalCount", activeList.size());
                            fragment = PptPageFragment.newInstance(bundle);
                        }
                    } else if ((StringUtils3.isEqual(active.getActive_type(), "5"))) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("active", active);
                        bundle.putInt("offset", i);
                        bundle.putInt("totalCount", activeList.size());
                        fragment = PptPreviewFragment.newInstance(bundle);
                    } else {
                        WebViewerParams params = new WebViewerParams();
                        params.setShowBackBtnOnFrontPage(1);
                        params.setShowCloseBtnOnForwardPage(0);
                        params.setUseClientTool(1);
                        String jurl = active.getJurl();
                        // The URL's tid parameter carries the account uid, and its uid parameter
                        // carries the puid.
                        String uid = AccountManager.getInstance().getCurrentAccount()
                                .getUid();
                        String puid = AccountManager.getInstance().getCurrentAccount()
                                .getPuid();
                        // Picks the separator so the parameters join a URL either with or without
                        // a query: "page?a=1" becomes "page?a=1&tid=…", and "page" becomes
                        // "page?tid=…".
                        if (jurl.contains("?")) {
                            jurl = jurl + "&";
                        } else {
                            jurl = jurl + "?";
                        }
                        params.setUrl(jurl + "tid=" + uid + "&uid=" + puid);
                        params.setTitle("");
                        fragment = WebAppViewerFragment.newInstance(params);
                        ((WebAppViewerFragment) fragment).setEmbedded(true);
                    }
                    fragments.add(fragment);
                }

                // The adapter is notified only after fragments is complete, so it counts the new
                // pages before the poll moves the pager.
                adapter.notifyDataSetChanged();
                loadPptPage();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    private class SlideDataLoadingListener implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            // Runs on the loader's background thread and fetches the activity list for bsId.
            result.setData(ApiCallbackHost.getActiveList(context, bsId));
        }
    }

    private final class ActiveLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            DataLoader loader = new DataLoader(getActivity(), args);
            loader.setOnLoadingListener(new ActiveDataLoadingListener());
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result data) {
            LessonActive active = (LessonActive) data.getData();
            if (null != active) {
                // While the class is running, the pager follows the active sort. Example: sort 3
                // moves to page 2. When noTouchMode is 0 it jumps; otherwise it scrolls smoothly.
                if (active.isbegins()) {
                    int activeSort = active.getActive_sort();
                    // The pager is moved only when the sort changes, so an unchanged sort on
                    // repeated polls leaves the user's position alone.
                    if (activeSort != currentSort) {
                        currentSort = activeSort;
                        if (0 == noTouchMode) {
                            viewPager.setCurrentItem(currentSort - 1, false);
                        } else {
                            viewPager.setCurrentItem(currentSort - 1);
                        }
                    }
                    if (activeSort > maxSort) {
                        maxSort = activeSort;
                    }
                } else {
                    ((CourseChatActivity) getActivity()).removeScreenFragment(HomeworkTabsFragment.this);
                    ToastUtils2.showText(getActivity(), getString(R.string.course_screen_classover));
                }
            }
            // Each finished poll starts the next, so polling continues as long as results arrive.
            // The pace comes from the two-second wait in ActiveDataLoadingListener.
            getLoaderManager().destroyLoader(loader.getId());
            loadPptPage();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {

        }
    }

    public class ActiveDataLoadingListener implements DataLoader.OnLoadingListener {

        @Override
        public void onLoadingInBackground(DataLoader loader, Result result) {
            try {
                // Delays every fetch after the first by two seconds, which sets the polling
                // interval.
                if (!firstLoad) {
                    Thread.sleep(2000);
                }
                firstLoad = false;
                String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
                result.setData(ApiCallbackHost.getCurrentActive(getActivity(), bsId, puid, clazzId));
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Serves pages straight from fragments, so its count and items follow that list.
     */
    private class PptPagerAdapter extends FragmentPagerAdapter {

        PptPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void initView(View root) {
        viewPager = (ImageViewPager) root.findViewById(R.id.vpImage);
        adapter = new PptPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (0 == noTouchMode) {
            // When noTouchMode is 0, swiping is disabled and the page changes only through the
            // poll.
            viewPager.setNoTouch(true);
        }
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        topBar = (RelativeLayout) root.findViewById(R.id.ppt_top);

        // Touches on the cover view go to ChatTouchListener2, which is given this fragment.
        root.findViewById(R.id.cover).setOnTouchListener(new ChatTouchListener2(this));
        Button back = (Button) root.findViewById(R.id.exit_ppt);
        back.setText(getString(R.string.course_screen_exit));
        back.setOnClickListener(new ExitClickListener());
        mHandler.postDelayed(mTask, 5000);
    }

    /**
     * Destroying first makes initLoader start a new load even if one with this id already exists.
     */
    private void loadActiveList() {
        getLoaderManager().destroyLoader(ACTIVE_LOADER_ID);
        Bundle args = new Bundle();
        String url = String.format(ApiUrls.activeListUrl(), bsId);
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(ACTIVE_LOADER_ID, args, new SlideLoaderCallbacks());
    }

    private void loadPptPage() {
        getLoaderManager().destroyLoader(PPT_LOADER_ID);
        Bundle args = new Bundle();
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        // The URL is filled with bsId, the account puid and clazzId, in that order.
        String url = String.format(ApiUrls.simpleActiveUrl(), bsId, puid, clazzId);
        args.putString("apiUrl", url);
        getLoaderManager().initLoader(PPT_LOADER_ID, args, new ActiveLoaderCallbacks());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no container or no arguments, no view is built and nothing loads.
        if (null == container)
            return null;
        Bundle bundle = getArguments();
        if (null == bundle)
            return null;
        context = getActivity();
        View root = inflater.inflate(R.layout.activity_ppt_image_student, container, false);
        bsId = bundle.getInt("bsId");
        pptId = bundle.getInt("pptId");
        clazzId = bundle.getString("clazzid");
        noTouchMode = bundle.getInt("sffxs",0);
        initView(root);
        loadActiveList();
        return root;
    }

    /**
     * Static getters and setters let code outside the instance read and change the paging fields
     * through a given fragment.
     */
    public static int getPendingSort(HomeworkTabsFragment owner) {
        return owner.pendingSort;
    }

    public static void setPendingSort(HomeworkTabsFragment owner, int pendingSort) {
        owner.pendingSort = pendingSort;
    }

    public static int getCachedSort(HomeworkTabsFragment owner) {
        return owner.cachedSort;
    }

    public static void setCachedSort(HomeworkTabsFragment owner, int cachedSort) {
        owner.cachedSort = cachedSort;
    }

    public static int getLoadCount(HomeworkTabsFragment owner) {
        return owner.loadCount;
    }

    public static void setLoadCount(HomeworkTabsFragment owner, int loadCount) {
        owner.loadCount = loadCount;
    }

    public static int getPendingIndex(HomeworkTabsFragment owner) {
        return owner.pendingIndex;
    }

    public static void setPendingIndex(HomeworkTabsFragment owner, int pendingIndex) {
        owner.pendingIndex = pendingIndex;
    }

    public static int getPageIndex(HomeworkTabsFragment owner) {
        return owner.pageIndex;
    }

    public static void setPageIndex(HomeworkTabsFragment owner, int pageIndex) {
        owner.pageIndex = pageIndex;
    }

    public static int getLastPage(HomeworkTabsFragment owner) {
        return owner.lastPage;
    }

    public static void setLastPage(HomeworkTabsFragment owner, int lastPage) {
        owner.lastPage = lastPage;
    }

    public static ImageViewPager getViewPager(HomeworkTabsFragment owner) {
        return owner.viewPager;
    }

    public static RelativeLayout getTopBar(HomeworkTabsFragment owner) {
        return owner.topBar;
    }

    /** The top bar is the view that hides itself 5 seconds after the page is built. */
    @Override
    public View getHideableView() {
        return topBar;
    }

    public static int getPageOffset(HomeworkTabsFragment owner) {
        return owner.pageOffset;
    }

    public static void setPageOffset(HomeworkTabsFragment owner, int pageOffset) {
        owner.pageOffset = pageOffset;
    }

    public static int getTotalCount(HomeworkTabsFragment owner) {
        return owner.totalCount;
    }

    public static void setTotalCount(HomeworkTabsFragment owner, int totalCount) {
        owner.totalCount = totalCount;
    }

    public static int getLastTotal(HomeworkTabsFragment owner) {
        return owner.lastTotal;
    }

    public static void setLastTotal(HomeworkTabsFragment owner, int lastTotal) {
        owner.lastTotal = lastTotal;
    }

    public static int getMaxSort(HomeworkTabsFragment owner) {
        return owner.maxSort;
    }
}
