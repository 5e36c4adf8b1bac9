/*
 * Shows the user's subscribed items in a draggable grid headed by a search bar, and handles
 * barcode scanning, manual ISBN entry and unsubscribing. onAttach keeps the activity, and onCreate
 * reads the theme style and last-update time and opens the subscription store. onCreateView
 * inflates the layout once, binds the views, builds the adapter over appList and starts both
 * loads. Scan results, whether from the launching intent or from onActivityResult, are routed by
 * their text to an ISBN lookup, a group join, a browser or a site app. onResume reloads when the
 * stored time has changed, and onDestroyView cancels loading and saves the grid order.
 */
package app.clearcache.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.account.LoginEvents;
import action.PersonCenterFragment;
import app.mobile.cover.BaseFragment;
import app.common.analytics.page.AnalyticsHelper;
import app.common.cache.FileUtils2;
import app.common.dialog.CustomDialog;
import app.common.util.AppConfig;
import app.common.util.AtParser;
import app.common.util.CommonUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.config.AppPaths;
import app.mobile.main.record.time.TimeRecorder;
import app.scan.listeners.ScanLauncher;
import app.settings.ui.ThemeStyle;
import app.subscription.AppListLoadTask;
import app.subscription.SubscriptionLoadTask;
import app.mobile.client.search.data.AppInfoManager;

import com.elnoren.mobile.AppApplication;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.group.ui.AddGroupByQRCodeActivity;
import com.elnoren.mobile.login.ui.InvitationCodeActivity;
import com.elnoren.mobile.main.ui.FaxianSearchActivity;
import com.elnoren.mobile.rss.RssCloudService;
import com.elnoren.mobile.scan.CaptureISBNLoading;
import com.elnoren.mobile.search.widget.SearchBar;
import com.elnoren.mobile.widget.DragGridView;
import com.elnoren.scan.ScanOptions;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 我订阅的内容
 */
@NBSInstrumented
public class SubscriptionFragment extends BaseFragment implements View.OnClickListener, SubscriptionAdapter.OnSubscriptionClickListener {
    public String tag = SubscriptionFragment.class.getSimpleName();

    /**
     * Request codes: REQ_BOOK_ADD with RESULT_OK opens the invitation-code screen, REQ_SCAN
     * carries scanner results, and REQ_EXISTED with result 1 shows the already-added dialog.
     * SCAN_ISBN results are ignored, and R_BOOK_ADDED is the code used when opening the
     * invitation-code screen.
     */
    public static final int REQ_BOOK_ADD = 887;
    public static final int REQ_SCAN = 991;
    public static final int SCAN_ISBN = 992;
    public static final int REQ_EXISTED = 993;
    public static final int R_BOOK_ADDED = 889;

    public Activity activity;

    public AppApplication app;

    public DragGridView gridView;
    public SubscriptionAdapter adapter;

    public TextView titleView;
    public ArrayList<AppInfo> appList;

    public RssCloudService.RssBinder rssBinder;

    public Button myButton;

    public View manualInputPanel;
    public EditText isbnInput;
    public Button cancelButton;
    public Button searchButton;
    public TextView topView;
    public TextView bottomView;
    /**
     * Guards loadAppList against overlapping loads. It is set true there and can be reset through
     * the static setLoading.
     */
    public boolean loading;
    public Button scanButton;
    public PopupMenuHelper scanMenu;
    public AppInfoManager subscriptionStore;
    /**
     * The last-update time this fragment has seen. onResume reloads the resource list when
     * TimeRecorder reports a different value.
     */
    public long lastUpdateTime = 0;
    public EditModeListener editModeListener;
    /**
     * A snapshot of the theme style. onResume redraws the grid when ThemeStyle.currentStyle no
     * longer equals it.
     */
    public int savedVersion;
    public SubscriptionLoadTask loadTask;
    /**
     * Loaded lazily on first use in toggleManualInput and reused after that.
     */
    public Animation showAnim = null;
    public Animation hideAnim = null;
    public SubscriptionItemClickListener2 itemClickListener;
    public SearchBar searchBar;

    /**
     * Registered with AccountManager in onActivityCreated and removed in onDestroyView.
     */
    public LoginEvents accountListener = new FragmentActionListener(this);

    public DragGridView.OnDragListener dragListener = new GridDragListener(this);

    public interface EditModeListener {
        void onEditModeChanged(boolean editing);
    }

    public static SubscriptionFragment instance;

    /**
     * Each call creates a new fragment and overwrites the static instance, so instance points at
     * the most recently created one.
     */
    public static SubscriptionFragment getInstance() {
        instance = new SubscriptionFragment();
        return instance;
    }

