/*
 * Shows a list of notices and lets the user create, search, open or batch-edit them on top of the
 * NoticeAdapter base. onAttach copies the fragment arguments into fields; onActivityCreated then
 * sets up the title bar, list listeners and search view and picks the list mode, either a folder
 * or the one chosen by noticeType, which fills sendType2, noticeStatus and requestType and calls
 * reloadData. buildUrl reads those same fields with the paging values to pick one of five API
 * URLs, rewriting them first in search mode. The static helpers give the separate listener classes
 * access to the host activity, a few mode fields and the private batch-edit launcher.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.util.StringUtils2;
import app.common.util.StringUtils3;
import app.attachment.media.PreferenceUtils;
import app.datalist.IntentExtras;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeFolderBatchEditingActivity;
import com.fanzhou.widget.SwipeBackLayout;
import com.fanzhou.widget.SwipeListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class NoticeListFragment2 extends NoticeAdapter {
    /**
     * Set to 10 by the default and folder modes; during search, 10 makes buildUrl reset the
     * filters to listFilter "1".
     */
    public int isShow;
    /**
     * Search keyword: non-null sends buildUrl into its search branch, and non-empty hides the
     * title bar during setup.
     */
    public String keyword10;
    public String courseId2;
    public String courseName2;
    public ArrayList<Clazz> clazzList2;
    public String tag2;
    public boolean showRightBtn2 = true; // 控制标题栏右侧按钮的显示
    public String folderName;// 文件夹名字
    public int noticeType = 1000;// 决定标题与筛选条件，见 applyNoticeType()
    /**
     * A non-zero value is sent as the tag name in course lists; 0 means no tag.
     */
    public int noticelistType;
    /**
     * Compared with IntentExtras.code32 to choose the page URL and to pass from_common when
     * creating.
     */
    public int fromCommon;
    /**
     * requestType, sendType2, listFilter, noticeStatus and extraFilter are the query filters
     * buildUrl sends; applyNoticeType, folder setup and the search branch of buildUrl all
     * overwrite them.
     */
    public int requestType;
    public String sendType2;
    public String listFilter;
    public String noticeStatus;
    public String extraFilter = null;

    // 批量编辑
    private void openBatchEditing2() {
        // Hands the loaded items and folderId to the batch editing screen under request code 22;
        // the raw cast requires items to be an ArrayList of Parcelable elements.
        Intent intent = new Intent(getActivity(), NoticeFolderBatchEditingActivity.class);
        intent.putParcelableArrayListExtra("mListData", (ArrayList) items);
        intent.putExtra("folderId", folderId);
        startActivityForResult(intent, 22);
    }

    @Override
    public void openCreateNotice() {
        Intent intent;
        // Course mode takes precedence, then tag mode, then the plain create screen; all use
        // REQUEST_CREATE_NOTICE.
        if (!StringUtils3.isEmpty(courseId2)) {
            intent = new Intent(hostActivity, CreateNoticeActivity2.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("clazzList", clazzList2);
            bundle.putString("courseid", courseId2);
            bundle.putString("courseName", courseName2);
            bundle.putInt("mFrom", 1);
            intent.putExtra("args", bundle);
            startActivityForResult(intent, REQUEST_CREATE_NOTICE);
        } else {
            if (!StringUtils3.isBlank(tag2)) {
                intent = new Intent(hostActivity, CreateNoticeActivity2.class);
                // Tag mode forwards the host activity's extraArgs bundle as-is, and only when the
                // launching intent carried one.
                Bundle bundle = hostActivity.getIntent().getBundleExtra("extraArgs");
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, REQUEST_CREATE_NOTICE);
            } else {
                intent = new Intent(hostActivity, CreateNoticeActivity2.class);
                // from_common carries noticeType itself: 1 in that mode, or whatever type is set
                // when fromCommon is code32.
                if (fromCommon == IntentExtras.code32 || noticeType == 1) {
                    intent.putExtra("from_common", noticeType);
                }
                // Every plain-create launch is tagged with code19 as its origin.
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code19);
                startActivityForResult(intent, REQUEST_CREATE_NOTICE);
            }
        }
    }

    /**
     * Maps noticeType to filters and title, then reloads: 0 titled 全部, 1 titled 通知 with status
     * "0", 2 with status "1000", 3 titled 发起的审批 with status "4000"; any other value, such as 1000,
     * uses sendType2 "1", requestType 0 and isShow 10 and leaves the title unchanged.
     */
    private void applyNoticeType() {
        if (noticeType == 0) {
            sendType2 = null;
            noticeStatus = null;
            titleBar.titleView.setText("全部");
            requestType = 1;
            reloadData();
        } else if (noticeType == 1) {
            sendType2 = null;
            noticeStatus = "0";
            titleBar.titleView.setText("通知");
            requestType = 1;
            reloadData();
        } else if (noticeType == 2) {
            sendType2 = null;
            noticeStatus = "1000";
            titleBar.titleView.setText(getString(R.string.pcenter_letter));
            requestType = 1;
            reloadData();
        } else if (noticeType == 3) {
            sendType2 = null;
            noticeStatus = "4000";
            titleBar.titleView.setText("发起的审批");
            requestType = 1;
            reloadData();
        } else {
            isShow = 10;
            sendType2 = "1";
            noticeStatus = null;
            requestType = 0;
            reloadData();
            // Only this default branch stores sendNoticeId as 1 in preferences.
            PreferenceUtils.putInt(hostActivity, "sendNoticeId", 1);
        }
    }

    /**
     * Static helpers used by the listener classes, which hold this fragment only as owner.
     */
    public static void openBatchEditing(NoticeListFragment2 fragment) {
        fragment.openBatchEditing2();
    }

    public static FragmentActivity getHostActivity(NoticeListFragment2 fragment) {
        return fragment.hostActivity;
    }

    public static int getIsShow(NoticeListFragment2 fragment) {
        return fragment.isShow;
    }

    public static String getSendType(NoticeListFragment2 fragment) {
        return fragment.sendType2;
    }

    public static int getNoticeType(NoticeListFragment2 fragment) {
        return fragment.noticeType;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so the base class setup is complete before its title bar and list are
        // configured.
        super.onActivityCreated(savedInstanceState);
        titleBar.titleView.setText(getResources().getString(R.string.message_notice_sendNotice));
        titleBar.titleView.setCompoundDrawables(null, null, null, null);
        titleBar.rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_topic, 0);
        titleBar.rightButton2.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.fanzhou.R.drawable.toolbar_menu, 0);
        titleBar.rightButton.setOnClickListener(this);
        titleBar.rightButton2.setOnClickListener(this);
        titleBar.backButton.setOnClickListener(this);
        // Buttons show when there is no course, or a class list came with it, and showRightBtn2
        // allows; a course without a class list hides both and sets the empty tip.
        if (StringUtils3.isEmpty(courseId2)
                || clazzList2 != null) {
            if (showRightBtn2) {
                titleBar.rightButton.setVisibility(View.VISIBLE);
                titleBar.rightButton2.setVisibility(View.GONE);
            }
        } else {
            titleBar.rightButton.setVisibility(View.GONE);
            titleBar.rightButton2.setVisibility(View.GONE);
            tipView.setTipText("暂无通知");
        }
        if (!StringUtils3.isEmpty(keyword10)) {
            titleBar.setVisibility(View.GONE);
        }
        // A folder name turns the create button back on, even if the course rule or showRightBtn2
        // hid it.
        if (!StringUtils2.isEmpty(folderName)) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
        }

        listView.setSwipeMode(SwipeListView.DEFAULT_SWIPE_MODE);
        listView.setOnItemLongClickListener(new NoticeLongClickListener(this));
        listView.setOnItemClickListener(new NoticeListItemClickListener(this));

        // Folder mode needs both a name and a non-zero folderId; it overrides noticeType, titles
        // the bar with the folder name and uses null filters with requestType 0.
        if (!StringUtils3.isEmpty(folderName) && folderId != 0) {
            titleBar.rightButton.setVisibility(View.VISIBLE);
            titleBar.rightButton2.setVisibility(View.GONE);
            titleBar.titleView.setText(folderName);
            isShow = 10;
            sendType2 = null;
            noticeStatus = null;
            requestType = 0;
            reloadData();
        } else {
            applyNoticeType();
        }

        // The hint check must come after the mode setup above, since sendType2 only becomes "1" in
        // applyNoticeType's default branch.
        if (searchView != null) {
            if ("1".equals(sendType2) || noticeType == 1) {
                TextView tvSearchText = (TextView)
                        searchView.findViewById(R.id.tvSearchText);
                tvSearchText.setText(com.fanzhou.R.string.elnoren_finding);
            }
            searchView.setOnClickListener(new NoticeSearchClickListener(this));
        }
        // Course mode retitles last, replacing any title set by applyNoticeType.
        if (!StringUtils3.isEmpty(courseId2)) {
            titleBar.titleView.setText(getResources().getString(R.string.pcenter_contents_Notice));
        }
        // noticeType 1 stores the controlLetterNoticeDraft flag and enters letter mode; every
        // other type uses the default mode.
        if (noticeType == 1) {
            PreferenceUtils.putInt(hostActivity, "controlLetterNoticeDraft", 1);
            modeHelper.enterLetterMode();
        } else {
            modeHelper.enterDefaultMode();
        }
        courseMode = 1;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read here, before onActivityCreated, which reads these fields.
        toBeSendEnabled = false;
        Bundle extras = getArguments();
        if (extras != null) {
            keyword10 = extras.getString("kw");
            // Defaults to "" so the isEmpty checks treat a missing course as none.
            courseId2 = extras.getString("courseId", "");
            courseName2 = extras.getString("courseName");
            clazzList2 = (ArrayList<Clazz>) extras.getSerializable("clazzList");
            tag2 = extras.getString("tag");
            showRightBtn2 = extras.getBoolean("showRightBtn", true);
            isShow = extras.getInt("isShow");
            mirrorFlag = extras.getInt("isMirror", 0);
            fromCommon = extras.getInt(IntentExtras.extraFrom, 0);
            // getInt without a default gives 0 when the key is absent, selecting the 全部 mode; the
            // field's 1000 survives only when there are no arguments.
            noticeType = extras.getInt("notice_type");
            noticelistType = extras.getInt("noticelist_type");
            folderName = extras.getString("folderName");
            folderId = extras.getInt("folderId");
            forbidBatch = extras.getBoolean("forbidBatch");
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The right button creates a notice, the second right button opens the add menu, back goes
        // to the activity; a title click does nothing.
        if (v == titleBar.rightButton) {
            openCreateNotice();
        } else if (v == titleBar.rightButton2) {
            showAddMenu();
        } else if (v == titleBar.backButton) {
            hostActivity.onBackPressed();
        } else if (v == titleBar.titleView) {
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,
                savedInstanceState);
        // Wraps the base view so swipe-back gestures reach SwipeBackListener; the wrapper, not the
        // base view, becomes the fragment's root.
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.init();
        swipeBackLayout.setOnSwipeBackListener(new SwipeBackListener(this));
        return swipeBackLayout.wrap(view);
    }

    @Override
    public void onSearchKeyword(String keyword) {
        // Stored before super so a URL built during the search already sees the new keyword.
        keyword10 = keyword;
        super.onSearchKeyword(keyword);
    }

    /**
     * Branch order decides the endpoint: a course id wins over a keyword, then a non-null keyword,
     * then fromCommon picks between the page and list URLs.
     */
    @Override
    public String buildUrl(String lastPosition, int pageSize) {
        if (!StringUtils3.isEmpty(courseId2)) {
            String courseEntry;
            // Example: courseId2 "12" gives "courseId12", or "fyjxcourseId12" when mirrorFlag is
            // 1.
            if (mirrorFlag == 1) {
                courseEntry = "fyjxcourseId" + courseId2;
            } else {
                courseEntry = "courseId" + courseId2;
            }
            if (!StringUtils3.isEmpty(keyword10)) {
                return ApiUrls.myNoticesV2SearchUrl(hostActivity, null,
                        10, keyword10, courseEntry, 30,
                        null, 0, pageSize, lastPosition);
            } else {
                String tagName = null;
                // Example: noticelistType 7 becomes the tag name "7".
                if (noticelistType != 0) {
                    tagName = noticelistType + "";
                }
                return ApiUrls.myNoticesV2TagUrl(hostActivity, tagName, courseEntry, lastPosition, pageSize);
            }
        } else if (keyword10 != null) {
            // isShow 10 sets listFilter "1" and forces noticeType to 1000 so the type cases below
            // are skipped; the field keeps 1000 afterwards.
            if (isShow == 10) {
                extraFilter = null;
                listFilter = "1";
                noticeStatus = null;
                requestType = 0;
                noticeType = 1000;
            }

            if (noticeType == 0) {
                extraFilter = null;
                listFilter = null;
                noticeStatus = null;
                requestType = 1;
            } else if (noticeType == 1) {
                extraFilter = null;
                listFilter = null;
                noticeStatus = "0";
                requestType = 1;
            } else if (noticeType == 2) {
                extraFilter = null;
                listFilter = null;
                noticeStatus = "1000";
                requestType = 1;
            } else if (noticeType == 3) {
                extraFilter = null;
                listFilter = null;
                noticeStatus = "4000";
                requestType = 1;
            }

            // Folder mode is applied last, overriding both blocks above with listFilter "2".
            if (!StringUtils3.isEmpty(folderName) && folderId != 0) {
                extraFilter = null;
                listFilter = "2";
                noticeStatus = null;
                requestType = 0;
                noticeType = 1000;
            }

            // Resets the list, leaves letter mode and sets loadedState 1 on every search request
            // before returning the URL.
            listView.reset();
            modeHelper.enterDefaultMode();
            loadedState = 1;
            return ApiUrls.myNoticesV2FilterUrl(hostActivity, listFilter, 10, keyword10,
                    tag2, 30, null, 0, pageSize,
                    lastPosition,
                    extraFilter, noticeStatus, requestType);
        } else {
            // Outside search, code32 uses the page URL, which takes no folderId or extraFilter.
            if (fromCommon == IntentExtras.code32) {
                return ApiUrls.myNoticesV2PageUrl(hostActivity, lastPosition, sendType2, noticeStatus, requestType,
                        pageSize);
            } else {
                return ApiUrls.myNoticesV2ListUrl(hostActivity, lastPosition, sendType2, noticeStatus, requestType, folderId,
                        pageSize, extraFilter);
            }
        }
    }
}
