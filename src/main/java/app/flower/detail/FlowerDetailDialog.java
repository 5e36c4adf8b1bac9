/*
 * Shows a user's flower statistics in a dialog as five rows (use, notes, friends, subscriptions,
 * reading time). Each row has a stage-based image, a rotation and a label, and the inner adapter
 * draws them. A caller fills the dialog through showFlowerData, showFlowerDataFor or
 * setFlowerData, and show() refuses to open while no rows are bound, so binding must come first.
 * For another user, the dialog also requests that user's privacy settings once and starts a
 * relation load whose callback gets this dialog. The shared state fields carry those outcomes into
 * handleAction, which turns a row tag into a toast or a target screen; dismiss() cancels the
 * privacy task.
 */
package app.flower.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.activity.FragmentLauncher;
import app.contacts.ContactManager;
import app.api.urls.ApiUrls;
import app.attention.feed.SelfActionFragment;
import app.clearcache.ui.PersonalPrivacyLoadTask;
import app.note.detail.DynamicFragment;
import app.resource.folder.ShelfTabFragment;
import app.resource.folder.SubjectListFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.main.Model.PersonalPrivacy;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.mobile.resource.flower.RatioData;
import com.elnoren.mobile.resource.flower.StatisUserDataView;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ui.MyFollowToFollowMeActivity;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 用户花瓣数据 弹窗
 */

@NBSInstrumented
public class FlowerDetailDialog extends Dialog {


    /**
     * Starting value of relationState, mySpecialsState and myFollowState, kept until something
     * reports a real state.
     */
    public static final int STATE_UNKNOWN = -1;
    /**
     * For another user's subscription row, this value makes handleAction show a toast and stop.
     */
    public static final int STATE_NONE = 0;//相互关注(不满足Y/Y,则为"0")
    /**
     * Sent as the useClientTool value to the web viewer by openHelpUrl and openIntroPage.
     */
    public static final int CLIENT_TOOL_ON = 1; // webview开启右上角按钮

    public static final String INTRO_URL = "http://learn.studyapp.example/html/intro/flower/summer3.html";
    /**
     * Row tags: bindFlowerData stores one under the "tag" key of each row, and handleAction and
     * showEmptyTip branch on them.
     */
    public static final String TAG_VISIT = "visit";
    public static final String TAG_SUBSCRIPT = "subscript";
    public static final String TAG_READ_TIME = "readTime";
    public static final String TAG_FRIEND = "friend";
    public static final String TAG_NOTE_TOPIC = "note_topic";
    public static final String TAG_NOTE = "note";
    public static final String TAG_TOPIC = "topic";
    public Context context;

    public ListView detailList;
    public TextView userNameView;
    /**
     * One map per row with keys drawable (Integer resource id), tag, value (String label) and
     * rotateDegree (Float). DetailAdapter casts to exactly these types, so a row with other types
     * or missing keys fails in getView.
     */
    public List<HashMap<String, Object>> dataList;
    /**
     * Visible only while FileShareCheckTask is running.
     */
    public View loadingView;

    public StatisUserDataView statisView;
    public UserFlowerData flowerData;
    public DetailAdapter adapter;
    public RatioCalculator ratioCalculator;
    public ContactManager configHelper;

    /**1 : 双方关注
     *  0: 非双方关注
     * -1: 状态未知
     */
    public int relationState = STATE_UNKNOWN;
    /** 等待查看动作 */
    public boolean pendingFlag = false;
    /** 可能的等待状态 */
    public String pendingTag = "";
    /** 弹窗展示的用户 */
    public Account account;
    /** 是否已经在获取共享文件夹 */
    public boolean shareRequested = false;
    /** 是否已请求对方的隐私设置 */
    public boolean privacyRequested;
    /** 隐私设置加载任务 */
    public PersonalPrivacyLoadTask shareTask;
    /** 关注状态之一, -1 表示未知 */
    public int mySpecialsState = STATE_UNKNOWN;
    /** 关注状态之一, -1 表示未知 */
    public int myFollowState = STATE_UNKNOWN;

    /**
     * Set by bindCounts from the special count. openUserFiles passes it as subjectCount when the
     * account is another user's.
     */
    public int mySpecialCount;

