package app.mobile.main.group.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.mobile.main.choice.ChoiceHost;
import app.group.reply.GroupChangeNotifier;
import app.group.reply.LabelCount;
import app.mobile.main.group.TopicChangeNotifier;
import app.group.listener.TopicManager;
import app.account.verify.UserNameGuard;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.GroupPraiseResult;
import com.elnoren.mobile.group.NotifyFrom;
import com.elnoren.mobile.group.PraiseResult;
import com.elnoren.mobile.group.ResponseResult;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.ui.CreateTopicActivityNew;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.fanzhou.widget.PullToRefreshListView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TopicListFragment2 extends AvatarPickerFragment implements ChoiceHost {
    public static final int LOADER_ID_BASE = 65313;
    public static final int LOADER_FOLDER_TOPICS = LOADER_ID_BASE + 2;
    public static final int LOADER_SEARCH = LOADER_ID_BASE + 3;
    public static final int LOADER_JOIN_GROUP = 65452;

    public static final int MODE_FOLDER = 2;
    public static final int MODE_CHOOSE = 4;
    public static final int MODE_SEARCH_TOPICS = 5;
    public static final int MODE_TOP_TOPICS = 6;
    public static final int MODE_HIGHLIGHT_TOPICS = 7;
    public static String noticeLabel = "发通知";
    public static String signInLabel = "发签到";

    public static final int STATE_LOADING = 2;
    public static final int STATE_LOADED = 4;
    public static final int LIST_TYPE_NOTICE = 5;
    public static final int LIST_TYPE_SIGN_IN = 7;

    public static final int REQUEST_CREATE_TOPIC = 65298;
    public static final int REQUEST_EDIT_GROUP = 65185;
    public static final int REQUEST_PICK_FOLDER = 36928;
    public static final int REQUEST_TOPIC_DETAIL = 65026;
    public static final int REQUEST_TOPIC_EDIT = 65027;

    public static final int CODE_DELETE_TOPIC = 65446;
    public static final int CODE_REPLY = 65447;

    /**
     * Handles the join-group request. On success it updates the local group membership, shows a
     * toast and refreshes the group list and auth buttons.
     */
    private class JoinGroupCallback implements LoaderManager.LoaderCallbacks<TData<ResponseResult>> {

        @Override
        public Loader<TData<ResponseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case LOADER_JOIN_GROUP:
                    return new DepDataLoader<ResponseResult>(getHostActivity(TopicListFragment2.this), args, ResponseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<ResponseResult>> loader, TData<ResponseResult> data) {
            // Each callback destroys its loader once it delivers, so the same id can start a fresh
            // request later instead of getting the old cached result again.
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(LOADER_JOIN_GROUP);
            if (data.getResult() == 1) {
                // The label count event carries the selected position as a string with a value of
                // 1.
                EventBus.getDefault().post(new LabelCount(getSelectedPosition(TopicListFragment2.this) + "", 1));
                getGroup(TopicListFragment2.this).setStatus_join(1);
                // Membership count is raised locally by one to match the join the server just
                // confirmed, without a reload.
                getGroup(TopicListFragment2.this).setMem_count(getGroup(TopicListFragment2.this).getMem_count() + 1);
                updateAdapterData(TopicListFragment2.this);
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), "成功加入小组");
                // The group list is reloaded so other screens show the new membership.
                GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).refreshGroups((FragmentActivity) getHostActivity(TopicListFragment2.this), GroupManager.LoadMode.REFRESH);
                refreshAuthButtons(TopicListFragment2.this);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "加载失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<ResponseResult>> loader) {

        }
    }

    /**
     * Handles the praise or unpraise request on the group. It flips the local praise flag and
     * takes the new count from the server.
     */
    private class PraiseGroupCallback implements LoaderManager.LoaderCallbacks<TData<GroupPraiseResult>> {

        @Override
        public Loader<TData<GroupPraiseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 65330:
                    return new DepDataLoader<GroupPraiseResult>(getHostActivity(TopicListFragment2.this), args, GroupPraiseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<GroupPraiseResult>> loader, TData<GroupPraiseResult> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(65330);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            getPraiseLayout(TopicListFragment2.this).setClickable(true);
            if (data.getResult() == 1) {
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    // The fallback text is chosen before the flag is flipped below, so it still
                    // describes the action that was requested.
                    msg = getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? "亲，点赞成功啦" : "亲，取消赞成功啦";
                }
                // The praise count comes from the server response, not from local arithmetic;
                // data.getData() must be non-null when result is 1.
                getPraiseInfo(TopicListFragment2.this).setIsPraise(getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? 1 : 0);
                getPraiseInfo(TopicListFragment2.this).setPraise_count(data.getData().getCount());
                onPraiseChanged(TopicListFragment2.this);
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);

            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    // On failure the flag is untouched, so the text reflects the action that was
                    // attempted.
                    errorMsg = getPraiseInfo(TopicListFragment2.this).getIsPraise() == 0 ? "亲，点赞失败了" : "亲，取消赞失败了";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<GroupPraiseResult>> loader) {

        }
    }

    /**
     * Removes a deleted topic from the local caches and refreshes the list. The topic given here
     * is the one being deleted.
     */
    private class DeleteTopicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public DeleteTopicCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 5:
                    return new DepDataLoader<String>(getHostActivity(TopicListFragment2.this), args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(5);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            if (data.getResult() == 1) {

                TopicManager.getInstance().notifyTopicMoved(topic);

                GroupChangeNotifier.getInstance().notifyGroupChanged();
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), data.getMsg());
                // The topic count drops by one locally; only the first cache entry with a matching
                // id is removed.
                getGroup(TopicListFragment2.this).setTopic_Count(getGroup(TopicListFragment2.this).getTopic_Count() - 1);
                // 从缓存中删除话题数据
                for (int i = 0; i < getFolderTopicsCache(TopicListFragment2.this).size(); i++) {
                    Topic t = getFolderTopicsCache(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        getFolderTopicsCache(TopicListFragment2.this).remove(i);
                        break;
                    }
                }
                // 从置顶缓存中删除话题数据
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    Topic t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        getTopTopics(TopicListFragment2.this).remove(i);
                        getFilteredTopics(TopicListFragment2.this).add(t);
                        break;
                    }
                }
                // 界面
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
                refreshAfterDelete(TopicListFragment2.this);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "抱歉，话题删除失败~~(>_<)~~，请稍后再试";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Unpins a topic. The local flag, the caches and any copy in the main list are all updated.
     */
    private class CancelTopCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public CancelTopCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 8:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(8);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                // The callback's own topic is updated even if the same topic is held as another
                // object in the lists below.
                topic.setTop(0);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "取消置顶成功";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
                // Outside list mode 1 the folder cache holds pinned topics, so an unpinned topic
                // is removed from it; unlike delete, this loop keeps scanning, but after a removal
                // it skips the element that shifted into index i.
                if (getListMode(TopicListFragment2.this) != 1) {
                    for (int i = 0; i < getFolderTopicsCache(TopicListFragment2.this).size(); i++) {
                        Topic t = getFolderTopicsCache(TopicListFragment2.this).get(i);
                        if (t.getId() == topic.getId()) {
                            getFolderTopicsCache(TopicListFragment2.this).remove(i);
                        }
                    }
                }
                Topic t;
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        t.setTop(0);
                        // The same topic may exist as a separate object in the main list; that
                        // copy is updated too when refreshTopic finds one.
                        Topic mTopic = refreshTopic(TopicListFragment2.this, t);
                        if (mTopic != null) {
                            mTopic.setTop(0);
                        }
                        deleteTopicItem(TopicListFragment2.this, t);
                        // Only in list mode 1 is the unpinned topic reported as viewed.
                        if (getListMode(TopicListFragment2.this) == 1) {
                            TopicManager.getInstance().notifyTopicViewed(t);
                        }
                        break;
                    }
                }
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "取消置顶失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Pins a topic. The local flag, the caches and any copy in the main list are all updated.
     */
    private class SetTopCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public SetTopCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 7:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(7);
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);
            if (data.getResult() == 1) {
                topic.setTop(1);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = "置顶成功";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
                // Outside list mode 1 the folder cache holds pinned topics; the topic is inserted
                // at the front only if no entry with the same id exists, so a repeated success
                // adds no duplicate.
                if (getListMode(TopicListFragment2.this) != 1) {
                    boolean isExists = false;
                    for (Topic t : getFolderTopicsCache(TopicListFragment2.this)) {
                        if (t.getId() == topic.getId()) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        getFolderTopicsCache(TopicListFragment2.this).add(0, topic);
                    }
                }
                Topic t;
                for (int i = 0; i < getTopTopics(TopicListFragment2.this).size(); i++) {
                    t = getTopTopics(TopicListFragment2.this).get(i);
                    if (t.getId() == topic.getId()) {
                        t.setTop(1);
                        Topic mTopic = refreshTopic(TopicListFragment2.this, t);
                        if (mTopic != null) {
                            mTopic.setTop(1);
                        }
                        deleteTopicItem(TopicListFragment2.this, t);
                        // Only in list mode 1 is the newly pinned topic reported as added.
                        if (getListMode(TopicListFragment2.this) == 1) {
                            TopicManager.getInstance().notifyTopicAdded(t);
                        }
                        break;
                    }
                }
                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "置顶失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * Removes the highlight flag from a topic and tells listeners.
     */
    private class DimHighlightCallback implements LoaderManager.LoaderCallbacks<TData<String>> {

        public Topic topic;

        public DimHighlightCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 10:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(10);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                topic.setChoice(0);
                // Both highlight callbacks pass the new choice flag, 0 for removed or 1 for added,
                // along with the topic id.
                runActionById(TopicListFragment2.this, 0, topic.getId());
                TopicManager.getInstance().notifyTopicPinned(topic);
                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = TopicListFragment2.this.getString(R.string.something_xuexitong_DimHighlightSuccessfully);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = TopicListFragment2.this.getString(R.string.something_xuexitong_DimHighlightField);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }


    /**
     * Sets the highlight flag on a topic and tells listeners.
     */
    private class AddHighlightCallback implements LoaderManager.LoaderCallbacks<TData<String>> {
        public Topic topic;

        public AddHighlightCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 9:
                    return new DepDataLoader<>(getHostActivity(TopicListFragment2.this), args, String.class,
                            false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(9);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                topic.setChoice(1);
                TopicManager.getInstance().notifyTopicPinned(topic);
                runActionById(TopicListFragment2.this, 1, topic.getId());

                String msg = data.getMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = TopicListFragment2.this.getString(R.string.something_xuexitong_AddHighlightSuccessfully);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), msg);
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = TopicListFragment2.this.getString(R.string.something_xuexitong_AddHighlightFiled);
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {
        }
    }

    /**
     * After joining succeeds, this opens the create-topic screen with the group info attached.
     */
    private class CreateTopicCallback implements LoaderManager.LoaderCallbacks<TData<String>> {

        @Override
        public Loader<TData<String>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 4:
                    return new DepDataLoader<String>(getHostActivity(TopicListFragment2.this), args, String.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<String>> loader, TData<String> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(4);
            getLoadingView(TopicListFragment2.this).setVisibility(android.view.View.GONE);
            if (data.getResult() == 1) {
                // On success the user is marked as joined and the member count rises by one before
                // the create screen opens.
                getGroup(TopicListFragment2.this).setStatus_join(1);
                getGroup(TopicListFragment2.this).setMem_count(getGroup(TopicListFragment2.this).getMem_count() + 1);
                Intent intent = new Intent(getHostActivity(TopicListFragment2.this), CreateTopicActivityNew.class);
                Bundle args = new Bundle();
                args.putParcelable("groupInfo", getGroup(TopicListFragment2.this));
                intent.putExtra("args", args);
                startActivityForResult(intent, REQUEST_CREATE_TOPIC);
            } else {
                String errorMsg = data.getErrorMsg();
                // Unlike the other callbacks there is no fallback text here, so an empty error
                // message shows an empty toast.
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
            // The loading view is hidden a second time after both branches; this has no extra
            // effect.
            getLoadingView(TopicListFragment2.this).setVisibility(View.GONE);

        }

        @Override
        public void onLoaderReset(Loader<TData<String>> loader) {

        }
    }

    /**
     * Toggles praise on one topic. The count is adjusted locally by one in either direction.
     */
    private class PraiseTopicCallback implements LoaderManager.LoaderCallbacks<TData<PraiseResult>> {

        public Topic topic;// 当前点赞话题

        public PraiseTopicCallback(Topic topic) {
            this.topic = topic;
        }

        @Override
        public Loader<TData<PraiseResult>> onCreateLoader(int id, Bundle args) {
            switch (id) {
                case 1:
                    return new DepDataLoader<PraiseResult>(getHostActivity(TopicListFragment2.this), args, PraiseResult.class, false);
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<PraiseResult>> loader, TData<PraiseResult> data) {
            getLoaderManagerRef(TopicListFragment2.this).destroyLoader(1);
            // The topic leaves the in-flight praise list whatever the outcome, so a failed request
            // does not leave it stuck and the user can praise it again.
            for (int i = 0; i < getPraiseTopics(TopicListFragment2.this).size(); i++) {
                Topic t = getPraiseTopics(TopicListFragment2.this).get(i);
                if (topic.getId() == t.getId()) {
                    getPraiseTopics(TopicListFragment2.this).remove(i);
                    break;
                }
            }
            if (data.getResult() == 1) {
                // The server result only confirms the toggle; the new state is derived locally
                // from the old flag, e.g. isPraise 0 with count 4 becomes isPraise 1 with count 5.
                if (topic.getIsPraise() == 0) {
                    topic.setIsPraise(1);
                    topic.setPraise_count(topic.getPraise_count() + 1);
                    GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).notifyTipUpdated(topic.getId());
                } else {
                    topic.setIsPraise(0);
                    topic.setPraise_count(topic.getPraise_count() - 1);
                    GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).notifyTipRemoved(topic.getId());
                }

                getTopicAdapter(TopicListFragment2.this).notifyDataSetChanged();
                deleteTopicItem(TopicListFragment2.this, topic);
                TopicChangeNotifier.getInstance().notifyTopicPraised(topic, NotifyFrom.TOPICLIST);
                TopicManager.getInstance().postFolderUnread(topic.getUuid(), topic.getIsPraise());
            } else {
                String errorMsg = data.getErrorMsg();
                if (StringUtils3.isEmpty(errorMsg)) {
                    errorMsg = "点赞失败";
                }
                ToastUtils2.showText(getHostActivity(TopicListFragment2.this), errorMsg);
            }
            // Listeners are told the list changed on success and on failure alike.
            TopicChangeNotifier.getInstance().notifyListChanged(false, NotifyFrom.TOPICLIST);
        }

        @Override
        public void onLoaderReset(Loader<TData<PraiseResult>> loader) {
        }
    }


    /**
     * Pull-to-refresh picks the last visit time from the group or from the current folder before
     * asking for a reload.
     */
    private final class RefreshListener implements PullToRefreshListView.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getCurrentFolder(TopicListFragment2.this) == null) {
                setLastVisitTime(TopicListFragment2.this, GroupManager.getInstance(getHostActivity(TopicListFragment2.this)).getLastUpdateTime(getHostActivity(TopicListFragment2.this), AccountManager.getInstance().getAccount().getUid(), getGroup(TopicListFragment2.this).getId()));
            } else {
                if (getArgsBundle(TopicListFragment2.this) != null) {
                    setLastVisitTime(TopicListFragment2.this, getArgsBundle(TopicListFragment2.this).getLong("groupUndateTime"));
                    long time = TopicManager.getInstance().getFolderLastUpdate(getHostActivity(TopicListFragment2.this), getCurrentFolder(TopicListFragment2.this).getId() + "", AccountManager.getInstance().getAccount().getUid());
                    long flodderLastTime = time;
                    // The folder's own update time replaces the group time only when it is later,
                    // so the larger of the two is kept.
                    if (flodderLastTime > getLastUpdateTime(TopicListFragment2.this)) {
                        setLastVisitTime(TopicListFragment2.this, flodderLastTime);
                    }
                }
            }
            // With no stored time, zero becomes the current time so a visit time is always set.
            if (getLastUpdateTime(TopicListFragment2.this) == 0)
                setLastVisitTime(TopicListFragment2.this, System.currentTimeMillis());
            setNeedRefresh(TopicListFragment2.this, true);
            // Without cached topics or a loaded group the auth buttons are refreshed; otherwise
            // only the refresh flag is cleared.
            if (!hasCachedTopics(TopicListFragment2.this) || getGroup(TopicListFragment2.this) == null)
                refreshAuthButtons(TopicListFragment2.this);
            else
                setRefreshFlag(TopicListFragment2.this, false);
        }
    }

    @NBSInstrumented
    private final class ClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Every return path must call onClickEventExit so enter and exit stay paired.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            int id = view.getId();
            if (id == R.id.viewTitleBar) {
                scrollListToTopOf(TopicListFragment2.this);
            } else if (id == R.id.btnLeft) {
                onBackPressed();
            } else if (id == com.fanzhou.R.id.searchBar) {
                refreshTopicsOf(TopicListFragment2.this);
            } else if (id == R.id.viewReload) {
                getReloadView(TopicListFragment2.this).setVisibility(View.GONE);
                getTopicListView(TopicListFragment2.this).refresh();
            } else if (id == R.id.to_top) {
                scrollListToTopOf(TopicListFragment2.this);
            } else if (id == R.id.tvCreate_bar) {
                if (getGroup(TopicListFragment2.this).getStatus_join() == 1) {
                    // Creating a topic needs a complete user name; the early return still closes
                    // the instrumentation event.
                    if (!UserNameGuard.checkUserNameComplete(TopicListFragment2.this.getContext(), false)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Intent intent = new Intent(getActivity(), CreateTopicActivityNew.class);
                    Bundle args = new Bundle();
                    args.putParcelable("groupInfo", getGroup(TopicListFragment2.this));
                    args.putParcelable("courseGroupClassInfo", getCourseGroupClass(TopicListFragment2.this));
                    intent.putExtra("args", args);
                    startActivityForResult(intent, REQUEST_CREATE_TOPIC);
                }
            } else if (id == R.id.llPraise_bar) {
                // The praise button stays disabled until the praise callback makes it clickable
                // again, which blocks double submission.
                getPraiseLayout(TopicListFragment2.this).setClickable(false);
                refreshTopics(TopicListFragment2.this);
            } else if (id == R.id.tvAddGroup) {
                joinGroup(TopicListFragment2.this, (String) null);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
