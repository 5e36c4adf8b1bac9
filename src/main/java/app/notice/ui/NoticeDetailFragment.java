/*
 * Shows one notice above its replies, and drives every request through LoaderManager with
 * DataLoader and a fixed loader id. restartLoader destroys and re-creates the loader so each call
 * loads again with its new URL, and each callback destroys its loader when it finishes. The path
 * is: onCreate reads the arguments, onActivityCreated loads the notice, NoticeLoaderCallbacks
 * replaces it and asks for the read count, and on the first page or after needReload fetches
 * replies from page 1. ReplyListLoaderCallbacks then adds each page, sorts it, and scrolls to
 * replyId. Praise, recall, pin and delete share LOADER_ACTION and ApproveLoaderCallbacks, which
 * reload the notice when the result is 1. The static helpers give this file's other classes access
 * to the fields.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.ui.NoticeReplyEditorActivity;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.TopicReply;
import com.elnoren.mobile.group.TopicReplyOrder;
import com.elnoren.mobile.group.ui.ViewTopicReplyListFooter;
import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.elnoren.mobile.notify.ui.ShowNoticeAdapter;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;
import com.fanzhou.to.TData;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.urls.ApiUrls;
import app.course.attach.RequestSender;
import app.common.util.ToastUtils2;
import app.datalist.IntentExtras;
import app.flower.detail.FlowerHelper;

/**
 * 通知详情: the notice body on top of its replies; loads the notice, its replies page by page,
 * and sends praise, approval and reply deletions. NoticeBodyActivity shows it.
 */
public class NoticeDetailFragment extends Fragment {
    public static final int LOADER_NOTICE = 1;
    public static final int LOADER_REPLIES = 2;
    public static final int LOADER_REPLY_LOCATION = 3;
    /**
     * Shared by every action, so starting a new action destroys any action loader still pending.
     */
    public static final int LOADER_ACTION = 4;
    public static final int LOADER_READ_COUNT = 5;
    /**
     * A reply page shorter than this marks the end of the list; it is also the page size of the
     * read-count request.
     */
    public static final int PAGE_SIZE = 20;