    public FlowerDetailDialog(
            Context context) {
        // Inflating and looking up the views here means they exist before any bind or show call.
        super(context, R.style.customer_dialog);
        this.context = context;
        initViews();
    }

    /**
     * Creates a dialog with the given cancelable flag and cancel listener.
     *
     * @param context    the context in which the dialog should run
     * @param cancelable whether the dialog is cancelable
     * @param cancelListener    called when the dialog is canceled
     */
    public FlowerDetailDialog(Context context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        // Unlike the other constructor, no custom style is passed, so the default dialog theme
        // applies.
        super(context, cancelable, cancelListener);
        this.context = context;
        initViews();
    }

    @Override
    public void dismiss() {
        // Stops the privacy load started by loadPrivacy if it is still running, then dismisses as
        // usual.
        if (shareTask != null && !shareTask.isCancelled()) {
            shareTask.cancel(true);
        }
        super.dismiss();
    }

    /**
     * 没有数据时不显示此弹窗
     */
    @Override
    public void show() {
        // The dialog stays hidden until bindFlowerData has added rows. A first bind with null
        // flowerData returns early, so the list stays empty and nothing is shown.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        super.show();
    }

    /**
     * 判断账户是否是自己
     */
    public boolean isSelfAccount(Account account) {
        // Self only when both uid and puid equal those of the signed-in account; Objects.equals
        // treats two nulls as equal. A null account is never self.
        Account currentAccount = AccountManager.getInstance().getAccount();
        return account == null ? false
                : (Objects.equals(account.getUid(), currentAccount.getUid()) && Objects.equals(
                        account.getPuid(), currentAccount.getPuid()));
    }

    /**
     * 来源弹出
     */
    public void showFlowerData(String fromTag, UserFlowerData flowerData, Account account, int fromCode) {
        // Privacy settings are requested only for other users, and requestShareFile lets this
        // happen at most once per dialog.
        if (!isSelfAccount(account)) {
            requestShareFile(account);
        }
        // The account must be stored before fetchRelation, which returns early when it is null.
        this.account = account;
        /** 查看关注状态 */
        fetchRelation();
        bindFlowerData(fromTag, flowerData, account);

        // The star count goes in as the average score, the specials subscription count as the
        // subscription count, and the special count as the created-subject count.
        bindCounts(flowerData.getMyStarCount(), flowerData.getMySpecialsSubCount(),
                flowerData.getMySpecialCount(), account);
    }

    /**
     * 给他人设置打开此弹窗
     */
    public void showFlowerDataFor(String fromTag, UserFlowerData flowerData, Account account) {
        // Same steps as showFlowerData, without the source code parameter.
        if(!isSelfAccount(account)){
            requestShareFile(account);
        }
        this.account = account;
        /**
         * 查看关注状态
         */
        fetchRelation();
        bindFlowerData(fromTag, flowerData, account);

        bindCounts(flowerData.getMyStarCount(), flowerData.getMySpecialsSubCount(), flowerData.getMySpecialCount(), account);
    }

    /**
     * Binds rows with no account, so the user name is left unchanged and no item click listener is
     * attached.
     */
    public void setFlowerData(String fromTag, UserFlowerData flowerData) {
        bindFlowerData(fromTag, flowerData, null);
    }

