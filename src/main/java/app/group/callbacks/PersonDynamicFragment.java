/*
 * Shows one user's activity feed of topics (type 1) and notes (type 2) in a RecyclerView and runs
 * the actions its rows offer. Pages come through a LoaderManager loader, and each response carries
 * a cursor (update time and index id) that the next request sends back. New items are merged into
 * the single list that the adapter reads. Row actions such as praise, delete, hide, attention and
 * top-sign each start their own loader or task and show the loading view. On success they patch or
 * reload that shared list and notify the wrapping adapter. Views are bound in onCreateView before
 * onViewCreated reads the user profile argument and puts the footer into its loading state.
 */
package app.group.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.ui2.DividerItemDecoration;
import app.main.base.BaseFragment2;
import app.common.dialog.CustomDialog;
import app.cover.dialog.DialogManager;
import app.contacts.ContactManager;
import app.main.mobile.ReaderUrls;
import app.datalist.IntentExtras;
import app.flower.detail.FlowerManager;
import app.group.reply.ContactChangeNotifier;
import app.group.reply.GroupChangeNotifier;
import app.group.reply.PraiseTask;
import group.topic.cache.GroupCacheHelper;
import app.group.listener.GroupNavigator;
import app.group.listener.TopicManager;
import app.note.DynamicDataActionListener;
import app.note.DynamicDataLoader;
import app.activity.FragmentLauncher;
import app.note.NoteSyncManager;
import app.note.detail.NoteEditorFragment;
import app.note.PraiseEventBus;
import app.note.forward.NoteDraftManager;
import app.note.detail.DynamicFragment;
import app.note.detail.NoteListFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Group4Newest;
import com.elnoren.mobile.group.GroupUnreadMessage;
import com.elnoren.mobile.group.LastReply;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.Topic4Newest;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.mobile.group.bean.TopicArgsBean;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.group.ui.TopicBodyActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.bean.TDataDynamicList;
import com.elnoren.mobile.note.ui.ShareNoteListActivity;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.resource.flower.UserFlower;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.loader.MsgLoader;
import com.fanzhou.to.TData;
import com.fanzhou.to.TMsg;
import com.fanzhou.widget.ListFooter;

import java.util.ArrayList;
import java.util.List;

public class PersonDynamicFragment extends BaseFragment2 {
    /**
     * Request code passed to ValidateFriendActivity.start by requestFriendValidation, so the
     * result of that screen can be told apart from other requests.
     */
    public static final int REQUEST_VALIDATE_FRIEND = 65059;

    /**
     * Number of items asked for per request; it goes into the feed URL, while the position in the
     * feed comes from the lastUpdateTime and lastIndexId cursor rather than from a page number.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Each operation has its own loader id, so starting one, such as a delete, doesn't replace a
     * feed load in progress. Every starter destroys its id first, because initLoader with a live
     * id reuses that loader instead of building one with the new URL.
     */
    public static final int LOADER_DYNAMIC_LIST = 64257;
    public static final int LOADER_SETTING = 2;
    public static final int LOADER_CONTACT_TOP = 33;
    public static final int LOADER_CIRCLE_ATTENTION = 34;
    public static final int LOADER_DELETE_TOPIC = 5;
    public static final int LOADER_CLOSE_DYNAMIC = 6;
    public static final int LOADER_RESERVED = 3;

    /**
     * Taken in onAttach; every loader in this class runs through it.
     */
    public LoaderManager mLoaderManager;
    public NoteDraftManager noteManager;
    public RecyclerView recyclerView;
    public View firstLoadingView;
    public TextView emptyView;
    public View loadingView;
    public View reloadView;
    public ListFooter listFooter;
    public View topBar;
    public Button leftButton;
    public UserProfile userProfile;
    public TextView titleView;
    /**
     * Backing list shared with dynamicAdapter. Code here changes it in place and then notifies
     * footerAdapter, the adapter the RecyclerView actually holds, so the rows redraw.
     */
    public List<DynamicDataInfo> dynamicList;
    public DynamicAdapter2 dynamicAdapter;
    /**
     * Wraps dynamicAdapter and appends listFooter; this wrapper is the adapter set on the
     * RecyclerView.
     */
    public HeaderFooterAdapter footerAdapter;


    public ContactManager contactManager;
    /**
     * Starts at 1 and rises by one after each successful feed load. It is only read to decide
     * whether the full-screen first loading view is shown. onDestroyView and the reload paths set
     * it back to 1.
     */
    public int page = 1;
    /**
     * One guard for topic praise across the whole fragment, set in
     * TopicPraiseCallback.onPreExecute and cleared in onPostExecute, so while any topic praise
     * runs, another topic praise tap is ignored. Note praise uses a flag on each note instead.
     */
    public Boolean praising = false;

    /**
     * Paging cursor taken from the last successful response and sent with the next feed request;
     * empty on the first request, and "-1" in lastUpdateTime means the server reported no more
     * data. Both are cleared whenever the list is rebuilt.
     */
    public String lastUpdateTime = "";
    public String lastIndexId = "";

    public FlowerManager flowerManager;


    public List<UserFlower> flowerList = new ArrayList<>();
    /**
     * Created during field initialization with this fragment and handed to the adapter in
     * setupList.
     */
    public DynamicDataActionListener actionListener = new DynamicActionListener(this);

    /**
     * Moves the UI into a loading state: the full-screen loader only while page is 1, since later
     * pages show progress in the footer, then enables the footer and starts its load.
     */
    private void updateLoadMoreState() {
        if (page == 1) {
            firstLoadingView.setVisibility(View.VISIBLE);
        }
        listFooter.setLoadEnable(true);
        listFooter.startLoad();
    }

    /**
     * Cache helper keyed by the current account's uid, so unread-message updates land in that
     * account's cache.
     */
    private GroupCacheHelper getPersonalCache() {
        return GroupCacheHelper.getInstance(getActivity(), AccountManager.getInstance().getCurrentAccount().getUid());
    }

