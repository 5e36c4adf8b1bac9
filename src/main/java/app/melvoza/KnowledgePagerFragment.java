/*
 * Reads the course and class from CourseSelection and the chapter id from the static
 * pendingChapterId. It finds that chapter's index in course.chapterList and loads the chapter's
 * detail on a worker thread. Each loaded chapter rebuilds the pages as a blank page, one
 * CardContentFragment per card (or one empty card), then another blank page, with a numbered tab
 * per card page. Moving between chapters goes through goToPreviousChapter, goToNextChapter and
 * showChapterAt. Each of these updates currentIndex and currentChapter before the next load. The
 * static methods take the fragment as an argument so other classes can read and drive its private
 * state.
 */
package app.melvoza;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.config.ApiCallbackHost;
import app.common.util.DisplayUtils;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.course.attach.RequestSender;
import app.course.ui.ChapterTransferPopup;
import app.cover.dialog.DialogManager;
import app.model.parcel.CourseSelection;
import app.search.BaseFragment;
import app.widget.TextMenuPopup;

import com.android.common.widget.LoadingView;
import com.elnoren.misavio.aphone.ui.chapter.CardContentFragment;
import com.elnoren.misavio.aphone.ui.course.TeacherCourseKnowledgeEditorActivity;
import com.elnoren.misavio.common.model.Card;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.view.ScreenCastController;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节内容翻页：当前章节的每张卡片一页，首尾各有一张空白页，翻到空白页即转到上一章或下一章。
 * 打开前由调用方把章节id放进pendingChapterId，课程和班级放进CourseSelection；
 * 参数from（teacher/student）、comes（入口，2时只翻卡片不换章节）、role、editMode、control。
 */
public class KnowledgePagerFragment extends BaseFragment {

    /** Sent when a card's download changes state, so the shown card refreshes. */
    public static final String ACTION_DOWNLOAD_STATUS = "com.elnoren.misavio.DOWNLOAD_STATUS";

    /** Id of the chapter to open; set by the caller before the pager screen starts. */
    public static String pendingChapterId;

    /**
     * Course and class are read once from CourseSelection in onCreate. A later change there is not
     * seen here, and editChapterOf writes these values back.
     */
    private Course course;
    private Clazz clazz;
    private String from;
    /**
     * The "comes" argument, 0 when absent. It is passed unchanged to every card page.
     */
    private int entrySource;
    private String control;

    /**
     * Created without a looper argument on the thread that builds the fragment, so posted
     * runnables run there. onDestroy removes whatever is still queued.
     */
    private final Handler handler = new Handler();
    private ViewPager viewPager;
    private HorizontalScrollView tabScrollView;
    private LinearLayout tabContainer;
    private TextView titleView;
    private LoadingView loadingView;
    private ScreenCastController screenCastController;
    /**
     * Pixel width of one tab, computed in onCreateView. Every tab gets this fixed width.
     */
    private int tabWidth;

    /**
     * Owned by the fragment and read directly by the adapter. Once a chapter is shown, index 0 and
     * the last index are blank pages and the card pages lie between them.
     */
    private final List<Fragment> pages = new ArrayList<>();
    private KnowledgePageAdapter pageAdapter;

    /** Index of the shown chapter in course.chapterList, -1 when it is not in the list. */
    private int currentIndex = -1;
    /** The shown chapter, with its cards once its detail has loaded. */
    private Knowledge currentChapter;
    /** Index of the shown card among the chapter's cards. */
    private int currentCard;
    /**
     * True from the start of a detail load until its result is posted back, whether the load
     * succeeded or failed.
     */
    private boolean loading;
    /**
     * Set just before a neighbour chapter loads: true for the next chapter, false for the previous
     * one. Only isNavigatingForward reads it.
     */
    private boolean navigatingForward;
    /** The transfer choice was shown from the menu: "other" then shares the chapter as text. */
    private boolean transferShown;