    /**
     * Rebuilds the five rows in a fixed order and rotates each one 72 degrees further than the
     * last (0, 72, 144, 216, 288), which is 360 split over five rows. It then refreshes the
     * adapter and the statistics view.
     */
    public void bindFlowerData(String fromTag, UserFlowerData flowerData, Account account) {
        if (flowerData == null) {
            return;
        }
        this.flowerData = flowerData;
        // Clearing first makes a rebind replace the rows instead of appending five more.
        dataList.clear();
        // The name is replaced only when the account has a non-empty one; otherwise the previous
        // text stays.
        if (account != null && !StringUtils3.isEmpty(account.getName())) {
            userNameView.setText(account.getName());
        }
        // Entries 0 to 4 are read below, one per row in the same order, so the calculator must
        // return at least five.
        RatioData[] ratioData = ratioCalculator.calculateUserRatios(getContext(), flowerData);
        /**
         * 客户端控制flowerstage 最大等级为9
         */
        clampRatioStages(ratioData);
        String value;

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("drawable", stageDrawable(ratioData[0].getStage()));
        map.put("tag", TAG_VISIT);
        /**
         * 使用
         */
        value = context.getString(R.string.persioninfo_userflower_use) + " "
                + clampNonNegative(flowerData.getPv());
        map.put("value", value);
        map.put("rotateDegree", 0.0f);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("drawable", stageDrawable(ratioData[1].getStage()));
        map.put("tag", TAG_NOTE_TOPIC);
        /**
         * 笔记
         */
        value = context.getString(R.string.persioninfo_userflower_Notes) + " "
                + clampNonNegative(flowerData.getNote_topic_count());
        map.put("value", value);
        map.put("rotateDegree", 72.0f);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("drawable", stageDrawable(ratioData[2].getStage()));
        map.put("tag", TAG_FRIEND);

        value = context.getString(R.string.persioninfo_userflower_Friends) + " "
                + clampNonNegative(flowerData.getFolowCount());
        map.put("value", value);
        map.put("rotateDegree", 144.0f);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("drawable", stageDrawable(ratioData[3].getStage()));
        map.put("tag", TAG_SUBSCRIPT);
        value = context.getString(R.string.persioninfo_userflower_Subscribers) + " "
                + clampNonNegative(flowerData.getSubCount());
        map.put("value", value);
        map.put("rotateDegree", 216.0f);
        dataList.add(map);
        map = new HashMap<String, Object>();
        map.put("drawable", stageDrawable(ratioData[4].getStage()));
        map.put("tag", TAG_READ_TIME);
        // Duration is split into hours and minutes. Example: 135 gives hour 2, minute 15 and the
        // label "2 <hour> 15 <min>". A value of 45 gives "45 <min>", and 120 gives "2 <hour> "
        // with a trailing space. Zero or a negative value gives "0".
        int hour = flowerData.getReadDuration() / 60;
        int minute = flowerData.getReadDuration() % 60;
        String timeValue = "";
        if (flowerData.getReadDuration() <= 0) {
            timeValue = "0";
        } else if (hour < 1) {
            timeValue += minute + " " + context.getString(R.string.persioninfo_userflower_min);
        } else {
            timeValue += hour + " " + context.getString(R.string.persioninfo_userflower_hour)
                    + " ";
            if (minute > 0) {
                timeValue += minute + " " + context.getString(R.string.persioninfo_userflower_min);
            }
        }
        value = context.getString(R.string.persioninfo_userflower_Reading) + " " + timeValue;
        map.put("value", value);
        map.put("rotateDegree", 288.0f);
        dataList.add(map);
        // A single notify after all five rows are added.
        adapter.notifyDataSetChanged();
        statisView.setFlowerViewData(flowerData);

        // With no account, or with one lacking both uid and puid, no listener is attached here; a
        // listener set by an earlier bind stays in place.
        if (account == null) {
            return;
        }
        if (StringUtils3.isEmpty(account.getUid()) &&
            StringUtils3.isEmpty(account.getPuid())) {
            return;
        }
        setItemClickListener(account);
    }

    private void setItemClickListener(final Account account) {
        // The listener is built from this dialog and the account, and each bind with a usable
        // account replaces it.
        detailList.setOnItemClickListener(new InviteCodeFragment(this, account));

    }