    /**
     * Reads the optional top-bar arguments and builds the adapter chain. With no arguments at all,
     * the top bar keeps the visibility it has in the layout. The footer's load trigger starts
     * disabled; updateLoadMoreState enables it later.
     */
    private void setupList() {
        if (getArguments() != null) {
            boolean isShowTopBar = getArguments().getBoolean("isShowTopBar");
            if (isShowTopBar) {
                topBar.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                String title = getArguments().getString("activityTitle");
                titleView.setText(title);
                leftButton.setOnClickListener(new FinishClickListener(this));
            } else {
                topBar.setVisibility(View.GONE);
            }
        }

        // A fresh list each time the view is built, so items from an earlier view don't carry
        // over; onDestroyView resets the cursor to match.
        dynamicList = new ArrayList<>();
        dynamicAdapter = new DynamicAdapter2(hostActivity, dynamicList);
        dynamicAdapter.setActionListener(actionListener);
        dynamicAdapter.setClickListener(new DynamicClickHandler(this));
        dynamicAdapter.setFlowerListener(new FlowerFinderCallback(this));
        footerAdapter = new HeaderFooterAdapter(dynamicAdapter);
        listFooter = new ListFooter(getActivity());
        listFooter.setOnLoadMoreListener(new FooterLoadMoreListener(this));
        listFooter.setLoadEnable(false);
        footerAdapter.addFooter(listFooter);

        recyclerView.setAdapter(footerAdapter);
    }

    /**
     * Requests the next feed page for userProfile, which must already be set by onViewCreated.
     * Only PAGE_SIZE, the profile's puid and the cursor change between calls. The loader is
     * destroyed first so initLoader builds a new one with this URL rather than handing back a
     * finished one. DynamicListCallback receives the result and advances the cursor.
     */
    private void loadDynamicList() {
        // Every retry passes through here, so the reload view left by a failed first load is
        // hidden.
        reloadView.setVisibility(View.GONE);
        mLoaderManager.destroyLoader(LOADER_DYNAMIC_LIST);
        String url = ReaderUrls.getNewestNote3Url(hostActivity, 1, "", userProfile.getPuid(), 0, PAGE_SIZE, "", null, null, 200, lastUpdateTime, lastIndexId);
        Bundle args = new Bundle();
        args.putString("url", url);
        // A new DynamicListCallback per request; it reads and writes the fragment's fields
        // directly.
        mLoaderManager.initLoader(LOADER_DYNAMIC_LIST, args, new DynamicListCallback());
    }

    private void openContactPage() {
        Intent intent = new Intent(hostActivity, NoteListFragment.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        openActivity(intent);
    }

    // ---------------- Initialize methods ----------------
    private void initView(View root) {
        topBar = root.findViewById(R.id.topBar);
        leftButton = (Button) root.findViewById(R.id.btnLeft);
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        recyclerView = (RecyclerView) root.findViewById(R.id.rvAction);
        // Row content doesn't change the RecyclerView's own size, so adapter updates needn't
        // remeasure it.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingView = root.findViewById(R.id.viewLoading);
        firstLoadingView = root.findViewById(R.id.viewLoading2);
        emptyView = (TextView) root.findViewById(R.id.tv_empty);
        reloadView = root.findViewById(com.fanzhou.R.id.reload);

        recyclerView.setOnScrollListener(new LoadMoreScrollListener(this));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(hostActivity, 0,
                        1, getResources().getColor(com.fanzhou.R.color.DividerColor)));

        // Must run after the lookups above, because it writes to topBar, leftButton, titleView and
        // recyclerView.
        setupList();
    }

    /**
     * The loader manager and the manager singletons are taken here, before any view exists, so
     * they are ready for every later call.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLoaderManager = getLoaderManager();
        contactManager = ContactManager.getInstance(hostActivity);
        noteManager = NoteDraftManager.getInstance(hostActivity);
        flowerManager = FlowerManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personinfo_action, null);
        initView(view);
        return view;
    }

    /**
     * Resets paging so a recreated view starts again from the first request instead of continuing
     * the old cursor; setupList gives that view a fresh dynamicList.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        page = 1;
        lastIndexId = "";
        lastUpdateTime = "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The profile whose feed is shown comes from the "user" argument; without it the fragment
        // returns here and never enters its loading state.
        userProfile = (UserProfile) getArguments().getSerializable("user");
        if (userProfile == null) {
            return;
        }
        updateLoadMoreState();
    }

    /**
     * Notifies the wrapper rather than dynamicAdapter, because the wrapper is what the
     * RecyclerView observes.
     */
    public void notifyAdapterChanged() {
        footerAdapter.notifyDataSetChanged();
    }

    /**
     * Confirmation before hiding an item; the cancel button gets no listener, and the confirm
     * listener receives both the item and its type.
     */
    public void showHideDialog(final DynamicDataInfo info) {
        CustomDialog dialog = new CustomDialog(hostActivity);
        final int type = info.getType();
        dialog.setMessageText(getString(R.string.Timeline_Donotshow));
        dialog.setCancelButton(getString(R.string.Timeline_code_Cancel), null);
        dialog.setOkButton(getString(R.string.Timeline_code_Sure), new DynamicEditDialogListener(this, type, info));
        dialog.show();
    }

    /**
     * Asks before deleting. Topics (type 1) and notes (type 2) get different message texts and
     * confirm listeners, and any other type shows no dialog. The confirm listener performs the
     * delete, not this method.
     */
    public void showDeleteNoteDialog(final DynamicDataInfo info) {
        int type = info.getType();
        if (type == 1) {
            CustomDialog dialog = new CustomDialog(hostActivity);
            dialog.setMessageText("话题删除后将无法恢复！\n确认删除？")
                    .setCancelButton(getString(R.string.Timeline_code_Cancel), null)
                    .setOkButton(getString(R.string.gTimeline_Delete),
                            new DynamicDeleteConfirmListener(this, info))
                    .show();
        } else if (type == 2) {
            CustomDialog dialog = new CustomDialog(hostActivity);
            dialog.setMessageText(getString(R.string.note_deletenoteinfo))
                    .setCancelButton(getString(R.string.Timeline_code_Cancel), null)
                    .setOkButton(getString(R.string.gTimeline_Delete),
                            new DynamicConfirmListener(this, info))
                    .show();
        }
    }

    /**
     * Toggles praise on the item: type 1 goes to praiseTopic and type 2 to praiseNote; any other
     * type does nothing.
     */
    public void openDynamicItem(DynamicDataInfo info) {
        int type = info.getType();
        if (type == 1) {
            praiseTopic(info.getTopic());
        } else if (type == 2) {
            praiseNote(info.getNote());
        }
    }