    /**
     * The same type key is passed to AppListLoadTask and to AppInfoManager, so the loaded list and
     * the store use one type.
     */
    private String getDefaultType() {
        return "0";
    }

    private void startSearch() {
        Intent intent = new Intent(getActivity(), FaxianSearchActivity.class);
        getActivity().startActivity(intent);
    }

    private void openMyPage() {
        Intent intent = new Intent(getActivity(), PersonCenterFragment.class);
        intent.putExtra("animType", 3);
        launchActivity(intent);
    }

    /**
     * Synchronized together with the loading check, so two calls cannot both start a task. While
     * loading stays true, every later call returns at once.
     */
    private synchronized void loadAppList() {
        if (loading) {
            return;
        }
        loading = true;
        AppListLoadTask loadTask2 = new AppListLoadTask(getActivity());
        loadTask2.setCallback(new LoginResultListener(this));
        loadTask2.execute(getDefaultType());
    }

    /**
     * Hook run after onItemClick has removed a subscription.
     */
    public void onDataChanged() {

    }

    /**
     * Redraws the grid and pins its last adapter position: with 5 entries, position 4 cannot be
     * dragged, and an empty adapter gives -1. The position is recomputed on every call because the
     * count changes as items are added or removed.
     */
    private void refreshAppGrid() {
        adapter.notifyDataSetChanged();
        gridView.requestLayout();
        gridView.setUndragablePositions(new int[]{adapter.getCount() - 1});
    }

    public boolean isEditMode() {
        return false;
    }

    /**
     * Needs bindViews to have run, because it writes the title view and wires the grid. appList is
     * handed to the adapter, and the item listener gets both the fragment listener and the adapter
     * it reads items from.
     */
    private void initViews() {
        updateTitle();
        appList = new ArrayList<AppInfo>();
        adapter = createAdapter(activity, appList);
        adapter.setListener(this);
        itemClickListener = new SubscriptionItemClickListener2(activity);
        itemClickListener.setCallback(fragmentListener);
        itemClickListener.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
        gridView.setOnDragListener(dragListener);
        gridView.setAdapter(adapter);
    }

    /**
     * Notifies editModeListener before changing the adapter, then redraws so the pinned last
     * position matches the current count.
     */
    public void setEditMode(boolean editMode) {
        if (editModeListener != null) {
            editModeListener.onEditModeChanged(editMode);
        }
        adapter.setEditing(editMode);
        refreshAppGrid();
    }

    public void setEditModeListener(EditModeListener l) {
        editModeListener = l;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Uses the activity kept by onAttach. The saved style is written to ThemeStyle.currentStyle
     * and copied into savedVersion, so onResume starts with no difference to act on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (AppApplication) getActivity().getApplication();

        ThemeStyle.currentStyle = TimeRecorder.getSavedStyle(activity);
        savedVersion = ThemeStyle.currentStyle;
        lastUpdateTime = TimeRecorder.getLastTime(activity);
        Context context = activity.getApplicationContext();
        subscriptionStore = AppInfoManager.getInstance(context, getDefaultType());
    }

    /**
     * Starts RssCloudService and registers its action with the application.
     */
    public void startRssService() {
        activity.startService(new Intent(activity, RssCloudService.class));
        app.registerService(RssCloudService.ACTION);
    }

    public String getUid() {
        return AccountManager.getInstance().getCurrentAccount().getUid();
    }

    public String getFid() {
        return AccountManager.getInstance().getCurrentAccount().getFid();
    }