    public ShowNoticeAdapter noticeAdapter;
    public NoticeInfo notice;
    /**
     * The notice as it was before the last successful load replaced it.
     */
    public NoticeInfo savedNotice;
    public int fromType;
    public String replyId;
    public final Handler handler = new Handler();
    public final List<TopicReply> replyList = new ArrayList<>();
    public final TopicReplyOrder replyOrder = new TopicReplyOrder();
    public PullToRefreshAndLoadListView topicList;
    public ViewTopicReplyListFooter listFooter;
    public View loadingView;
    public View toTopButton;
    public View collectButton;
    public ScreenCastController screenCastController;
    public FlowerHelper flowerHelper;
    /**
     * While true, the next reply page replaces the list instead of being added to it.
     */
    public boolean firstPage = true;
    /**
     * False while a reply page is loading, so a second load-more request is ignored.
     */
    public boolean loadingFinished = true;
    /**
     * Set before a pin request, so the notice reload that follows a success fetches the replies
     * again.
     */
    public boolean needReload;
    public boolean collected;
    /**
     * Set to the number of replies loaded so far, not a total from the server.
     */
    public int replyTotal;
    /**
     * The next reply page to request: it starts at 1, goes up after each page, and is reset to 1
     * on a full reload.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            notice = args.getParcelable("notice");
            // "from" wins, then the IntentExtras key, then 0.
            fromType = args.getInt("from", args.getInt(IntentExtras.extraFrom, 0));
            // noticeId and replyId come as numbers or strings, depending on the caller
            Object id = args.get("noticeId");
            // With only an id, a stub notice carrying just that id is built; a string id has to
            // parse as an int.
            if (notice == null && id != null) {
                notice = new NoticeInfo();
                notice.setId(Integer.parseInt(String.valueOf(id)));
            }
            Object reply = args.get("replyId");
            // Kept as text because it is later compared with each reply's getId() + "".
            replyId = reply == null ? null : String.valueOf(reply);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notice_detail, container, false);
        topicList = (PullToRefreshAndLoadListView) view.findViewById(R.id.lv_topic_reply);
        loadingView = view.findViewById(R.id.pb_notice_loading);
        toTopButton = view.findViewById(R.id.btn_to_top);
        collectButton = view.findViewById(R.id.btn_notice_collect);
        screenCastController = (ScreenCastController) view.findViewById(R.id.screen_control);
        listFooter = new ViewTopicReplyListFooter(getActivity());
        final TopicReplyFooterListener footerListener = new TopicReplyFooterListener(this);
        listFooter.setFooterCallback(new ViewTopicReplyListFooter.FooterCallback() {
            @Override
            public void onFooterClick() {
                footerListener.onLoadMore();
            }
        });
        topicList.addFooterView(listFooter);
        topicList.setOnRefreshListener(new ListRefreshListener(this));
        topicList.setOnScrollListener(new ResourceListScrollListener(this));
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topicList.setSelection(0);
            }
        });
        // The adapter must exist before the notice, order and listeners are set on it below.
        createAdapter(getActivity(), replyList, new OperationAuth());
        if (notice != null) {
            noticeAdapter.setNotice(notice);
        }
        noticeAdapter.setReplyOrder(replyOrder);
        noticeAdapter.setReplyCallback(new TopicReplyMenuCallback(this));
        noticeAdapter.setListener(new NoticeBodyListener(this));
        noticeAdapter.setListener(new ReplyListMenuAdapter.ReplyActionListener() {
            @Override
            public void onReplyAction(TopicReply reply) {
                // The reply menu's pin item: pins the reply, or takes its pin back (top 1).
                String uid = AccountManager.getInstance().getCurrentAccount().getUid();
                setNeedReload(NoticeDetailFragment.this, true);
                // Toggles the pin: a reply with top 1 sends 0, and any other reply sends 1.
                // needReload is set first so the success reload brings back the re-pinned list.
                restartLoader(LOADER_ACTION, ApiUrls.replySetTopUrl(uid, reply.getId(), reply.getTop() == 1 ? 0 : 1),
                        new ApproveLoaderCallbacks());
            }
        });
        topicList.setAdapter(noticeAdapter);
        flowerHelper = new FlowerHelper(getActivity(), getLoaderManager());
        flowerHelper.setGroupLoadListener(new TopicListLoadCompleteListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits for the activity, because the URL and loaders need getActivity().
        loadNoticeDetail(this);
    }

    /**
     * 构造回复列表的adapter
     */
    public void createAdapter(Activity activity, List<TopicReply> replyList, OperationAuth operationAuth) {
        noticeAdapter = new ShowNoticeAdapter(activity, replyList, operationAuth);
    }