    /**
     * The same listener object is returned by both getNetworkListener and getDataListener, and it
     * receives each raw reply of a detail load.
     */
    private final ApiCallbackHost.AdapterListener networkListener = new ContentLoadCallback(this);
    private final StudentOnLineHelper.Callback onlineCallback = new ActionCallback(this);
    /**
     * One receiver handles both the system-dialog close broadcast and the download status action.
     * It is registered in onCreateView and unregistered in onDestroyView.
     */
    private final HomeKeyReceiver homeKeyReceiver = new HomeKeyReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        course = CourseSelection.course;
        clazz = CourseSelection.clazz;
        // Missing arguments act as an empty bundle, so from and control become null and
        // entrySource becomes 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        from = args.getString("from");
        entrySource = args.getInt("comes", 0);
        control = args.getString("control");
        if (course != null && course.chapterList != null) {
            for (int i = 0; i < course.chapterList.size(); i++) {
                // The first chapter whose id equals pendingChapterId wins. Null ids are skipped so
                // equals is never called on null. With no match, currentIndex stays -1 and
                // currentChapter null.
                if (course.chapterList.get(i).id != null && course.chapterList.get(i).id.equals(pendingChapterId)) {
                    currentIndex = i;
                    currentChapter = course.chapterList.get(i);
                    break;
                }
            }
        }
        // A student's study is watched so that only one device studies the chapter at a time.
        if ("student".equals(from)) {
            StudentOnLineHelper.getInstance().start2(getContext(), onlineCallback, networkListener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_knowledge_pager, container, false);
        // Views are looked up on every onCreateView, so a rebuilt view replaces these references.
        titleView = (TextView) view.findViewById(R.id.kp_title);
        tabScrollView = (HorizontalScrollView) view.findViewById(R.id.kp_tab_scroll);
        tabContainer = (LinearLayout) view.findViewById(R.id.kp_tab_container);
        viewPager = (ViewPager) view.findViewById(R.id.kp_pager);
        loadingView = (LoadingView) view.findViewById(R.id.kp_loading);
        screenCastController = (ScreenCastController) view.findViewById(R.id.kp_screen_cast);
        tabWidth = DisplayUtils.dp2px(getContext(), 80);

        view.findViewById(R.id.kp_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Retry is handed to a RetryListener that holds this fragment. reload below does nothing
        // while no chapter is set.
        loadingView.setOnRetryListener(new RetryListener(this));
        // A teacher's menu edits the chapters or hands the chapter out.
        if ("teacher".equals(from)) {
            final View menuButton = view.findViewById(R.id.kp_menu);
            menuButton.setVisibility(View.VISIBLE);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each time the menu opens, transferShown is cleared, so the first hand-out
                    // choice after it shows the transfer popup, not the text share.
                    transferShown = false;
                    TextMenuPopup popup = new TextMenuPopup();
                    // The popup lists the items in this order, and MenuActionListener receives the
                    // selection.
                    popup.setItemsFromArray(getContext(), "编辑", "发放");
                    popup.setItemSelectListener(new MenuActionListener(KnowledgePagerFragment.this, popup));
                    popup.showAtAnchor(menuButton, Gravity.END);
                }
            });
        }
        // The system sends the close-system-dialogs broadcast on a home key press, among other
        // times. The download action is added to the same filter so one receiver serves both.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(ACTION_DOWNLOAD_STATUS);
        // Registered with the activity for the lifetime of this view. It must stay paired with the
        // unregister in onDestroyView, or the receiver would outlive the view.
        getActivity().registerReceiver(homeKeyReceiver, filter);
        pageAdapter = new KnowledgePageAdapter();
        // The adapter must be attached before any load starts, because showPages notifies it and
        // moves the pager.
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));

        // With no matched chapter no load starts. loadEnd with false shows the loading view's
        // failed state instead of pages.
        if (currentChapter != null) {
            loadChapterDetailOf(this, currentChapter);
        } else {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.loadEnd(false, null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(homeKeyReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Drops every queued post, including a pending load result, so no runnable touches the
        // views after destruction.
        handler.removeCallbacksAndMessages(null);
        // Removed whatever the role, although only a student's onCreate added it.
        StudentOnLineHelper.getInstance().removeCallback(onlineCallback);
        super.onDestroy();
    }

    /** The pages: a blank edge page, one page per card, a blank edge page. */
    private class KnowledgePageAdapter extends FragmentStatePagerAdapter {

        KnowledgePageAdapter() {
            // Uses the child fragment manager because the card pages are nested inside this
            // fragment.
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance. FragmentStatePagerAdapter only calls getItem for a
            // position it holds no fragment for.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt for every chapter, so none of the old ones keep their place.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /** Number of pages, edge pages included. */
    public int getPagerCount() {
        // Example: a chapter with 3 cards gives 5 pages, and a chapter with no cards gives 3.
        return pageAdapter.getCount();
    }

    /** Loads the chapter's detail (its cards) in the background and shows its pages. */
    public static void loadChapterDetailOf(final KnowledgePagerFragment host, final Knowledge knowledge) {
        host.loading = true;
        // currentChapter becomes the list entry at once, and then the loaded detail in showPages.
        // After a failed load it still names the chapter that failed.
        host.currentChapter = knowledge;
        // Example: label "1.2" with name "Cells" shows "1.2 Cells". A null label shows the name
        // alone.
        host.titleView.setText(knowledge.label == null ? knowledge.name : knowledge.label + " " + knowledge.name);
        host.loadingView.setVisibility(View.VISIBLE);
        host.loadingView.loadBegin();
        // The application context is taken on the main thread, so the worker never uses the
        // fragment's own context.
        final Context context = host.getContext().getApplicationContext();
        new Thread() {
            @Override
            public void run() {
                // fetchKnowledge runs synchronously on this worker thread and forwards each raw
                // reply to networkListener. A null result is treated as a failed load.
                final Knowledge detail = ApiCallbackHost.fetchKnowledge(context, knowledge.id,
                        new ApiCallbackHost.LoadCallback() {
                            @Override
                            public void onResult(JSONObject json, boolean success) {
                                host.networkListener.onResult(json, success);
                            }
                        }, host.course);
                host.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may be finishing by the time the result arrives. Its views
                        // are then left alone and loading stays true.
                        if (host.isFinishing()) {
                            return;
                        }
                        host.loading = false;
                        if (detail == null) {
                            // On failure the loading view stays visible in its failed state, and
                            // the previous chapter's pages are kept behind it.
                            host.loadingView.loadEnd(false, null);
                            return;
                        }
                        host.loadingView.loadEnd(true, null);
                        host.loadingView.setVisibility(View.GONE);
                        host.showPages(detail);
                    }
                });
            }
        }.start();
    }

    private void showPages(Knowledge detail) {
        currentChapter = detail;
        // Pages and tabs are cleared together, so tab i always maps to pager position i + 1.
        pages.clear();
        tabContainer.removeAllViews();
        String clazzId = clazz == null ? null : clazz.id;
        String courseId = course == null ? null : course.id;
        pages.add(new BlankCardFragment());
        List<Card> cards = detail.cardList;
        // A chapter without cards still gets one card page with a null card, and a tab labelled 1.
        if (cards == null || cards.isEmpty()) {
            pages.add(new CardContentFragment(null, clazzId, courseId, loadingView, control, from, entrySource, 0));
            addTab(0);
        } else {
            for (int i = 0; i < cards.size(); i++) {
                pages.add(new CardContentFragment(cards.get(i), clazzId, courseId, loadingView, control, from, entrySource, 0));
                addTab(i);
            }
        }
        pages.add(new BlankCardFragment());
        // Because getItemPosition always returns POSITION_NONE, this call makes the pager drop
        // every old page and fetch the new list.
        pageAdapter.notifyDataSetChanged();
        // Position 1 is the first card page, and position 0 is a blank edge page. Jumping there
        // without animation avoids scrolling through other pages.
        viewPager.setCurrentItem(1, false);
        // Called directly so the tab selection and cast controls are set for the first card, even
        // if the pager reports no page change.
        switchChapterOf(this, 1);
    }

    private void addTab(final int index) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        // Tabs are numbered from 1 while index is 0-based. A tap selects index + 1 to skip the
        // leading blank page.
        tab.setText(String.valueOf(index + 1));
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index + 1);
            }
        });
        tabContainer.addView(tab, new LinearLayout.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Makes the card page at the pager position the current one. */
    public static void switchChapterOf(KnowledgePagerFragment host, int position) {
        // Example: pager position 3 is card 2 (0-based) and selects the third tab. Position 0
        // gives -1 and selects no tab.
        host.currentCard = position - 1;
        for (int i = 0; i < host.tabContainer.getChildCount(); i++) {
            host.tabContainer.getChildAt(i).setSelected(i == host.currentCard);
        }
        // The cast controller shows only while the request sender is in MODE_ON. At every switch a
        // new ScreenCastListener, bound to the current card, replaces the old one.
        if (RequestSender.getInstance().getMode() == RequestSender.MODE_ON) {
            host.screenCastController.setVisibility(View.VISIBLE);
            host.screenCastController.setOnOptionListener(
                    new ScreenCastListener(host, RequestSender.getInstance(), host.currentCard));
        } else {
            host.screenCastController.setVisibility(View.GONE);
        }
    }

    public void goToPreviousChapter() {
        // At the first chapter, or when the chapter was never found in the list, nothing loads and
        // the pager returns to the first card page.
        if (course == null || currentIndex <= 0) {
            ToastUtils2.showText(getContext(), getString(R.string.misavio_chapter_first));
            viewPager.setCurrentItem(1);
            return;
        }
        navigatingForward = false;
        // navigatingForward is set before the loader thread starts, so it already holds the
        // direction when the load runs.
        new ChapterLoadThread(this, currentIndex - 1, course.chapterList.get(currentIndex - 1)).start();
    }

    public void goToNextChapter() {
        // Example: with 5 chapters, index 4 is the last, since 4 >= 5 - 1, so the pager returns to
        // position count - 2, the last card page.
        if (course == null || currentIndex < 0 || currentIndex >= course.chapterList.size() - 1) {
            ToastUtils2.showText(getContext(), getString(R.string.misavio_chapter_last));
            viewPager.setCurrentItem(getPagerCount() - 2);
            return;
        }
        navigatingForward = true;
        new ChapterLoadThread(this, currentIndex + 1, course.chapterList.get(currentIndex + 1)).start();
    }

    /** Opens the chapter at the index of course.chapterList; off wifi the user is asked first. */
    public void showChapterAt(final int index) {
        // course and a valid index into its chapterList are required; the chapter is read before
        // the network check.
        final Knowledge chapter = course.chapterList.get(index);
        // On wifi the index and pendingChapterId change at once. Off wifi they change only when
        // the user allows, so refusing keeps the current chapter.
        if (NetworkUtils2.isWifiConnected(getContext())) {
            currentIndex = index;
            pendingChapterId = chapter.id;
            loadChapterDetailOf(this, chapter);
            return;
        }
        final DialogInterface.OnClickListener confirm = new KnowledgeConfirmListener(this, chapter);
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.misavio_chapter_mobile_network)
                .setPositiveButton(R.string.dialog_network_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The shared state is updated before the confirm listener runs, so that
                        // listener already sees the new chapter as current.
                        currentIndex = index;
                        pendingChapterId = chapter.id;
                        confirm.onClick(d, which);
                    }
                })
                .setNegativeButton(R.string.dialog_network_forbid, new DismissDialogListener(this))
                .show();
        // Every dialog shown here is also added to DialogManager's list.
        DialogManager.getInstance().addDialog(dialog);
    }

    /** This account studies the chapter on another device: the screen can only be left. */
    public void showOnlyOneClientDialog() {
        if (isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled, so back or an outside tap cannot dismiss it. Only the
        // positive button closes it.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.page_only_one_client)
                .setCancelable(false)
                .setPositiveButton(getString(com.fanzhou.R.string.comment_ok), new BackPressClickListener(this))
                .show();
        DialogManager.getInstance().addDialog(dialog);
    }

    public static void reload(KnowledgePagerFragment host) {
        // Reloads the current chapter. After a failed load this is the list entry that failed.
        if (host.currentChapter != null) {
            loadChapterDetailOf(host, host.currentChapter);
        }
    }

    /** Tells the shown card page to refresh, e.g. after a download changed state. */
    public static void refreshDownloadStatus(KnowledgePagerFragment host) {
        int position = host.viewPager.getCurrentItem();
        // Only inner positions hold card pages. The blank pages at 0 and size - 1 are skipped, and
        // every inner page is cast to CardContentFragment.
        if (position > 0 && position < host.pages.size() - 1) {
            ((CardContentFragment) host.pages.get(position)).sendRefreshEvent(0);
        }
    }

    /** The attachments of the shown chapter, or null when it has none. */
    public static List buildAttachmentOf(KnowledgePagerFragment host) {
        if (host.currentChapter == null || host.currentChapter.attachmentList == null
                || host.currentChapter.attachmentList.isEmpty()) {
            return null;
        }
        // A new list is returned, so callers can change it without touching the chapter's own
        // attachment list.
        return new ArrayList<>(host.currentChapter.attachmentList);
    }

    public static Course getCourse(KnowledgePagerFragment host) {
        return host.course;
    }

    public static Clazz getClazz(KnowledgePagerFragment host) {
        return host.clazz;
    }

    public static Context getHostContext(KnowledgePagerFragment host) {
        // Returns the activity, which is null while the fragment is not attached.
        return host.getActivity();
    }

    public static Handler getHandler(KnowledgePagerFragment host) {
        return host.handler;
    }

    public static Knowledge getCurrentChapter(KnowledgePagerFragment host) {
        return host.currentChapter;
    }

    public static String getCurrentChapterId(KnowledgePagerFragment host) {
        return host.currentChapter == null ? null : host.currentChapter.id;
    }

    public static KnowledgePagerFragment getPagerHost(KnowledgePagerFragment host) {
        // Returns its argument unchanged.
        return host;
    }

    /** Shows the page at the index (0 is the leading edge page). */
    public void setCurrentPager(int index) {
        // Index 1 is the first card page. Passing 0 or the last index shows a blank edge page.
        viewPager.setCurrentItem(index);
    }

    public static HorizontalScrollView getTabScrollView(KnowledgePagerFragment host) {
        return host.tabScrollView;
    }

    public static int getTabWidth(KnowledgePagerFragment host) {
        return host.tabWidth;
    }

    public static int getEntrySource(KnowledgePagerFragment host) {
        return host.entrySource;
    }

    public static boolean isLoadingOf(KnowledgePagerFragment host) {
        return host.loading;
    }

    public static boolean isNavigatingForward(KnowledgePagerFragment host) {
        return host.navigatingForward;
    }

    public static ApiCallbackHost.AdapterListener getNetworkListener(KnowledgePagerFragment host) {
        return host.networkListener;
    }

    /** The study state keeper: a home key press syncs the student's online state again. */
    public static StudentOnLineHelper getDataManager(KnowledgePagerFragment host) {
        // The host argument is unused; every call returns the shared helper instance.
        return StudentOnLineHelper.getInstance();
    }

    public static ApiCallbackHost.AdapterListener getDataListener(KnowledgePagerFragment host) {
        // Returns the same object as getNetworkListener.
        return host.networkListener;
    }

    /** Opens the chapter editor: the units of a unit (layer 1), else all chapters. */
    public static void editChapterOf(KnowledgePagerFragment host, Knowledge chapter) {
        // CourseSelection is set to this pager's course and class just before the editor starts.
        CourseSelection.course = host.course;
        CourseSelection.clazz = host.clazz;
        Intent intent = new Intent(host.getActivity(), TeacherCourseKnowledgeEditorActivity.class);
        // Example: a chapter at layer 1 sends sortMode 1. A null chapter or any other layer sends
        // 0.
        intent.putExtra("sortMode", chapter != null && chapter.layer == 1 ? 1 : 0);
        host.startActivity(intent);
    }

    /** Hands the shown chapter out: to the course's classes as a notice, or elsewhere as text. */
    public static void shareChapterOf(KnowledgePagerFragment host) {
        // Calls alternate: the first shows the transfer popup and sets transferShown, and the next
        // sends plain text and clears it. Opening the menu also clears it.
        if (host.transferShown) {
            host.transferShown = false;
            Knowledge chapter = host.currentChapter;
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // With no chapter shown the shared text is empty. The null chooser title leaves the
            // title to the system.
            intent.putExtra(Intent.EXTRA_TEXT, chapter == null ? "" : chapter.name);
            host.startActivity(Intent.createChooser(intent, null));
            return;
        }
        host.transferShown = true;
        ChapterTransferPopup popup = new ChapterTransferPopup(host.getContext(), host.getView());
        // CourseNoticeCallback, given this fragment, receives the popup's result.
        popup.setListener(new CourseNoticeCallback(host));
        popup.show();
    }
}