    /**
     * Appends one page of results to dynamicList without duplicates. The first pass drops repeats
     * inside the page and keeps the first: topics match on id, notes on cid, and items of
     * different types never match. The second pass removes from dynamicList the first older item
     * equal to each new one, so a refreshed item moves to the end rather than appearing twice.
     * Example: list [T7, T5] and page [T5, Na, T5] give toAdd [T5, Na], then list [T7], then [T7,
     * T5, Na].
     */
    private void mergeDynamicList(List<DynamicDataInfo> infoList) {
        List<DynamicDataInfo> toAdd = new ArrayList<>();
        int size = infoList.size();
        Boolean toAddFlag = false;
        for (int i = 0; i < size; i++) {
            DynamicDataInfo info = infoList.get(i);
            int toAddSize = toAdd.size();
            // Each incoming item counts as new until a match in toAdd is found; the flag is reset
            // for every item.
            toAddFlag = true;
            for (int j = 0; j < toAddSize; j++) {
                DynamicDataInfo _info = toAdd.get(j);
                int type = _info.getType();
                if (info.getType() == type) {
                    // Only types 1 and 2 are compared, so items of any other type are never
                    // treated as duplicates and are always kept.
                    if (type == 1) {
                        if (info.getTopic().getId() == _info.getTopic().getId()) {
                            toAddFlag = false;
                            break;
                        }
                    } else if (type == 2) {
                        // equals is called on the incoming note's cid, so every type 2 item is
                        // expected to carry one.
                        if (info.getNote().getCid().equals(_info.getNote().getCid())) {
                            toAddFlag = false;
                            break;
                        }
                    }
                }
            }
            if (toAddFlag) {
                toAdd.add(info);
            }
        }

        int toAddSize = toAdd.size();
        for (int i = 0; i < toAddSize; i++) {
            DynamicDataInfo info = toAdd.get(i);
            int dynamicSize = dynamicList.size();
            for (int j = 0; j < dynamicSize; j++) {
                DynamicDataInfo _info = dynamicList.get(j);
                int type = _info.getType();
                if (info.getType() == type) {
                    if (type == 1) {
                        if (info.getTopic().getId() == _info.getTopic().getId()) {
                            // Breaking right after the removal keeps the loop from reading past
                            // the shortened list; only the first matching older item goes.
                            dynamicList.remove(_info);
                            break;
                        }
                    } else if (type == 2) {
                        if (info.getNote().getCid().equals(_info.getNote().getCid())) {
                            dynamicList.remove(_info);
                            break;
                        }
                    }
                }
            }
        }
        // New items go after the surviving older ones, in page order.
        dynamicList.addAll(toAdd);
    }