    public boolean isFinishing() {
        // Callbacks use this to stop once the fragment is detached or its activity is gone or
        // finishing.
        return getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    public boolean isKeyboardVisible() {
        View view = getView();
        if (view == null) {
            return false;
        }
        View root = view.getRootView();
        // Treats the keyboard as shown when the fragment view is shorter than the root by more
        // than a quarter of the root: with a root of 2000 and a view of 1400, 600 > 500, so it is
        // visible.
        return root.getHeight() - view.getHeight() > root.getHeight() / 4;
    }

    /** Shows the soft keyboard when hidden, hides it when shown. */
    public void toggleKeyboard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /** Opens the page of a user named in a reply (uid and puid as text). */
    public void openLoginInfo(String uid, String puid) {
        com.elnoren.mobile.login.ui.LoginInfoActivity.start(getActivity(), uid, puid);
    }

    /** Asks before deleting the reply. */
    public void deleteReplyRequest(final TopicReply reply) {
        new app.common.dialog.CustomDialog(getActivity())
                .setMessageText(getString(R.string.notice_delete_reply_confirm))
                .setOkButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        deleteReply(NoticeDetailFragment.this, reply);
                    }
                })
                .setCancelButton(R.string.cancel, null)
                .show();
    }

    /** Scrolls the reply list to the given row. */
    public void scrollToReplyPosition(int position) {
        topicList.setSelection(position);
    }

    public void restartLoader(int id, String url, LoaderManager.LoaderCallbacks<Result> callbacks) {
        Bundle args = new Bundle();
        args.putString("apiUrl", url);
        // Destroying first forces a fresh load with the new URL; initLoader alone would reuse an
        // existing loader and its old arguments.
        getLoaderManager().destroyLoader(id);
        getLoaderManager().initLoader(id, args, callbacks);
    }

    public void sortReplies() {
        // Sorting happens locally, by TopicReplyComparator under the current order.
        Collections.sort(replyList, new TopicReplyComparator(this));
        noticeAdapter.notifyDataSetChanged();
    }

    public static void toggleReplyOrderAction(NoticeDetailFragment f) {
        // 0 becomes 1 and any other value becomes 0. Only the loaded replies are re-sorted, but
        // later pages are requested with the new order.
        f.replyOrder.setOrders(f.replyOrder.getOrders() == 0 ? 1 : 0);
        f.sortReplies();
    }

    public static void praiseNotice(NoticeDetailFragment f) {
        if (f.notice == null) {
            return;
        }
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // The notice id is sent as text; a success reloads the notice through
        // ApproveLoaderCallbacks.
        f.restartLoader(LOADER_ACTION, ApiUrls.addPraiseUrl(uid, f.notice.getId() + ""), f.new ApproveLoaderCallbacks());
    }

    /** Takes the sent notice back from its receivers. */
    public static void recallNotice(NoticeDetailFragment f) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        f.restartLoader(LOADER_ACTION, ApiUrls.recallNoticeUrl(uid, f.notice.getId(), f.notice.getIdCode()),
                f.new ApproveLoaderCallbacks());
    }

    public static void refreshNotice(NoticeDetailFragment f) {
        // Resetting to the first page sets page to 1, so the notice load that follows fetches the
        // replies again from the start.
        setFirstPage(f, true);
        loadNoticeDetail(f);
    }

    public static Activity getHostActivity(NoticeDetailFragment f) {
        return f.getActivity();
    }

    public static NoticeInfo getNotice(NoticeDetailFragment f) {
        return f.notice;
    }

    public static NoticeInfo getSavedNotice(NoticeDetailFragment f) {
        return f.savedNotice;
    }

    public static int getFromType(NoticeDetailFragment f) {
        return f.fromType;
    }

    public static LoaderManager getLoaders(NoticeDetailFragment f) {
        return f.getLoaderManager();
    }

    public static Handler getHandler(NoticeDetailFragment f) {
        return f.handler;
    }

    public static void setReadCount(NoticeDetailFragment f, int count) {
        // Assumes the notice is loaded; the adapter is redrawn to show the new count.
        f.notice.setCount_read(count);
        f.noticeAdapter.notifyDataSetChanged();
    }

    public static View getLoadingView(NoticeDetailFragment f) {
        return f.loadingView;
    }

    public static TopicReplyOrder getReplyOrder(NoticeDetailFragment f) {
        return f.replyOrder;
    }

    public static void openUserHome(NoticeDetailFragment f, String uid, boolean self) {
        Intent intent = new Intent(f.getActivity(), self ? com.elnoren.mobile.login.ui.PersonProfileActivity.class
                : com.elnoren.mobile.login.ui.LoginInfoActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("self", self);
        f.startActivity(intent);
    }

    public static void deleteReply(NoticeDetailFragment f, TopicReply reply) {
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        // The row is removed and redrawn before the server answers; a success then reloads the
        // notice but not the replies.
        f.replyList.remove(reply);
        f.noticeAdapter.notifyDataSetChanged();
        f.restartLoader(LOADER_ACTION, app.api.urls.ReaderUrls.deleteReplyUrl(f.notice.getId(), reply.getId(), uid),
                f.new ApproveLoaderCallbacks());
    }

    public static void startReply(NoticeDetailFragment f, TopicReply reply) {
        // Type 0 opens the editor answering the given reply.
        prepareReplyEditor(f, reply, 0);
    }

    /** Opens the reply editor, answering the given reply (or the notice when none). */
    public static void prepareReplyEditor(NoticeDetailFragment f, TopicReply reply, int type) {
        Intent intent = new Intent(f.getActivity(), NoticeReplyEditorActivity.class);
        intent.putExtra("notice", f.notice);
        intent.putExtra("type", type);
        if (reply != null) {
            intent.putExtra("parentReply", (android.os.Parcelable) reply);
        }
        f.startActivityForResult(intent, 21);
    }

    public static UserFlower getFlowerUserOf(NoticeDetailFragment f, String uid) {
        // Null when no flower helper exists yet or none has been loaded for that uid.
        return f.flowerHelper == null ? null : f.flowerHelper.flowers.get(uid);
    }

    /** Sends the resource out through the system share sheet. */
    public static void shareResourceOf(NoticeDetailFragment f, Resource resource) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, resource.getContent());
        f.startActivity(Intent.createChooser(intent, null));
    }

    public static void accessLoadMoreReplies(NoticeDetailFragment f) {
        // Only one reply load runs at a time; ReplyListLoaderCallbacks clears the flag when a page
        // arrives.
        if (!f.loadingFinished) {
            return;
        }
        f.loadingFinished = false;
        f.restartLoader(LOADER_REPLIES, replyListUrl(f), f.new ReplyListLoaderCallbacks());
    }

    public static String replyListUrl(NoticeDetailFragment f) {
        // Uses the current page and order, so it must be built after page and order are updated.
        return ApiUrls.getNoticeUrl(f.getActivity(), f.notice.getId(), f.notice.getIdCode(), f.replyOrder.getOrders() + "", f.page);
    }

    public static void loadReplyLocation(NoticeDetailFragment f) {
        // The same reply URL with the target reply appended, so the server returns the replies up
        // to it.
        f.restartLoader(LOADER_REPLY_LOCATION, replyListUrl(f) + "&replyId=" + f.replyId, f.new ReplyLocationLoaderCallbacks());
    }

    public static void setFirstPage(NoticeDetailFragment f, boolean firstPage) {
        f.firstPage = firstPage;
        // Passing false leaves page where it is.
        if (firstPage) {
            f.page = 1;
        }
    }

    public static void setReplyTotalOf(NoticeDetailFragment f, int total) {
        f.replyTotal = total;
    }

    public static void setLoadingFinished(NoticeDetailFragment f, boolean finished) {
        f.loadingFinished = finished;
    }

    public static void setNeedReload(NoticeDetailFragment f, boolean needReload) {
        f.needReload = needReload;
    }

    public static void loadNoticeDetail(NoticeDetailFragment f) {
        if (f.notice == null) {
            return;
        }
        f.loadingView.setVisibility(View.VISIBLE);
        // The screen width in pixels and the target reply id are sent along with the notice's id
        // and idCode.
        String url = ApiUrls.getNoticeDetailUrl(f.getActivity(), f.notice.getId(), f.notice.getIdCode(), f.replyId,
                f.getResources().getDisplayMetrics().widthPixels);
        // Returns early when no notice is set, so only a notice from the arguments or a stub built
        // from an id gets loaded.
        f.restartLoader(LOADER_NOTICE, url, f.new NoticeLoaderCallbacks(f.notice));
    }

    public static ShowNoticeAdapter getReplyAdapter(NoticeDetailFragment f) {
        return f.noticeAdapter;
    }

    public static ListView getTopicList(NoticeDetailFragment f) {
        return f.topicList;
    }

    public static View getToTopButton(NoticeDetailFragment f) {
        return f.toTopButton;
    }

    public static ViewTopicReplyListFooter getListFooter(NoticeDetailFragment f) {
        return f.listFooter;
    }

    public static View getCollectButton(NoticeDetailFragment f) {
        return f.collectButton;
    }

    public static void updateCollectState(NoticeDetailFragment f) {
        // Flips the local collect state and re-enables the button.
        f.collected = !f.collected;
        f.collectButton.setSelected(f.collected);
        f.collectButton.setEnabled(true);
    }

    /** Puts the people of a notice (receivers or copy-to) into the selection. */
    public static void fillPersonnelOf(NoticeDetailFragment f, List<NoticePersonnelInfo> people, SelPersonInfo sel) {
        // Only the name and puid of each person are copied into the selection.
        for (NoticePersonnelInfo person : people) {
            ContactPersonInfo info = new ContactPersonInfo();
            info.setName(person.getName());
            info.setPuid(person.getPuid());
            sel.addItem(info);
        }
    }

    /** Loads a notice (or sends an approval of it) and shows the notice it answers. */
    public class NoticeLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public final NoticeInfo noticeInfo;

        public NoticeLoaderCallbacks(NoticeInfo noticeInfo) {
            this.noticeInfo = noticeInfo;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            return new DataLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroyed at once, so the next restartLoader for this id starts clean.
            getLoaderManager().destroyLoader(loader.getId());
            // The loading view and refresh header are cleared before the checks, so a failed or
            // empty answer still hides them.
            loadingView.setVisibility(View.GONE);
            topicList.onRefreshComplete();
            if (isFinishing() || result == null || result.getRawData() == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result.getRawData());
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    // With no "data", the server's "msg" is shown, or the loader's message when
                    // "msg" is missing.
                    ToastUtils2.showToast(getActivity(), json.optString("msg", result.getMessage()));
                    return;
                }
                Gson gson = new Gson();
                NoticeInfo loaded = gson.fromJson(data.toString(), NoticeInfo.class);
                JSONArray imgs = data.optJSONArray("imgs");
                if (imgs != null) {
                    // The images are parsed on their own and copied into the loaded notice's list,
                    // but only when that list already exists.
                    ArrayList<TopicImage> images = gson.fromJson(imgs.toString(), new TopicImageCallback(this).getType());
                    if (loaded.getImgs() != null) {
                        loaded.getImgs().clear();
                        loaded.getImgs().addAll(images);
                    }
                }
                savedNotice = notice;
                notice = loaded;
                // The list that opened it (NoticeOpener's request) puts it in place of its row.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("notice", notice));
                noticeAdapter.setNotice(notice);
                noticeAdapter.notifyDataSetChanged();
                screenCastController.setOnOptionListener(new ScreenCastSeekListener(NoticeDetailFragment.this,
                        RequestSender.getInstance(), notice));
                loadReadCount();
                // Replies are fetched again only on the first page or after a pin. For example,
                // after a praise both flags are false, so the loaded replies stay as they are.
                if (needReload || firstPage) {
                    needReload = false;
                    replyList.clear();
                    page = 1;
                    accessLoadMoreReplies(NoticeDetailFragment.this);
                }
            } catch (Exception e) {
                ToastUtils2.showToast(getActivity(), result.getMessage());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Loads the next page of replies and adds it to the list. */
    public class ReplyListLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public final NoticeDetailFragment fragment = NoticeDetailFragment.this;

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            return new DataLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getLoaderManager().destroyLoader(loader.getId());
            // Reset before the finishing check, so a later load-more is never blocked by this
            // page.
            loadingFinished = true;
            listFooter.finishLoading();
            if (isFinishing()) {
                return;
            }
            // A missing or unreadable answer gives an empty page, which still advances page and
            // turns off load-more below.
            List<TopicReply> replies = parseReplies(result);
            if (firstPage) {
                replyList.clear();
                firstPage = false;
            }
            replyList.addAll(replies);
            replyTotal = replyList.size();
            // Advanced after every page, so replyListUrl asks for the next one.
            page++;
            sortReplies();
            List<String> uids = new ArrayList<>();
            for (TopicReply reply : replies) {
                uids.add(reply.getCreater_id());
            }
            flowerHelper.loadFlowers(uids);
            // For example, a page of 20 replies leaves load-more on, while 7 replies turns it off
            // and posts the footer update.
            if (replies.size() < PAGE_SIZE) {
                listFooter.setLoadMoreEnable(false);
                handler.post(new TopicListFooterUpdater(NoticeDetailFragment.this));
            } else {
                listFooter.setLoadMoreEnable(true);
                listFooter.resetFooter();
            }
            // The target reply is looked for in the whole list. Once it is found, replyId is
            // cleared so later pages do not scroll again; if it is not found, the next page tries
            // again.
            if (replyId != null) {
                for (int i = 0; i < replyList.size(); i++) {
                    if (replyId.equals(replyList.get(i).getId() + "")) {
                        // Posted so the scroll runs after the list has taken the new rows.
                        handler.post(new AutoAdvanceRunnable(this, i));
                        replyId = null;
                        break;
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Loads the replies up to the one the notice was opened at, then finds it. */
    public class ReplyLocationLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        public final NoticeDetailFragment outer = NoticeDetailFragment.this;

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            return new DataLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getLoaderManager().destroyLoader(loader.getId());
            if (isFinishing()) {
                return;
            }
            List<TopicReply> replies = parseReplies(result);
            // An empty answer keeps the current list and turns the footer into a retry message
            // with its own click handler.
            if (replies.isEmpty()) {
                listFooter.setVisibility(View.VISIBLE);
                listFooter.setOnClickListener(new ForwardClickListener(this));
                listFooter.showMessage(getString(R.string.notice_reply_location_retry));
                return;
            }
            // Replaces the whole list with the replies up to the target, without changing page or
            // firstPage.
            replyList.clear();
            replyList.addAll(replies);
            sortReplies();
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Receives the answer of a praise, approval or deletion and reloads the notice. */
    public class ApproveLoaderCallbacks implements LoaderManager.LoaderCallbacks<Result> {
        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            return new DataLoader(getActivity(), args);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            getLoaderManager().destroyLoader(loader.getId());
            if (isFinishing() || result == null || result.getRawData() == null) {
                return;
            }
            TData<String> tData = new Gson().fromJson(result.getRawData(), new TDataCallback(this).getType());
            if (tData == null) {
                return;
            }
            // Only result 1 reloads the notice; any other result shows the server's error message.
            if (tData.getResult() == 1) {
                loadNoticeDetail(NoticeDetailFragment.this);
            } else {
                ToastUtils2.showToast(getActivity(), tData.getErrorMsg());
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    /** Asks how many have read the notice; TopicReadCountTask shows the answer. */
    public void loadReadCount() {
        final TopicReadCountTask task = new TopicReadCountTask(this);
        String uid = AccountManager.getInstance().getCurrentAccount().getUid();
        String url = ApiUrls.getReadCountUrl(uid, notice.getId(), notice.getIdCode(), 0, 1, PAGE_SIZE);
        loadingView.setVisibility(View.VISIBLE);
        // The task's steps are called directly: onPreExecute now, and onPostExecute when the
        // loader finishes.
        task.onPreExecute();
        restartLoader(LOADER_READ_COUNT, url, new LoaderManager.LoaderCallbacks<Result>() {
            @Override
            public Loader<Result> onCreateLoader(int id, Bundle args) {
                return new DataLoader(getActivity(), args);
            }

            @Override
            public void onLoadFinished(Loader<Result> loader, Result result) {
                getLoaderManager().destroyLoader(loader.getId());
                // Starts as an empty TData, so the task always gets a result even when nothing
                // came back.
                TData<NoticeReadResult> tData = new TData<>();
                if (result != null && result.getRawData() != null) {
                    tData = new Gson().fromJson(result.getRawData(), new TypeToken<TData<NoticeReadResult>>() {
                    }.getType());
                }
                task.onPostExecute(tData);
            }

            @Override
            public void onLoaderReset(Loader<Result> loader) {
            }
        });
    }

    public List<TopicReply> parseReplies(Result result) {
        List<TopicReply> replies = new ArrayList<>();
        if (result == null || result.getRawData() == null) {
            return replies;
        }
        try {
            JSONObject json = new JSONObject(result.getRawData());
            JSONObject data = json.optJSONObject("data");
            // Replies are read from "data.list" when a "data" object exists, otherwise from a
            // top-level "list".
            JSONArray list = data != null ? data.optJSONArray("list") : json.optJSONArray("list");
            if (list != null) {
                List<TopicReply> parsed = new Gson().fromJson(list.toString(), new TypeToken<ArrayList<TopicReply>>() {
                }.getType());
                replies.addAll(parsed);
            }
        } catch (Exception e) {
            // The Gson result is added only after it parses, so an error here returns an empty
            // list along with the toast.
            ToastUtils2.showToast(getActivity(), result.getMessage());
        }
        return replies;
    }
}