    /**
     * For your own account, opens the resource screen with a back button, its bundle under "args".
     * For another user, opens a container showing ShelfTabFragment with that user's uid, puid and
     * name under "data".
     */
    public void openSubjectList(Account account, boolean isSelf) {
        if (isSelf) {
            Intent intent = new Intent(context, ResourceActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShowBackBtn", true);
            intent.putExtra("args", bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ContainerFragmentActivity.class);
            intent.putExtra("class", ShelfTabFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putString("uid", account.getUid());
            bundle.putString("puid", account.getPuid());
            bundle.putString("name", account.getName());
            bundle.putString("commonTitle", context.getString(R.string.common_show_title));
            intent.putExtra("data", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * 客户端控制flowerstage 最大等级为9
     */
    private void clampRatioStages(RatioData[] ratioData) {
        // Clamps any stage above 9 to 9, taking the ratio from getRatio_9, and keeps stages at or
        // below 9. Example: stages 3, 12, 9, 10, 5 become 3, 9, 9, 9, 5, and if all five exceed 9
        // all become 9. Exactly five entries are read.
        boolean bOverNine = true;

        for (int i = 0; i < 5; i++) {
            if (ratioData[i].getStage() <= 9) {
                bOverNine = false;
                break;
            }
        }


        if (bOverNine == true) {
            for (int i = 0; i < 5; i++) {
                ratioData[i].setStage(9);
                ratioData[i].setRatio(ratioData[i].getRatio_9());
            }
        } else {
            for (int i = 0; i < 5; i++) {
                if (ratioData[i].getStage() > 9) {
                    ratioData[i].setStage(9);
                    ratioData[i].setRatio(ratioData[i].getRatio_9());
                }
            }
        }
    }

    /**
     * Both the info text and the count row start hidden. The count row is shown only when the
     * created-subject count or the subscription count is positive; the info text stays hidden in
     * every case.
     */
    private void bindCounts(float avgScore, long subCount,
            int myFollowUserCount, Account account) {
        // Stored before the visibility checks so openUserFiles sees the latest value even when the
        // row stays hidden.
        mySpecialCount = myFollowUserCount;
        TextView ivInfo = (TextView) findViewById(R.id.ivInfo);
        ivInfo.setVisibility(View.GONE);
        View llCount = findViewById(R.id.llCount);
        llCount.setVisibility(View.GONE);
        if (myFollowUserCount > 0 || subCount > 0) {
            llCount.setVisibility(View.VISIBLE);
            RatingBar startView = (RatingBar) findViewById(R.id.rbStarView);
            fitRatingBarHeight(startView);
            TextView subCountView = (TextView) findViewById(R.id.tvSubjectCount);
            TextView subscriCountView = (TextView) findViewById(R.id.tvSubjectSubscriCount);
            startView.setVisibility(View.GONE);
            if (avgScore > 0) {
                startView.setVisibility(View.VISIBLE);
                startView.setStepSize(0.1f);
                int avgScoreInt = (int) avgScore;
                // The star count is the score rounded up, and a step of 0.1 lets the rating show
                // tenths. Example: 3.4 gives 4 stars rated 3.4, and 4.0 gives 4 stars fully
                // filled.
                startView.setNumStars(avgScoreInt < avgScore ? avgScoreInt + 1 : avgScoreInt);
                startView.setRating(avgScore);
            }
            // The format argument is the created-subject count, passed in as myFollowUserCount.
            subCountView.setText(String.format(
                    context.getString(R.string.persioninfo_userflower_SubjectCreated),
                    myFollowUserCount));
            subscriCountView.setText(
                    context.getString(R.string.persioninfo_userflower_Subscribersed) + subCount);
            // The click handler is built from this dialog and the shown account.
            llCount.setOnClickListener(new ForwardDialog(this, account));
        }
    }

    /**
     * Sets the rating bar height to the decoded star bitmap's height, and skips the change when
     * that height is 0. The bar's layout params must be RelativeLayout params, or the cast fails.
     */
    private void fitRatingBarHeight(RatingBar startView) {
        Bitmap star = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.star_solid);
        int starViewHeight = star.getHeight();
        if (starViewHeight != 0) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) startView.getLayoutParams();
            params.height = starViewHeight;
            startView.setLayoutParams(params);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // The content view must be set before the findViewById lookups below; note that the list
        // id comes from a different R class than the other views.
        setContentView(R.layout.dialog_flower_detail_view);
        dataList = new ArrayList<HashMap<String, Object>>();
        detailList = (ListView) findViewById(com.fanzhou.R.id.lvDetail);
        loadingView = findViewById(R.id.viewLoading);
        userNameView = (TextView) findViewById(R.id.tvUserName);
        adapter = new DetailAdapter();
        detailList.setAdapter(adapter);
        configHelper = ContactManager.getInstance(context);
        ratioCalculator = RatioCalculator.getInstance();
        statisView = (StatisUserDataView) findViewById(R.id.statisView);
        /**
         * 禁止点击跳转
         */
        statisView.setCanCLick(false);
    }

    private void openHelpUrl() {
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        // Opens the ranking page in the web viewer with a blank title. handleAction reaches this
        // only for the signed-in user's reading-time row.
        intent.putExtra("url", ApiUrls.rankListUrl());
        intent.putExtra("useClientTool", CLIENT_TOOL_ON);
        intent.putExtra("title", " ");
        context.startActivity(intent);
    }

    private int computeRelation() {
        /** 由此两项精确计算 relationState */
        int relationState;
        // Returns 1 only when both states are 1, and -1 only when both are still -1. Any other mix
        // gives 0; for example specials 1 with follow -1 gives 0, and so does 0 with 1.
        if (mySpecialsState == 1 && myFollowState == 1) {
            relationState = 1;
        } else if (mySpecialsState == -1 && myFollowState == -1) {
            /**
             * -1 表示未知
             */
            relationState = -1;
        } else {
            relationState = 0;
        }
        return relationState;
    }

    /**
     * Fetch user relation
     */
    private void fetchRelation() {
        /**
         * 当前用户
         */
        Account currentAccount = AccountManager.getInstance().getAccount();
        // With no shown account there is nothing to compare, so the load is skipped.
        if (account == null) {
            return;
        }
        // Loads data for the signed-in uid and the shown uid and puid. The callback object
        // receives this dialog.
        FlowerManager.getInstance()
                .loadUserFlowerList(context, currentAccount.getUid(), account.getUid(),
                        account.getPuid(),
                        new EditorUpdateTask(this));
    }

    /**
     * 请求对方的隐私设置, 只请求一次
     */
    private void requestShareFile(Account account) {
        // The flag is set before loading, so repeated calls (from opening and from subscription
        // clicks) start one request per dialog. Nothing in this class resets it.
        if (privacyRequested) {
            return;
        }
        privacyRequested = true;
        loadPrivacy(account);
    }

    private void loadPrivacy(Account account) {
        // The new task replaces shareTask, which dismiss() cancels. The "32" sent here is the same
        // code that checkPrivacy looks for in the reply.
        shareTask = new PersonalPrivacyLoadTask(context);
        shareTask.setCallback(new PrivacyLoadListener(this, account));
        String url = ApiUrls.buildPrivacyUrl(account.getUid(), account.getPuid(), "32");
        shareTask.execute(new String[]{url});
    }

    private void openIntroPage() {
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        WebViewerParams params = new WebViewerParams();
        // Unlike openHelpUrl, passes one WebViewerParams object instead of separate extras.
        params.setUrl(INTRO_URL);
        params.setTitle("说明");
        params.setUseClientTool(CLIENT_TOOL_ON);
        intent.putExtra("webViewerParams", params);
        context.startActivity(intent);
    }

    /**
     * 判断对方信息管控状态
     */
    public void checkPrivacy(List<PersonalPrivacy> requstPrivacyList, Account account){
        // Every entry with code 32 is acted on: status 1 opens the action page and any other
        // status shows a toast. A list with no code-32 entry does nothing.
        for (PersonalPrivacy privacy : requstPrivacyList) {
            if (privacy.getCode() == 32L) {
                if (privacy.getStatus() == 1) {
                    openActionPage(account, isSelfAccount(account));
                } else {
                    ToastUtils2.show(context, "对方暂未开放哦");
                }

            }
        }
    }

    /**
     * Click item handler
     */
    public void handleAction(String tag, Account account) {
        /**
         * 判断是否是自己
         */
        boolean isSelf = isSelfAccount(account);
        // Recomputed on every click from the two follow states, so later updates to those states
        // take effect.
        relationState = computeRelation();
        // If the count for this tag is empty, a toast is shown and nothing opens. flowerData must
        // already be bound, because showEmptyTip reads it.
        if (showEmptyTip(tag, isSelf, account.getSex())) {
            return;
        }
        /**
         * visit使用
         */
        if (tag.equals(TAG_VISIT)) {
            // Only the signed-in user's use row opens the action page.
            if (!isSelf) {
                return;
            }
            openActionPage(account,isSelf);
        }
        /**
         * 自己直接查看专题, 他人需相互关注且有可分享的文件
         */
        if (tag.equals(TAG_SUBSCRIPT)) {
            // For another user, an unknown relation records the tag and asks for privacy settings
            // (at most once per dialog). It does not stop there, so the share check below still
            // runs. A relation of 0 stops with a toast; otherwise a check starts unless one is
            // already running.
            if(!isSelf){
                if (relationState == STATE_UNKNOWN) {
                    this.pendingTag = tag;
                    requestShareFile(account);
                }
                if (relationState == STATE_NONE) {
                    ToastUtils2.show(context, "相互关注才可以看哦");
                    return;
                }


                // shareRequested stays true from the task's onPreExecute until its onPostExecute,
                // so repeated taps do not start a second check.
                if (shareRequested) {
                    return;
                }
                new FileShareCheckTask().execute(new String[] { account.getUid(), account.getPuid() });
            }else{
                openSubjectList(account, isSelf);
            }
        }
        /**
         * note_topic使用
         */
        else if (tag.equals(TAG_NOTE_TOPIC)) {
            openNoteTopic(account);
        }
        /**
         * friend使用
         */
        else if (tag.equals(TAG_FRIEND)) {

            // The friend list receives the account and whether it is the signed-in user.
            Intent intent = new Intent(context, MyFollowToFollowMeActivity.class);
            intent.putExtra("isCurrentUser", isSelf);
            intent.putExtra("user", account);
            context.startActivity(intent);
        } else if (tag.equals(TAG_READ_TIME)) {
            // Reading-time clicks do nothing for other users.
            if (!isSelf) {
                return;
            }
            openHelpUrl();
        }
    }

    /**
     * 对应数据为空时提示
     */
    private boolean showEmptyTip(String tag, boolean isSelf, int sex) {
        String tagString;

        // Picks the pronoun text for the other-user tips: sex 0 uses her, 1 uses him, and any
        // other value uses ta.
        if (sex == 0) {
            tagString = this.context.getResources().getString(R.string.her);
        } else {
            if (sex == 1) {
                tagString = this.context.getResources().getString(R.string.him);
            } else {
                tagString = this.context.getResources().getString(R.string.ta);
            }
        }
        // For each tag, a count of zero or less shows the self or other-user tip and returns true,
        // which stops handleAction.
        if (tag.equals(TAG_VISIT)) {
            if (flowerData.getPv() <= 0) {
                if (isSelf) {
                    /**
                     * 我使用
                     */
                    ToastUtils2.show(this.context, R.string.tip_null_used_my);
                } else {
                    /**
                     * %s使用
                     */
                    ToastUtils2.show(this.context,
                            String.format(this.context.getString(R.string.tip_null_used_ta),
                                    tagString));
                }
                return true;
            }
        } else if (tag.equals(TAG_NOTE_TOPIC)) {
            if (flowerData.getNote_topic_count() <= 0) {
                if (isSelf) {
                    /**
                     * 我创建的笔记
                     */
                    ToastUtils2.show(this.context, R.string.tip_null_note_my);
                } else {
                    /**
                     * %s创建的笔记
                     */
                    ToastUtils2.show(this.context,
                            String.format(this.context.getString(R.string.tip_null_note_ta),
                                    tagString));
                }
                return true;
            }

        } else if (tag.equals(TAG_FRIEND)) {
            if (flowerData.getFolowCount() <= 0) {
                if (isSelf) {
                    /**
                     * 我的关注
                     */
                    ToastUtils2.show(this.context, R.string.tip_null_attent_my);
                } else {
                    /**
                     * %s的关注
                     */
                    ToastUtils2.show(this.context,
                            String.format(this.context.getString(R.string.tip_null_attent_ta),
                                    tagString));
                }
                return true;
            }
        } else if (tag.equals(TAG_SUBSCRIPT)) {
            if (flowerData.getSubCount() <= 0) {
                if (isSelf) {
                    /**
                     * 我的订阅
                     */
                    ToastUtils2.show(this.context, R.string.tip_null_sub_my);
                } else {
                    /**
                     * %s的订阅
                     */
                    ToastUtils2.show(this.context,
                            String.format(this.context.getString(R.string.tip_null_sub_ta),
                                    tagString));
                }
                return true;
            }
        } else if (tag.equals(TAG_READ_TIME)) {
            // Only the signed-in user is blocked here. For others it returns false, and
            // handleAction's reading branch then returns without opening anything.
            if (flowerData.getReadDuration() <= 0 && isSelf) {
                /**
                 * 我阅读了
                 */
                ToastUtils2.show(this.context, R.string.tip_null_read_my);
                return true;
            }
        }
        // false lets handleAction continue to the target screen.
        return false;
    }

    private void openNoteTopic(Account account) {
        Bundle args = new Bundle();
        // fuid is added only when the uid is non-empty. A missing puid, however, cancels the
        // navigation entirely.
        if (!StringUtils3.isEmpty(account.getUid())) {
            args.putString("fuid", account.getUid());
        }
        String puid = account.getPuid();
        if (TextUtils.isEmpty(puid)) {
            return;
        }
        args.putString("puid", puid);
        args.putInt("gender", account.getSex());
        // The display name is looked up by puid through the contact manager, with the account's
        // own name passed along.
        args.putString("aboutUserName", configHelper.getNameByUid(puid, account.getName()));
        args.putString("tag", TAG_NOTE_TOPIC);
        FragmentLauncher.startFragment(context, DynamicFragment.class, args, true);
    }

    /**
     * The title follows the same scheme as showEmptyTip: a self title when it is your account,
     * otherwise her, his or ta chosen by sex 0, 1 or any other value.
     */
    private void openActionPage(Account account,boolean isSelf){
        String title;
        if (isSelf) {
            /**
             * 我的动态
             */
            title = context.getString(R.string.something_xuexitong_myAction);
        } else {
            if (account.getSex() == 0) {
                /**
                 * 她的动态
                 */
                title = context.getString(R.string.something_xuexitong_herAction);
            } else if (account.getSex() == 1) {
                /**
                 * 他的动态
                 */
                title = context.getString(R.string.something_xuexitong_hisAction);
            } else {
                /**
                 * 他/她的动态
                 */
                title = context.getString(R.string.something_xuexitong_taAction);
            }
        }
        Intent intent;
            // Unlike openSubjectList, the bundle's entries are copied straight into the intent
            // extras rather than nested under one key.
            intent = new Intent(context, SwipeBackFragmentContainerActivity.class);
            intent.putExtra("fragment", SelfActionFragment.class.getName());
            Bundle bundle = new Bundle();

            bundle.putBoolean("isShowTitle", true);
            bundle.putString("uid", account.getUid());
            bundle.putString("puid", account.getPuid());
            bundle.putString("title", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
    }

    private void openUserFiles(Account account) {
        Intent intent = new Intent(context, SwipeBackFragmentContainerActivity.class);
        intent.putExtra("fragment", SubjectListFragment.class.getName());
        Bundle args = new Bundle();
        args.putString("hisUid", account.getUid());
        args.putString("userPuid", account.getPuid());
        boolean isSelf = isSelfAccount(account);
        String titleNamed = "";
        // titleNamed stays empty for the signed-in user and for any sex other than 0 or 1.
        // subjectCount is sent only for others and uses the value last stored by bindCounts.
        if (!isSelf) {
            if (account.getSex() == 0) {
                titleNamed = "她";
            } else {
                if (account.getSex() == 1) {
                    titleNamed = "他";
                }
            }
            /**
             * 和我专题数量
             */
            args.putInt("subjectCount", mySpecialCount);

        }
        args.putString("titleNamed", titleNamed);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    private int stageDrawable(int stage) {
        int resId;
        // Stages 7, 8 and 9 get the second, third and fourth images. Every other value, including
        // 0, negatives and 1 to 6, gets the first. After clampRatioStages no stage is above 9.
        if (stage <= 6 && stage > 0) {
            resId = R.drawable.dialog_user_flower_first;
        } else if (stage == 7) {
            resId = R.drawable.dialog_user_flower_second;
        } else if (stage == 8) {
            resId = R.drawable.dialog_user_flower_third;
        } else if (stage == 9) {
            resId = R.drawable.dialog_user_flower_forth;
        } else {
            resId = R.drawable.dialog_user_flower_first;
        }
        return resId;
    }

    private int clampNonNegative(int val) {
        if (val < 0) {
            return 0;
        }
        return val;
    }

    /**
     * Reads dataList directly, so every change to it must be followed by notifyDataSetChanged, as
     * bindFlowerData does.
     */
    private class DetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ItemHolder holder;
            // Each new row view is inflated once and its child views are cached in a holder stored
            // as the tag, so recycled views skip the lookups.
            if (v == null) {
                holder = new ItemHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.item_detail_flower, null);
                holder.countView = (TextView) v.findViewById(com.fanzhou.R.id.itemCount);
                holder.picView = (ImageView) v.findViewById(com.fanzhou.R.id.itemPic);
                v.setTag(holder);
            } else {
                holder = (ItemHolder) v.getTag();
            }
            HashMap<String, Object> map = dataList.get(position);
            // A null row leaves the recycled view showing whatever it last displayed.
            if (map != null) {
                // These casts match the types bindFlowerData stores: Integer, Float and String.
                holder.picView.setImageResource((Integer) map.get("drawable"));
                holder.picView.setRotation((Float) map.get("rotateDegree"));
                holder.countView.setText((String) map.get("value"));
            }
            return v;
        }

        public class ItemHolder {
            public TextView countView;
            public ImageView picView;
        }
    }

    /**
     * Asks the server whether a user has shared subscribed files; params[0] is the uid and
     * params[1] the puid. The result opens the subject list for the dialog's current account
     * field, not for the params.
     */
    @NBSInstrumented
    private class FileShareCheckTask extends MyAsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            // Set on the calling thread before the request, which blocks further checks from
            // handleAction.
            shareRequested = true;
            loadingView.setVisibility(View.VISIBLE);
        }


        @Override
        public String doInBackground(String... params) {
            // Returns the raw response body; an empty result counts as failure below.
            return NetworkUtils2.get(ApiUrls.buildIsExistsSharedSubscribeUrl(params[0], params[1]), false);
        }

        @Override
        public void onPostExecute(String result) {
            Context context = FlowerDetailDialog.this.context;
            loadingView.setVisibility(View.GONE);
            // Cleared before parsing, so a later tap can retry even if this check fails.
            shareRequested = false;
            if (StringUtils3.isEmpty(result)) {
                ToastUtils2.show(context, context.getString(R.string.exception_data_get_error));
                return;
            }
            try {
                JSONObject resultObj = NBSJSONObjectInstrumentation.init(result);
                int isOK = resultObj.optInt("result");
                // A result of 1 is success: data.isExists of 1 opens the subject list, and any
                // other value shows a toast. A missing data object throws NullPointerException,
                // which the catch turns into a toast. Other results show errorMsg, or the generic
                // message when errorMsg is empty.
                if (isOK == 1) {
                    JSONObject dataObj = resultObj.optJSONObject("data");
                    int isExists = dataObj.optInt("isExists");
                    if (isExists == 1) {
                        openSubjectList(account, isSelfAccount(account));
                    } else {
                        ToastUtils2.show(context, "此人没有可分享的文件噢");
                    }
                } else {
                    String errorMsg = resultObj.optString("errorMsg");
                    errorMsg = StringUtils3.isEmpty(errorMsg) ?
                            context.getString(R.string.exception_data_get_error)
                            : errorMsg;
                    ToastUtils2.show(context, errorMsg);
                }
            } catch (Exception e) {
                ToastUtils2.show(context,
                        getErrorMessage(e, context.getString(R.string.exception_data_get_error)));
            }
        }

        /**
         * A non-null exception always gets its text from ImageLoader.getErrorText; defaultMsg is
         * returned only for null.
         */
        private String getErrorMessage(Exception e, String defaultMsg) {
            if (e != null) {
                return ImageLoader.getErrorText(FlowerDetailDialog.this.context, e);
            } else {
                return defaultMsg;
            }
        }
    }
}