    /**
     * When getView() already returns a view, that view is reused, and neither view setup nor
     * loading runs again. In either case the view is first removed from any old parent, because a
     * view that has a parent cannot be added to another container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View activityView = getView();
        View resView = activityView;
        if (resView == null) {
            resView = inflater.inflate(R.layout.subsription,
                    container, false);
            // Order matters: bindViews finds the views, initViews needs them for the adapter and
            // title, and only then do the loads start.
            bindViews(inflater, resView);
            initViews();
            loadResourceList();
            loadAppList();
        }
        ViewGroup parent = (ViewGroup) resView.getParent();
        if (parent != null) {
            parent.removeView(resView);
        }
        return resView;
    }

    public void openMainPage() {
        Intent intent = new Intent(AppPaths.HOME_ACTION);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AccountManager.getInstance().addListener(this, accountListener);
        startRssService();
        // Handles a scan result carried by the launching intent; without a SCAN_RESULT extra
        // nothing happens.
        handleScanResult(getActivity().getIntent());
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // For REQ_SCAN, the data goes through handleScanResult first. An inputResult extra of true
        // then means manual entry was chosen, so the ISBN panel is shown empty and focused, the
        // keyboard task is scheduled and the scan sound is played.
        if (reqCode == SubscriptionFragment.REQ_SCAN) {
            if (data != null) {
                boolean isbnInput = data.getBooleanExtra("inputResult", false);
                handleScanResult(data);
                if (isbnInput) {
                    toggleManualInput(true);
                    this.isbnInput.setText("");
                    this.isbnInput.requestFocus();
                    scheduleRefresh();
                    CommonUtils2.playScanSound(activity);
                }
            }
        } else if (reqCode == SCAN_ISBN) {
            // nothing to do for ISBN scan results
        } else if (reqCode == REQ_EXISTED) {
            if (resultCode == 1) {
                showAlreadyAddedDialog();
            }
        } else if (reqCode == REQ_BOOK_ADD) {
            if (resultCode == Activity.RESULT_OK) {
                openInvitationCode();
            }
        }
    }

    private void scheduleRefresh() {
        // Runs ShowKeyboardTask once, 300 ms later, on the thread of a new Timer created for each
        // call.
        new Timer().schedule(new ShowKeyboardTask(this), 300);
    }

    /**
     * The checks run in order and the first match wins. Text containing BORROWMACHINE: or GEDE:
     * goes to CaptureISBNLoading under REQ_EXISTED, a GROUP: prefix opens group joining, a URL
     * opens in a viewer, text with site info becomes an app click, and anything else shows a
     * toast. For example, GROUP:12 joins a group, while text holding both GEDE: and a URL takes
     * the first branch.
     */
    public void handleScanResult(Intent data) {
        String isbn = data.getStringExtra("SCAN_RESULT");
        if (isbn != null) {
            CommonUtils2.onScanResult(activity);
            Intent barcode = new Intent(activity, CaptureISBNLoading.class);
            barcode.putExtra("CaptureIsbn", isbn);
            if (isbn.contains("BORROWMACHINE:") || isbn.contains("GEDE:")) {
                // Started from the host activity, so the result reaches that activity's
                // onActivityResult under REQ_EXISTED.
                getActivity().startActivityForResult(barcode,
                        SubscriptionFragment.REQ_EXISTED);
            } else if (isbn.startsWith("GROUP:")) {
                barcode = new Intent(activity, AddGroupByQRCodeActivity.class);
                barcode.putExtra("CaptureIsbn", isbn);
                activity.startActivity(barcode);
            } else if (AtParser.isUrl(isbn)) {
                Intent outLink = new Intent(Intent.ACTION_VIEW);
                outLink.setData(Uri.parse(isbn));
                startActivity(outLink);
            } else if (AtParser.findSiteInfo(isbn) != null) {
                // Builds an AppInfo for the scan site that carries the raw scanned text as its
                // description. This local app hides the application field within the branch.
                AppInfo app = new AppInfo();
                app.setAppId(getString(R.string.site_id_scan));
                app.setResourceType(0);
                app.setAvailable(1);
                app.setNeedLogin(1);
                app.setLoginId(1);
                app.setDescription(isbn);
                itemClickListener.onAppClicked(app);
            } else {
                ToastUtils2.show(getActivity(), R.string.scan_result_cannot_process);
            }
        }
    }


    /**
     * Reports that back is handled while editing or while the ISBN panel is visible, so
     * onBackPressed can close those first.
     */
    @Override
    public boolean canGoBack() {
        if (adapter.isEditing()) {
            return true;
        }
        if (manualInputPanel.getVisibility() == View.VISIBLE) {
            return true;
        }
        return super.canGoBack();
    }

    @Override
    public void onBackPressed() {
        // The panel is closed before edit mode: with both active, the first back press hides the
        // panel and the second leaves edit mode.
        if (manualInputPanel.getVisibility() == View.VISIBLE) {
            toggleManualInput(false);
            return;
        }
        if (adapter.isEditing()) {
            setEditMode(false);
        }
    }