    /**
     * Sends the circle-activity request for the topic's circle on the close-dynamic loader;
     * CloseDynamicCallback clears and reloads the whole feed on success. Any exception while
     * building the request, such as a missing topic, is printed and no request is made.
     */
    public void loadTopicCircle(DynamicDataInfo info) {
        try {
            mLoaderManager.destroyLoader(LOADER_CLOSE_DYNAMIC);
            loadingView.setVisibility(View.VISIBLE);
            String url = ReaderUrls.getCircleActivityUrl(info.getTopic().getCircleId(), AccountManager.getInstance().getCurrentAccount().getUid(), 0);
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(LOADER_CLOSE_DYNAMIC, args, new CloseDynamicCallback(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the container of the item: for a topic, its circle's topic list by bbsid, returning
     * early when the bbsid is empty; for a note, its notebook's shared note list.
     */
    public void openNoteOrTopic(DynamicDataInfo info) {
        int type = info.getType();
        if (type == 1) {
            String bbsid = info.getTopic().getBbsid();
            if (StringUtils3.isEmpty(bbsid)) {
                return;
            }
            GroupNavigator.openTopicListById(getActivity(), null, bbsid, info.getTopic().getCircleName());
        } else if (type == 2) {
            NoteInfo noteInfo = info.getNote();
            openShareNoteList(noteInfo.getNotebookCid(), noteInfo.getNotebookName());
        }
    }

    /**
     * Opens the item in reply or edit mode. For topics it hands TopicManager a TopicArgsBean with
     * from value 2 and reply mode on, and also starts TopicBodyActivity with an args bundle
     * carrying the same values. For notes it starts ShowNoteActivity with edit set. A null item or
     * another type does nothing.
     */
    public void openEditDynamic(DynamicDataInfo info) {
        if (info == null) {
            return;
        }
        int type = info.getType();
        if (type == 1) {
            Topic4Newest topic = info.getTopic();
            Group group = new Group();
            // The circle id is a number; concatenating with the empty string turns it into the
            // String the Group id needs.
            group.setId("" + topic.getCircleId());
            group.setName(topic.getCircleName());
            TopicArgsBean bean = new TopicArgsBean(group, topic, 2);
            bean.setReplyMode(true);
            // isRecom equal to 1 picks code22, and any other value, 0 included, picks code23;
            // every launch in this class follows the same rule.
            if (info.getIsRecom() == 1) {
                bean.setExtraFrom(IntentExtras.code22);
            } else {
                bean.setExtraFrom(IntentExtras.code23);
            }
            TopicManager.getInstance().createBodyIntent(getActivity(), bean);

            Bundle args = new Bundle();
            args.putParcelable("topic", info.getTopic());
            args.putLong("topicId", info.getTopic().getId());
            args.putString("groupId", "" + info.getTopic().getCircleId());
            args.putString("groupName", info.getTopic().getCircleName());
            args.putInt("from", 2);
            args.putBoolean("replyMode", true);
            if (info.getIsRecom() == 1) {
                args.putInt(IntentExtras.extraFrom, IntentExtras.code22);
            } else {
                args.putInt(IntentExtras.extraFrom, IntentExtras.code23);
            }
            Intent intent = new Intent(hostActivity, TopicBodyActivity.class);
            intent.putExtra("args", args);
            hostActivity.startActivity(intent);
        } else if (type == 2) {
            NoteInfo noteInfo = info.getNote();
            Intent intent = new Intent(hostActivity, ShowNoteActivity.class);
            intent.putExtra("noteId", noteInfo.getCid());
            if (info.getIsRecom() == 1) {
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code22);
            } else {
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
            }
            intent.putExtra("notebookCid", noteInfo.getNotebookCid());
            intent.putExtra("notebookName", noteInfo.getNotebookName());
            intent.putExtra("edit", true);
            hostActivity.startActivity(intent);
        }
    }

    /**
     * Deletes the note locally, queues a commit for its cid with the sync manager, then drops it
     * from the list. No loader or callback is involved, so the row disappears at once.
     */
    public void removeNote(DynamicDataInfo info) {
        noteManager.deleteNote(info.getNote());
        NoteSyncManager.getInstance(hostActivity).commitPending("type_commit_note", info.getNote().getCid());
        dynamicList.remove(info);
        footerAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the delete request for the topic on its own loader; the URL needs the account uid,
     * circle id, bbsid, uuid and topic id. DeleteTopicCallback removes only this item on success.
     * Exceptions while building the request are printed and nothing is sent.
     */
    public void deleteTopic(DynamicDataInfo info) {
        try {
            mLoaderManager.destroyLoader(LOADER_DELETE_TOPIC);
            loadingView.setVisibility(View.VISIBLE);
            Topic4Newest topic = info.getTopic();
            String url = ReaderUrls.buildDeleteTopicUrl(AccountManager.getInstance().getCurrentAccount().getUid(),
                    String.valueOf(topic.getCircleId()), topic.getBbsid(), topic.getUuid(), String.valueOf(topic.getId()));
            Bundle args = new Bundle();
            args.putString("url", url);
            mLoaderManager.initLoader(LOADER_DELETE_TOPIC, args, new DeleteTopicCallback(info));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Top-signs the item's creator through setTopStatus with status 1; on success the whole feed
     * is reloaded.
     */
    public void setTopSign(DynamicDataInfo info) {
        setTopStatus(info, info.getCreateId(), 1);
    }

    /**
     * Confirmation with the attention-specific message; both the type and the item go to the
     * confirm listener.
     */
    public void showHideAttentionDialog(final DynamicDataInfo info) {
        final CustomDialog dialog = new CustomDialog(hostActivity);
        final int type = info.getType();

        dialog.setMessageText(getString(R.string.Timeline_Donotshowatta));
        dialog.setCancelButton(getString(R.string.Timeline_code_Cancel), null);

        dialog.setOkButton(getString(R.string.Timeline_code_Sure), new DynamicConfirmDialogListener(this, type, info));
        dialog.show();
    }

    /**
     * Picks the message from the current follow state. For topics it reads the circle's attention
     * flag, and a missing circle counts as not followed; for every other type it asks
     * contactManager whether the creator is topped. Example: a topic whose circle has attention 1
     * gets the attention text, while attention 0 or no circle gets the plain text.
     */
    public void showHideOptionsDialog(final DynamicDataInfo info) {
        final CustomDialog dialog = new CustomDialog(hostActivity);
        final int type = info.getType();

        if (type == 1) {
            Group4Newest circle = info.getCircle();
            boolean isAttention = circle != null && circle.getAttention() == 1;
            if (isAttention) {
                dialog.setMessageText(getString(R.string.Timeline_Donotshowatta));
            } else {
                dialog.setMessageText(getString(R.string.Timeline_Donotshow));
            }
        } else {
            if (contactManager.isTopped(info.getCreateId())) {
                dialog.setMessageText(getString(R.string.Timeline_Donotshowatta));
            } else {
                dialog.setMessageText(getString(R.string.Timeline_Donotshow));
            }
        }
        dialog.setCancelButton(getString(R.string.Timeline_code_Cancel), null);
        dialog.setOkButton(getString(R.string.Timeline_code_Sure), new AttentionDialogListener(this, type, info));
        dialog.show();
    }

    /**
     * Opens the item at its last reply. Both branches return early when there is no last reply, so
     * an item without replies does nothing. Topics go through TopicManager with from value 3 and
     * then through an args bundle that also carries replyId. Notes pass replyId and from code29 to
     * ShowNoteActivity.
     */
    public void openReplyDetail(DynamicDataInfo info) {
        if (info == null) {
            return;
        }
        int type = info.getType();
        if (type == 1) {
            Topic4Newest topic = info.getTopic();
            LastReply lastReply = topic.getLastReply();
            if (lastReply == null) {
                return;
            }
            Group group = new Group();
            group.setId("" + topic.getCircleId());
            group.setName(topic.getCircleName());
            TopicArgsBean bean = new TopicArgsBean(group, topic, 3);
            if (info.getIsRecom() == 1) {
                bean.setExtraFrom(IntentExtras.code22);
            } else {
                bean.setExtraFrom(IntentExtras.code23);
            }
            TopicManager.getInstance().createBodyIntent(getActivity(), bean);

            Topic4Newest topicItem = info.getTopic();
            lastReply = topicItem.getLastReply();
            if (lastReply == null) {
                return;
            }

            Bundle args = new Bundle();
            args.putParcelable("topic", topicItem);
            args.putLong("topicId", topicItem.getId());
            args.putString("groupId", "" + topicItem.getCircleId());
            args.putString("groupName", topicItem.getCircleName());
            args.putInt("from", 3);
            args.putInt("replyId", lastReply.getReplyId());
            if (info.getIsRecom() == 1) {
                args.putInt(IntentExtras.extraFrom, IntentExtras.code22);
            } else {
                args.putInt(IntentExtras.extraFrom, IntentExtras.code23);
            }
            Intent intent = new Intent(hostActivity, TopicBodyActivity.class);
            intent.putExtra("args", args);
            hostActivity.startActivity(intent);
        } else if (type == 2) {
            NoteInfo noteInfo = info.getNote();
            LastReply lastReply = noteInfo.getLastReply();
            if (lastReply == null) {
                return;
            }
            Intent intent = new Intent(hostActivity, ShowNoteActivity.class);
            intent.putExtra("noteId", noteInfo.getCid());
            intent.putExtra("replyId", lastReply.getReplyId());
            intent.putExtra("from", IntentExtras.code29);
            if (info.getIsRecom() == 1) {
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code22);
            } else {
                intent.putExtra(IntentExtras.extraFrom, IntentExtras.code23);
            }
            intent.putExtra("notebookCid", noteInfo.getNotebookCid());
            intent.putExtra("notebookName", noteInfo.getNotebookName());
            hostActivity.startActivity(intent);
        }
    }

    /**
     * Toggles the current user's praise on a note. If a request for this note is already running,
     * shown by isPraiseing, the call does nothing. isPraise 0 picks the add URL and any other
     * value the cancel URL. NotePraiseCallback flips the local state only after the server agrees.
     */
    public void praiseNote(final NoteInfo info) {
        if (info.isPraiseing()) {
            return;
        }
        String url = "";
        if (info.getIsPraise() == 0) {
            url = ReaderUrls.addNotePraiseUrl(hostActivity, info.getCid());
        } else {
            url = ReaderUrls.cancelNotePraiseUrl(hostActivity, info.getCid());
        }
        // A new task per call; the callback keeps this note object so it updates the same instance
        // the list shows.
        PraiseTask mPraiseTask = new PraiseTask(hostActivity);
        mPraiseTask.setListener(new NotePraiseCallback(info));
        mPraiseTask.execute(new String[]{url});
    }

    /**
     * Starts friend validation for the item's creator. The uid is either the topic's numeric
     * creator id turned into text or the note's creator id. A missing topic or note, an unknown
     * type, or a blank uid ends the call. followed is inverted before being passed on, so true
     * here sends false.
     */
    public void requestFriendValidation(DynamicDataInfo info, boolean followed) {
        if (info == null) {
            return;
        }
        int type = info.getType();
        String uid = "";
        if (type == 1) {
            Topic topic = info.getTopic();
            if (topic == null) {
                return;
            }
            uid = "" + topic.getCreaterId();
        } else if (type == 2) {
            NoteInfo note = info.getNote();
            if (note == null) {
                return;
            }
            uid = note.getCreaterId();
        }
        if (StringUtils3.isBlank(uid)) {
            return;
        }
        ValidateFriendActivity.start(hostActivity, REQUEST_VALIDATE_FRIEND, uid, !followed);
    }

    /**
     * Copies the group's bbsid, name and last update time into an unread-message record for
     * updateUnreadMessage.
     */
    private GroupUnreadMessage buildUnreadMessage(Group group) {
        GroupUnreadMessage message = new GroupUnreadMessage();
        message.setGroupId(group.getBbsid());
        message.setGroupName(group.getName());
        message.setLastUpdateTime(group.getLastUpdateTime());
        return message;
    }

    /**
     * Topic counterpart of praiseNote, but guarded by the fragment-wide praising flag rather than
     * a per-item one. The add or cancel URL is chosen from isPraise and built from the topic uuid
     * and the current account's puid.
     */
    private void praiseTopic(Topic4Newest topic) {
        if (praising) {
            return;
        }
        String url = "";
        if (topic.getIsPraise() == 0) {
            url = ReaderUrls.addPraiseUrl(topic.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
        } else {
            url = ReaderUrls.cancelPraiseUrl(topic.getUuid(), AccountManager.getInstance().getCurrentAccount().getPuid());
        }
        PraiseTask mPraiseTask = new PraiseTask(hostActivity);
        mPraiseTask.setListener(new TopicPraiseCallback(topic));
        mPraiseTask.execute(new String[]{url});
    }

    // ---------------- UI actions ----------------
    public void toggleAttention(DynamicDataInfo value) {
        // Always turns attention on: a topic follows its circle and a note top-signs its creator;
        // any other type does nothing.
        int type = value.getType();
        if (type == 1) {
            setCircleAttention(value, true);
        } else if (type == 2) {
            setContactTop(value.getCreateId(), true);
        }
    }

    /**
     * Sends the top-sign change for uid and carries the requested state in a ContactPersonInfo, so
     * ContactTopCallback can copy it into contactManager once the server confirms. attention true
     * sends 1, false sends 0.
     */
    public void setContactTop(String uid, boolean attention) {
        mLoaderManager.destroyLoader(LOADER_CONTACT_TOP);
        String url = ReaderUrls.updateFollowTopsignUrl(
                AccountManager.getInstance().getCurrentAccount().getPuid(),
                AccountManager.getInstance().getCurrentAccount().getUid(), "", uid, attention ? 1 : 0);
        Bundle params = new Bundle();
        params.putString("url", url);
        loadingView.setVisibility(View.VISIBLE);
        ContactPersonInfo info = new ContactPersonInfo();
        info.setUid(uid);
        info.setTopsign(attention ? 1 : 0);
        mLoaderManager.initLoader(LOADER_CONTACT_TOP, params, new ContactTopCallback(info));
    }

    public void openShareNoteList(String cid, String title) {
        Intent intent = new Intent(hostActivity, ShareNoteListActivity.class);
        intent.putExtra("noteBookCid", cid);
        intent.putExtra("noteBookName", title);
        startActivity(intent);
    }


    /**
     * For notes, opens DynamicFragment inside ContainerFragmentActivity with this fragment's own
     * arguments plus the notebook. Because putString writes into that same Bundle, the notebook
     * keys also stay in this fragment's arguments. For topics, it opens the parent group of the
     * item's circle and, when that group has unread messages, records them in the account cache.
     */
    public void openGroupOrNote(DynamicDataInfo info) {
        if (info.getType() == 2) {
            Intent intent = new Intent(hostActivity, ContainerFragmentActivity.class);
            intent.putExtra("class", DynamicFragment.class.getName());
            Bundle args = getArguments();
            NoteInfo note = info.getNote();
            if (note != null) {
                args.putString("noteBookCid", note.getNotebookCid());
                args.putString("noteBookName", note.getNotebookName());
            }
            intent.putExtra("data", args);
            hostActivity.startActivity(intent);
        } else if (info.getType() == 1) {
            Topic4Newest infoTopic = info.getTopic();
            Group4Newest circle = info.getCircle();
            if (circle != null) {
                Group infoGroup = circle.getParent();
                if (infoGroup != null) {
                    // The parent group's id must parse as a positive integer. "12" goes on, while
                    // "", "0" or "abc" return without opening anything, and the parse failure is
                    // caught and printed.
                    try {
                        if (StringUtils3.isEmpty(infoGroup.getId()))
                            return;
                        if (Integer.parseInt(infoGroup.getId()) <= 0)
                            return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    GroupNavigator.openTopicList(getActivity(), infoGroup);
                    // Only a group with unread messages writes to the cache, so opening a group
                    // with none leaves the cache untouched.
                    if (infoGroup.getGroupUnReadMsgCount() > 0) {
                        getPersonalCache().updateUnreadMessage(buildUnreadMessage(infoGroup));
                    }
                }
            }
        }
    }

    /**
     * Bottom sheet of item actions, shown at the bottom of the window that holds the given view.
     * The text and listener of its first entry follow the follow state: for topics the circle's
     * attention 0 or 1, for other types whether the creator is topped. The shield, cancel and
     * background areas each get a listener that receives the popup.
     */
    public void showPopupWindow(DynamicDataInfo info, View view) {
        View popView = LayoutInflater.from(hostActivity).inflate(R.layout.dynamic_popwindow_view, null);
        // -1 is MATCH_PARENT for both width and height, so the popup fills the window.
        PopupWindow popupWindow = new PopupWindow(popView, -1, -1);

        TextView tvAdd = (TextView) popView.findViewById(R.id.tvAddAttention);
        TextView tvShield = (TextView) popView.findViewById(R.id.tvShield);
        TextView tvReport = (TextView) popView.findViewById(R.id.tvReport);
        TextView tvCancel = (TextView) popView.findViewById(R.id.tvCancel);
        popView.findViewById(R.id.llReport);
        View rlpop = popView.findViewById(R.id.rlpop);
        View llShield = popView.findViewById(R.id.llShield);
        if (info.getType() == 1) {
            tvShield.setText(R.string.Timeline_notFocus);
            Topic4Newest topic = info.getTopic();
            Group4Newest circle = info.getCircle();
            if (circle != null) {
                if (circle.getAttention() == 0) {
                    tvAdd.setText(getString(R.string.Timeline_group_Focus));
                    tvAdd.setOnClickListener(null);
                    tvAdd.setOnClickListener(new DynamicDeleteClickListener(this, info, popupWindow));
                } else if (circle.getAttention() == 1) {
                    tvAdd.setText(getString(R.string.Timeline_group_notFocus));
                    tvAdd.setOnClickListener(null);
                    tvAdd.setOnClickListener(new DynamicPopupClickListener(this, info, popupWindow));
                } else {
                    // A circle attention value other than 0 or 1 hides the entry.
                    tvAdd.setVisibility(View.GONE);
                }
            }
            tvAdd.setVisibility(View.GONE);
        } else {
            tvShield.setText(R.string.Timeline_notFocus);
            if (contactManager.isTopped(info.getCreateId())) {
                tvAdd.setText(getString(R.string.Timeline_not_special_Focus));
                tvAdd.setOnClickListener(null);
                tvAdd.setOnClickListener(new DynamicJumpPopupListener(this, info, popupWindow));
            } else {
                tvAdd.setText(getString(R.string.Timeline_special_Focus));
                tvAdd.setOnClickListener(null);
                tvAdd.setOnClickListener(new DynamicPopupListener(this, info, popupWindow));
            }
        }
        llShield.setOnClickListener(new DynamicRemovePopupListener(this, info, popupWindow));
        tvCancel.setOnClickListener(new PopupDismissListener(this, popupWindow));
        rlpop.setOnClickListener(new PopupCancelListener(this, popupWindow));
        popupWindow.setOutsideTouchable(true);
        // A background drawable has to be set for setOutsideTouchable to close the popup on
        // outside touches on older Android versions; focusable lets the back key close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().addPopupWindow(popupWindow);
    }

    /**
     * Sends follow or unfollow for the item's circle, which must be present;
     * CircleAttentionCallback updates the matching rows after the server replies.
     */
    public void setCircleAttention(DynamicDataInfo info, boolean attention) {
        mLoaderManager.destroyLoader(LOADER_CIRCLE_ATTENTION);
        String url = ReaderUrls.attentionCircleUrl(info.getCircle().getId(),
                AccountManager.getInstance().getCurrentAccount().getUid(), attention ? 1 : 0);
        Bundle params = new Bundle();
        params.putString("url", url);
        loadingView.setVisibility(View.VISIBLE);
        mLoaderManager.initLoader(LOADER_CIRCLE_ATTENTION, params, new CircleAttentionCallback(info, attention));
    }

    /**
     * Starts the user-flower loader for the creator of the first item in a freshly loaded page,
     * with FlowerListCallback as the receiver. It is skipped when the user is logged out or when
     * that creator id is empty.
     */
    private void reportDynamicViews(List<DynamicDataInfo> items) {
        if (AccountManager.getInstance().isLoggedOut()) {
            return;
        }
        String puid = getFirstCreateId(items);
        if (StringUtils3.isEmpty(puid)) {
            return;
        }
        flowerManager.startUserFlowerLoader(hostActivity, mLoaderManager,
                AccountManager.getInstance().getCurrentAccount().getUid(), puid, "",
                new FlowerListCallback(this));
    }

    /**
     * Sends the feed setting for uid with the given status on the setting loader and shows the
     * loading view with its own text. SettingLoaderCallback rebuilds the whole feed on success.
     */
    private void setTopStatus(DynamicDataInfo info, String uid, int status) {
        mLoaderManager.destroyLoader(LOADER_SETTING);
        loadingView.setVisibility(View.VISIBLE);
        ((TextView) loadingView.findViewById(R.id.tvLoading)).setText("正在设置，请稍候");
        String url = ReaderUrls.buildDynamicSettingUrl(AccountManager.getInstance().getCurrentAccount().getUid(), uid, "", status);
        Bundle args = new Bundle();
        args.putString("url", url);
        mLoaderManager.initLoader(LOADER_SETTING, args, new SettingLoaderCallback(info));
    }

    /**
     * Returns an empty string for a null or empty list, so the caller can test the result with
     * isEmpty.
     */
    private String getFirstCreateId(List<DynamicDataInfo> items) {
        if (items != null && !items.isEmpty()) {
            return items.get(0).getCreateId();
        }
        return "";
    }

    // ---------------- LoaderCallbacks ----------------
    private class SettingLoaderCallback implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        /**
         * Item the setting was made for, kept with the callback until the reply arrives.
         */
        public DynamicDataInfo info;

        public SettingLoaderCallback(DynamicDataInfo info) {
            this.info = info;
        }

        /**
         * Each callback in this class builds a loader only for its own id and returns null for any
         * other.
         */
        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_SETTING) {
                return new MsgLoader<>(hostActivity, args, String.class, false);
            }
            return null;
        }

        /**
         * Handles the reply to setTopStatus. Result 1 is success: the server message is shown, the
         * list and cursor are cleared, and the feed reloads from the start. Any other result shows
         * the server's error text, or a fixed fallback when that is empty.
         */
        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> tMsg) {
            // Destroying the finished loader means the next initLoader with this id starts a new
            // request, and the old result is not delivered again.
            mLoaderManager.destroyLoader(LOADER_SETTING);
            loadingView.setVisibility(View.GONE);
            if (tMsg.getResult() == 1) {
                ToastUtils2.showToast(hostActivity, tMsg.getMsg());
                dynamicList.clear();
                footerAdapter.notifyDataSetChanged();
                page = 1;
                lastIndexId = "";
                lastUpdateTime = "";
                loadDynamicList();//重新加载动态列表
            } else {
                String errorMsg = tMsg.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "关闭失败了,请重试";
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {
        }
    }

    /**
     * Completes setContactTop. On success, topsign 1 adds the uid to contactManager's attention
     * and any other value untops it, then the list is redrawn. On failure nothing local changes
     * and only a message is shown.
     */
    private class ContactTopCallback implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        public ContactPersonInfo info;

        public ContactTopCallback(ContactPersonInfo info) {
            this.info = info;
        }

        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_CONTACT_TOP) {
                return new MsgLoader<>(hostActivity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> tMsg) {
            mLoaderManager.destroyLoader(LOADER_CONTACT_TOP);
            loadingView.setVisibility(View.GONE);
            if (tMsg.getResult() == 1) {
                if (info.getTopsign() == 1) {
                    contactManager.addAttention(info.getUid());
                } else {
                    contactManager.untopContact(info.getUid());
                }
                footerAdapter.notifyDataSetChanged();
            } else {
                String errorMsg = tMsg.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "加载失败了，稍候再试吧";
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {
        }
    }

    /**
     * Completes loadTopicCircle, using DepDataLoader and TData rather than MsgLoader. On success
     * it clears the list and cursor and reloads from the first request; on failure it only shows a
     * message.
     */
    class CloseDynamicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public DynamicDataInfo info;

        public CloseDynamicCallback(DynamicDataInfo info) {
            this.info = info;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_CLOSE_DYNAMIC) {
                return new DepDataLoader<>(hostActivity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> tData) {
            mLoaderManager.destroyLoader(LOADER_CLOSE_DYNAMIC);
            loadingView.setVisibility(View.GONE);
            if (tData.getResult() == 1) {
                ToastUtils2.showToast(hostActivity, tData.getMsg());
                dynamicList.clear();
                footerAdapter.notifyDataSetChanged();
                page = 1;
                lastIndexId = "";
                lastUpdateTime = "";
                loadDynamicList();
            } else {
                String errorMsg = tData.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "抱歉，关闭动态中该内容失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Completes deleteTopic. On success it notifies ContactChangeNotifier listeners, shows the
     * server message and removes this item; the rest of the list and the cursor are kept.
     */
    private class DeleteTopicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public DynamicDataInfo info;

        public DeleteTopicCallback(DynamicDataInfo info) {
            this.info = info;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_DELETE_TOPIC) {
                return new DepDataLoader<>(hostActivity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> tData) {
            mLoaderManager.destroyLoader(LOADER_DELETE_TOPIC);
            loadingView.setVisibility(View.GONE);
            if (tData.getResult() == 1) {
                ContactChangeNotifier.getInstance().notifyChanged();
                ToastUtils2.showToast(hostActivity, tData.getMsg());
                dynamicList.remove(info);
                footerAdapter.notifyDataSetChanged();
            } else {
                String errorMsg = tData.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "抱歉，话题删除失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Completes setCircleAttention. attention holds the state that was requested, and the local
     * flag is set to it only after the server returns result 1.
     */
    private class CircleAttentionCallback implements LoaderManager.LoaderCallbacks<TMsg<String>> {
        public DynamicDataInfo info;
        public Boolean attention;

        public CircleAttentionCallback(DynamicDataInfo info, Boolean attention) {
            this.info = info;
            this.attention = attention;
        }

        @Override
        public Loader<TMsg<String>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_CIRCLE_ATTENTION) {
                return new MsgLoader<>(hostActivity, args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TMsg<String>> loader, TMsg<String> tMsg) {
            mLoaderManager.destroyLoader(LOADER_CIRCLE_ATTENTION);
            loadingView.setVisibility(View.GONE);
            // Updates every type 1 item in the same circle, not only the one tapped, so all its
            // rows show the same attention state. Type 1 items without a circle are skipped.
            if (tMsg.getResult() == 1) {
                // true becomes 1 and false 0, the same encoding the request used.
                int isAttention = attention ? 1 : 0;
                for (DynamicDataInfo _info : dynamicList) {
                    if (_info.getType() == 1 && _info.getCircle() != null && _info.getCircle().getId().equals(info.getCircle().getId())) {
                        _info.getCircle().setAttention(isAttention);
                    }
                }
                footerAdapter.notifyDataSetChanged();
            } else {
                String errorMsg = tMsg.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "加载失败了，稍候再试吧";
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TMsg<String>> loader) {
        }
    }


    /* 动态列表 */
    final class DynamicListCallback implements LoaderManager.LoaderCallbacks<TDataDynamicList<DynamicDataInfo>> {
        /**
         * Explicit reference to the enclosing fragment, kept as a field of the callback.
         */
        public final PersonDynamicFragment outer = PersonDynamicFragment.this;

        @Override
        public Loader<TDataDynamicList<DynamicDataInfo>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_DYNAMIC_LIST) {
                return new DynamicDataLoader(hostActivity, args);
            }
            return null;
        }

        /**
         * Receives every feed page. On success it stores the response's cursor and merges the
         * page. It asks for flower data when the page is non-empty and shows the empty view when
         * nothing is listed. Finally it sets the footer to no-more or load-more. On failure the
         * cursor stays as it was, so the next attempt asks for the same page.
         */
        @Override
        public void onLoadFinished(Loader<TDataDynamicList<DynamicDataInfo>> loader, TDataDynamicList<DynamicDataInfo> tData) {
            mLoaderManager.destroyLoader(LOADER_DYNAMIC_LIST);
            // The full-screen loader is only shown for the first page or a manual reload; it is
            // hidden whatever the outcome.
            if (firstLoadingView.getVisibility() == View.VISIBLE) {
                firstLoadingView.setVisibility(View.GONE);
            }
            if (tData.getResult() == 1) {
                // The next request sends these values back. Concatenation turns them into Strings,
                // so an end marker of -1 becomes "-1", which is tested below.
                lastUpdateTime = tData.getData().getIndex_updateTime() + "";
                lastIndexId = "" + tData.getData().getIndex_Id();
                List<DynamicDataInfo> _list = tData.getData().getList();
                mergeDynamicList(_list);
                footerAdapter.notifyDataSetChanged();
                // Flower data is requested only when the page has items, keyed by the creator of
                // the page's first item.
                if (_list != null && !_list.isEmpty()) {
                    reportDynamicViews(_list);
                }
                // An empty list after merging means there is nothing to show at all. The server
                // message, when not blank, replaces the default empty text, and the footer is
                // hidden.
                if (dynamicList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    if (StringUtils3.isBlank(tData.getMsg())) {
                        emptyView.setText(R.string.has_no_data);
                    } else {
                        emptyView.setText(tData.getMsg());
                    }
                    listFooter.setVisibility(View.GONE);
                }
                if (lastUpdateTime.equals("-1")) {//加载完毕
                    listFooter.showNoMoreData();
                } else {
                    listFooter.showLoadMore();
                }
                // Counting successful loads lets updateLoadMoreState stop showing the full-screen
                // loader once the first page is in.
                page++;
            } else {
                // With rows already on screen a failure only shows a message; the reload view
                // appears only for an empty list, and its listener receives this callback.
                if (dynamicList.isEmpty()) {
                    reloadView.setVisibility(View.VISIBLE);
                    reloadView.setOnClickListener(new OuterRefClickListener(this));
                }
                String errorMsg = tData.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "加载失败";
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TDataDynamicList<DynamicDataInfo>> loader) {
        }
    }

    /**
     * Runs one note praise request. onPreExecute marks the note busy and announces it on
     * PraiseEventBus. onPostExecute applies the toggle only on result 1, then clears the busy flag
     * and announces that, whatever the outcome.
     */
    private class NotePraiseCallback implements TaskCallback {

        public NoteInfo info;

        public NotePraiseCallback(NoteInfo info) {
            this.info = info;
        }

        @Override
        public void onPreExecute() {
            info.setPraiseing(true);
            PraiseEventBus.getInstance().notifyPraising(info.isPraiseing(), NotifyFrom.TOPICBODY, info);
        }

        @Override
        public void onUpdateProgress(Object update) {
        }

        @Override
        public void onPostExecute(Object object) {
            // PraiseTask hands back a TData, and its result field alone decides success.
            TData result = (TData) object;
            if (result.getResult() == 1) {
                ContactChangeNotifier.getInstance().notifyChanged();
                // The flag still holds the state from before the request, so it tells which way to
                // flip: isPraise 0 with count 4 becomes 1 with count 5, and 1 with count 5 goes
                // back to 0 with count 4.
                if (info.getIsPraise() == 0) {
                    info.setIsPraise(1);
                    info.setPraise_count(info.getPraise_count() + 1);
                } else {
                    info.setIsPraise(0);
                    info.setPraise_count(info.getPraise_count() - 1);
                }
                PraiseEventBus.getInstance().notifyPraiseChanged(info, NotifyFrom.TOPICBODY);
                footerAdapter.notifyDataSetChanged();
            } else {
                String errorMsg = result.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    // isPraise is unchanged on failure, so it still names the action that failed:
                    // adding when 0, cancelling otherwise.
                    if (info.getIsPraise() == 0) {
                        errorMsg = "点赞失败了";
                    } else {
                        errorMsg = "取消点赞失败了";
                    }
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
            // Cleared on both outcomes, so a failed request doesn't leave the note blocked against
            // further praise taps.
            info.setPraiseing(false);
            PraiseEventBus.getInstance().notifyPraising(info.isPraiseing(), NotifyFrom.TOPICBODY, info);
        }
    }

    /**
     * Same flow as NotePraiseCallback for a topic, except that the busy state is the fragment's
     * praising field and events go through GroupChangeNotifier.
     */
    private class TopicPraiseCallback implements TaskCallback {
        public Topic4Newest topic;

        public TopicPraiseCallback(Topic4Newest topic) {
            this.topic = topic;
        }

        @Override
        public void onPreExecute() {
            // Set when the task starts, so any topic praise tap before onPostExecute returns early
            // in praiseTopic.
            praising = true;
            GroupChangeNotifier.getInstance().notifyPraising(praising.booleanValue(), NotifyFrom.TOPICBODY, topic);
        }

        @Override
        public void onUpdateProgress(Object update) {
        }

        @Override
        public void onPostExecute(Object object) {
            TData result = (TData) object;
            if (result.getResult() == 1) {
                ContactChangeNotifier.getInstance().notifyChanged();
                if (topic.getIsPraise() == 0) {
                    topic.setIsPraise(1);
                    topic.setPraise_count(topic.getPraise_count() + 1);
                } else {
                    topic.setIsPraise(0);
                    topic.setPraise_count(topic.getPraise_count() - 1);
                }
                GroupChangeNotifier.getInstance().notifyPraiseChanged(topic, NotifyFrom.TOPICBODY);
                footerAdapter.notifyDataSetChanged();
            } else {
                String errorMsg = result.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    if (topic.getIsPraise() == 0) {
                        errorMsg = "点赞失败了";
                    } else {
                        errorMsg = "取消点赞失败了";
                    }
                }
                ToastUtils2.showToast(hostActivity, errorMsg);
            }
            // Released on success and failure alike; otherwise every later topic praise in this
            // fragment would stay ignored.
            praising = false;
            GroupChangeNotifier.getInstance().notifyPraising(praising.booleanValue(), NotifyFrom.TOPICBODY, topic);
        }
    }

    /**
     * Opens a new note in the note editor, kept as a draft.
     */
    public void openNoteEdit() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveDraft", true);
        bundle.putBoolean("isShowSaveDraftPmt", true);
        FragmentLauncher.startFragment(hostActivity, NoteEditorFragment.class, bundle);
    }

    /**
     * Opens the item where it lives: a topic in its body page, a note in the note page.
     */
    public void openDynamicData(DynamicDataInfo info) {
        // Unlike openEditDynamic and openReplyDetail, this sends no from, replyMode or extraFrom
        // values.
        if (info.getType() == 1) {
            Topic4Newest topic = info.getTopic();
            Bundle args = new Bundle();
            args.putParcelable("topic", topic);
            args.putLong("topicId", topic.getId());
            args.putString("groupId", "" + topic.getCircleId());
            args.putString("groupName", topic.getCircleName());
            Intent intent = new Intent(hostActivity, TopicBodyActivity.class);
            intent.putExtra("args", args);
            hostActivity.startActivity(intent);
        } else if (info.getType() == 2) {
            NoteInfo noteInfo = info.getNote();
            Intent intent = new Intent(hostActivity, ShowNoteActivity.class);
            intent.putExtra("noteId", noteInfo.getCid());
            intent.putExtra("notebookCid", noteInfo.getNotebookCid());
            intent.putExtra("notebookName", noteInfo.getNotebookName());
            hostActivity.startActivity(intent);
        }
    }

    public void onItemSelected(DynamicDataInfo info) {
        openDynamicData(info);
    }

    /**
     * Reloads the list from the reload view shown after a failed first load.
     */
    public void openOuterRef() {
        // The full-screen loader is shown here directly because updateLoadMoreState isn't called
        // on this path; loadDynamicList then hides the reload view.
        firstLoadingView.setVisibility(View.VISIBLE);
        loadDynamicList();
    }

    /**
     * These instance and static accessors give code that holds a PersonDynamicFragment access to
     * hostActivity, the adapter wrapper and the footer. Every host-activity variant returns the
     * same field.
     */
    public Activity getHostActivityB() {
        return hostActivity;
    }

    public static Activity getHostActivityB(PersonDynamicFragment owner) {
        return owner.hostActivity;
    }

    public static Activity getHostActivityH(PersonDynamicFragment owner) {
        return owner.hostActivity;
    }

    public static Activity getHostActivityJ(PersonDynamicFragment owner) {
        return owner.hostActivity;
    }

    public static Activity getHostActivityM(PersonDynamicFragment owner) {
        return owner.hostActivity;
    }

    public static Activity getHostActivityV(PersonDynamicFragment owner) {
        return owner.hostActivity;
    }

    public static HeaderFooterAdapter getWrapperAdapter(PersonDynamicFragment owner) {
        return owner.footerAdapter;
    }

    public static ListFooter getListFooter(PersonDynamicFragment owner) {
        return owner.listFooter;
    }

    /**
     * Loads the next page through the private loadDynamicList, using whatever cursor the fragment
     * holds at that moment.
     */
    public static void loadMore(PersonDynamicFragment owner) {
        owner.loadDynamicList();
    }
}