    /**
     * Started from the host activity under R_BOOK_ADDED, with fromWhere set to home_update.
     */
    private void openInvitationCode() {
        Intent intent = new Intent(getActivity(), InvitationCodeActivity.class);
        intent.putExtra("fromWhere", "home_update");
        getActivity().startActivityForResult(intent, R_BOOK_ADDED);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnCancel) {
            toggleManualInput(false);

        } else if (id == R.id.btnSearch) {
            searchIsbn();

        } else if (id == R.id.tvTop) {
            toggleManualInput(false);

        } else if (id == R.id.tvBottom) {
            toggleManualInput(false);

        } else if (id == com.fanzhou.R.id.btnScan) {
            showScanMenu(v);

        } else if (id == R.id.btnHome) {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.hold,
                    R.anim.slide_out_right);

        } else if (id == searchBar.getId()) {
            startSearch();

        } else if (id == R.id.btnMy) {
            openMyPage();

        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Empty input only shows a toast and keeps the panel open. Otherwise the panel closes and the
     * ISBN lookup screen starts without expecting a result.
     */
    private void searchIsbn() {
        String isbn = isbnInput.getText().toString();
        if (StringUtils3.isEmpty(isbn)) {
            ToastUtils2.show(activity, R.string.scan_please_input_isbn);
            return;
        }
        toggleManualInput(false);
        Intent barcode = new Intent(activity, CaptureISBNLoading.class);
        barcode.putExtra("CaptureIsbn", isbn);
        startActivity(barcode);
    }

    /**
     * Visibility is set before the animation starts. Hiding also dismisses the soft keyboard from
     * the ISBN field when the input method is active.
     */
    private void toggleManualInput(boolean shouldShow) {
        if (shouldShow) {
            if (showAnim == null) {
                showAnim = AnimationUtils.loadAnimation(activity, R.anim.alpha_in);
            }
            manualInputPanel.setVisibility(View.VISIBLE);
            manualInputPanel.startAnimation(showAnim);

        } else {
            if (hideAnim == null) {
                hideAnim = AnimationUtils.loadAnimation(activity, R.anim.alpha_out);
            }
            manualInputPanel.setVisibility(View.GONE);
            manualInputPanel.startAnimation(hideAnim);
            InputMethodManager keyboard = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard.isActive()) {
                keyboard.hideSoftInputFromWindow(isbnInput.getWindowToken(), 0);
            }
        }
    }

    private void clearRssConnection() {
        if (rssBinder != null) {
            rssBinder = null;
        }
    }

    public void loadResourceList() {
        // A new task is created and run only when loadTask is null or reports running or finished.
        // For a task that reports neither, the call does nothing.
        if (loadTask == null || loadTask.isRunning() || loadTask.isFinished()) {
            loadTask = new SubscriptionLoadTask(activity);
            loadTask.setCallback(new ListLoadCallback(this));
            loadTask.setStore(subscriptionStore);
            loadTask.execute(10, 0);
        }
    }


    public void startScan() {
        // Results come back under REQ_SCAN, with beeping enabled.
        ScanLauncher.launch(getActivity(), REQ_SCAN, new ScanOptions.Builder()
                .setBeepEnabled(true).build());
    }

    private void showAlreadyAddedDialog() {
        // The cancel button is labelled go to bookshelf and the OK button continue scanning, and
        // each has its own listener from this package.
        new CustomDialog(getActivity()).setMessageResId(R.string.already_add_to_bookshelf)
                .setCancelButton(R.string.goto_bookshelf, new CancelDialogListener(this))
                .setOkButton(R.string.continue_to_scan, new ConfirmDialogListener(this))
                .show();
    }

    private void showScanMenu(View anchor) {
        // The popup helper is created once and reused, but its listener is replaced with a new
        // TabLoadCallback on every show.
        if (scanMenu == null) {
            scanMenu = new PopupMenuHelper(getActivity());
        }
        scanMenu.setListener(new TabLoadCallback(this));
        scanMenu.showDefaultPopup(anchor);
    }

    /**
     * Falls back to the app name when the account's school name is empty; needs titleView to be
     * bound.
     */
    public void updateTitle() {
        if (!StringUtils3.isEmpty(AccountManager.getInstance()
                .getCurrentAccount().getSchoolname())) {
            titleView.setText(AccountManager
                    .getInstance().getCurrentAccount().getSchoolname());
        } else {
            titleView.setText(R.string.this_app_name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // AppConfig.fid is refreshed from the current account on every resume. A changed
        // TimeRecorder time triggers a reload and is then stored, so the same time does not cause
        // a second reload.
        long time = TimeRecorder.getLastTime(activity);
        AppConfig.fid = AccountManager.getInstance().getCurrentAccount().getFid();
        if (time != lastUpdateTime) {
            loadResourceList();
            lastUpdateTime = time;
        }

        // A changed theme style is recorded and the grid is redrawn.
        if (savedVersion != ThemeStyle.currentStyle) {
            savedVersion = ThemeStyle.currentStyle;
            refreshAppGrid();
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown order: remove the account listener, then cancel an unfinished load with
        // interruption and drop it so loadResourceList creates a fresh task. After that the grid
        // order is saved, the RSS binder is cleared and an analytics event is sent.
        AccountManager.getInstance().removeListener(this);
        if (loadTask != null) {
            if (!loadTask.isFinished()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }

        saveAppOrder();
        clearRssConnection();
        AnalyticsHelper.track(activity, "", "");
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs both when hiding and when showing: whenever the adapter holds no entries, both
        // lists are reloaded, and loadAppList still returns early while a load is in progress.
        if (adapter.getCount() == 0) {
            loadResourceList();
            loadAppList();
        }
    }

    /**
     * Saves app ids in the current grid order under the current account's fid and uid, skipping
     * null entries, so [A, null, B] saves [A, B]. Nothing is saved before appList exists or when
     * no store is open.
     */
    private void saveAppOrder() {
        if (appList == null) {
            return;
        }
        List<String> list = new ArrayList<String>();
        for (AppInfo info : appList) {
            if (info != null) {
                list.add(info.getAppId());
            }
        }
        if (subscriptionStore != null) {
            subscriptionStore.saveOrder(list, AccountManager.getInstance().getCurrentAccount().getFid(),
                    AccountManager.getInstance().getCurrentAccount().getUid());
        }
    }

    /**
     * Views of the manual panel are looked up inside manualInputPanel. The search bar becomes a
     * grid header, which shifts item positions, and SubscriptionItemClickListener2 subtracts those
     * header cells.
     */
    public void bindViews(LayoutInflater inflater, View view) {
        gridView = (DragGridView) view.findViewById(R.id.dgvSubscriptions);
        titleView = (TextView) view.findViewById(R.id.tvAppTitle);
        myButton = (Button) findView(view, R.id.btnMy);
        myButton.setOnClickListener(this);
        scanButton = (Button) findView(view, com.fanzhou.R.id.btnScan);
        scanButton.setOnClickListener(this);

        manualInputPanel = view.findViewById(R.id.manualInputIsbn);
        isbnInput = (EditText) manualInputPanel.findViewById(com.fanzhou.R.id.etISBN);
        cancelButton = (Button) manualInputPanel.findViewById(R.id.btnCancel);
        searchButton = (Button) manualInputPanel.findViewById(R.id.btnSearch);
        topView = (TextView) manualInputPanel.findViewById(R.id.tvTop);
        bottomView = (TextView) manualInputPanel.findViewById(R.id.tvBottom);

        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        topView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        isbnInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchBar = new SearchBar(activity);
        searchBar.setSearchText(com.fanzhou.R.string.elnoren_finding);
        searchBar.setOnClickListener(this);
        gridView.addHeaderView(searchBar);
    }

    /**
     * 创建adapter
     */
    public SubscriptionAdapter createAdapter(Context activity, ArrayList<AppInfo> data) {
        return new SubscriptionAdapter(activity, data);
    }

    /**
     * Unsubscribes the tapped item. It is removed from appList and the grid, from the local store,
     * from the RSS service when a binder is set, and its logo cache file is deleted when one
     * exists. A negative position or a null item changes nothing.
     */
    @Override
    public void onItemClick(final AppInfo bean, int position) {
        if (position >= 0) {
            if (bean == null) {
                return;
            }
            appList.remove(bean);
            refreshAppGrid();
            //从本地中移除
            subscriptionStore.remove(bean.getAid(), getUid(), getFid());
            if (rssBinder != null) {
                rssBinder.unsubscribe(bean.getCataId(), bean.getAid(), bean.getResourceType());
            }
            String logoPath = FileUtils2.getLogoCachePath(bean.getLogoUrl());
            if (!StringUtils3.isEmpty(logoPath)) {
                File file = new File(logoPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            onDataChanged();
        }
    }

    /**
     * The static accessors below give the package's helper listener classes access to this
     * fragment's private methods and fields.
     */
    public static void loadAppList(SubscriptionFragment fragment) {
        fragment.loadAppList();
    }

    public static void refreshAppGrid(SubscriptionFragment fragment) {
        fragment.refreshAppGrid();
    }

    public static void saveAppOrder(SubscriptionFragment fragment) {
        fragment.saveAppOrder();
    }

    public static void openInvitationCode(SubscriptionFragment fragment) {
        fragment.openInvitationCode();
    }

    public static void searchIsbn(SubscriptionFragment fragment) {
        fragment.searchIsbn();
    }

    /**
     * Sets the loading guard from outside; until loading is false again, loadAppList does nothing.
     */
    public static void setLoading(SubscriptionFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static EditText getInputView(SubscriptionFragment fragment) {
        return fragment.isbnInput;
    }

}
