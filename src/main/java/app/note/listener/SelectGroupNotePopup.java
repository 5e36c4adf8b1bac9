/*
 * Builds a full-screen picker that lists recent forward targets, which are note books or groups,
 * and records the one the user selects. createPopupWindow first sets the contact helper that the
 * adapter needs, loads saved forward history and, only when that is empty, fetches the default
 * notebooks over the network into the same list through a callback. Click listeners get this
 * object and report choices through the SelectListener set with setListener and read back with
 * getListener. The select methods store the target type and id, and parseGroups fills a shared
 * group list that the adapter reads when it builds a share description.
 */
package app.note.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.urls.ApiUrls;
import app.common.task.FlowerFetchTask;
import app.common.task.TaskCallback;
import app.contacts.ContactManager;
import app.datalist.ExecutorFactory;
import app.note.editor.ForwardHistoryLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SelectGroupNotePopup {
    /**
     * Set to 1 by selectNoteTarget and to 2 by selectGroupTarget; stays 0 until one of them runs.
     */
    private int targetType;
    private String targetId;

    /**
     * Cleared and refilled by parseGroups for each row that needs group names, so it reflects only
     * the last notebook parsed.
     */
    private List<Group> groups = new ArrayList<>();

    /**
     * Set only in createPopupWindow; the adapter calls it while building descriptions, so the
     * window must be created first.
     */
    private ContactManager groupHelper;

    /**
     * The window fills the screen. Its outer container, the two header rows and the history rows
     * each get a listener that holds this object, and those listeners act on the choice.
     */
    public FullScreenPopupWindow createPopupWindow(Context context) {
        this.groupHelper = ContactManager.getInstance(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.select_group_note_pop, null);
        FullScreenPopupWindow popupWindow = new FullScreenPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80CCCCCC));

        final View llcontainer = contentView.findViewById(R.id.llcontainer);

        final ListView lvRecent = (ListView) contentView.findViewById(R.id.lvRecent);
        View headerView = (LayoutInflater.from(context).inflate(R.layout.select_group_note_recent_header, null));
        final View rlNew = headerView.findViewById(R.id.rlNote);
        final View rlGroup = headerView.findViewById(R.id.rlGroup);
        final TextView tvHead = (TextView) headerView.findViewById(R.id.tvHead);

        // The header is added before setAdapter, which older ListView versions require. It takes
        // list position 0, so history rows start at position 1 in item-click positions.
        lvRecent.addHeaderView(headerView);

        // The same list instance goes to the adapter and to the load callback, so the callback can
        // fill it and refresh the adapter in place.
        final List<ForwardHistory> forwardHistories = ForwardHistoryLoader.loadForwardHistory(context);
        final ForwardHistoryAdapter adapter = new ForwardHistoryAdapter(forwardHistories, context);
        lvRecent.setAdapter(adapter);

        // Notebooks are fetched only when no forward history is saved; otherwise the list shows
        // history alone.
        if (forwardHistories.isEmpty()) {
            TaskCallback callback = new RecentNoteLoadCallback(this, tvHead, context, forwardHistories, adapter);
            loadNoteBooks(context, callback);
        }

        lvRecent.setOnItemClickListener(new ForwardHistoryItemClickListener(this, lvRecent));

        // Tapping the translucent outer container closes the picker through the cancel listener.
        llcontainer.setOnClickListener(new ForwardDialogCancelListener(this, popupWindow));
        rlNew.setOnClickListener(new NoteBodyRefreshClickListener(this));
        rlGroup.setOnClickListener(new NoteBodyDismissClickListener(this));

        // This replaces the translucent background set above. Together with outside-touchable and
        // focusable, it lets outside touches and the back key dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        return popupWindow;
    }

    /**
     * Records a note target (type 1) with the given cid as its id.
     */
    public void selectNoteTarget(String cid) {
        this.targetType = 1;
        this.targetId = cid;
    }

    /**
     * Records a group target (type 2). A null or empty id becomes "-1", so targetId is never empty
     * after this call.
     */
    public void selectGroupTarget(String optString) {
        this.targetType = 2;
        if (TextUtils.isEmpty(optString)) {
            this.targetId = "-1";
        } else {
            this.targetId = optString;
        }
    }

    /**
     * Starts an async fetch of the default notebooks from the API URL, on the shared executor. The
     * result goes to a delegating callback that gets this popup, the caller's callback and the
     * context.
     */
    public void loadNoteBooks(Context context, TaskCallback taskCallback) {
        String url = ApiUrls.getDefaultNotebooksUrl(context);

        FlowerFetchTask<NoteBook> noteBookTask = new FlowerFetchTask<NoteBook>(context, url, NoteBook.class,
                new NoteBodyDelegatingAsyncCallback(this, taskCallback, context));
        // The task takes no real parameters, so an empty String array is passed.
        noteBookTask.executeOnExecutor(executor, new String[0]);
    }

    /**
     * Shared by every instance, so notebook loads from different popups use the same executor.
     */
    private static Executor executor = ExecutorFactory.createDefaultExecutor();

    public void setListener(SelectListener listener) {
        this.listener = listener;
    }

    private SelectListener listener;

    /**
     * A static accessor, so the click listener classes can reach the selection listener.
     */
    public static SelectListener getListener(SelectGroupNotePopup popup) {
        return popup.listener;
    }

    public interface SelectListener {

        void onDismiss();
        void onHistorySelected(ForwardHistory forwardHistory);
        void onRefresh();
    }

    /**
     * Reads the "circleGroup" array from a JSON string into the groups list, taking each entry's
     * groupId and groupName. For example, {"circleGroup":[{"groupId":"7","groupName":"A"}]} yields
     * one group with id "7" and name "A". A null or empty string, or a missing array, leaves the
     * list empty. A missing key becomes an empty string through optString.
     */
    public void parseGroups(String groupInfos) {
        groups.clear();
        if (TextUtils.isEmpty(groupInfos)) {
            return;
        }
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(groupInfos);
            JSONArray jsonArray = jsonObject.optJSONArray("circleGroup");
            if (null != jsonArray) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {
                        Group group = new Group();
                        String id = object.optString("groupId");
                        String name = object.optString("groupName");
                        group.setId(id);
                        group.setName(name);
                        groups.add(group);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows saved forward targets. Type 1 rows are drawn as groups and type 2 rows as notebooks
     * with a share-state description and icon.
     */
    class ForwardHistoryAdapter extends BaseAdapter {
        List<ForwardHistory> history;
        private Context context;

        public ForwardHistoryAdapter(List<ForwardHistory> history, Context context) {
            this.history = history;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null history counts as an empty list rather than failing.
            return history == null ? 0 : history.size();
        }

        @Override
        public Object getItem(int position) {
            return history == null ? null : history.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable id; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is offered, so every field set below
            // must be set on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_group_note_recent_item, null);
            }
            TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvDescription = (TextView) convertView.findViewById(com.fanzhou.R.id.tvDescription);
            ImageView ivIcon = (ImageView) convertView.findViewById(com.fanzhou.R.id.ivIcon);

            ForwardHistory forwardHistory = history.get(position);
            if (forwardHistory.getTargetType() == 1) {
                tvType.setText("[小组]");
                Group group = forwardHistory.getGroup();
                if (!TextUtils.isEmpty(group.getName())) {
                    tvName.setText(group.getName());
                }
                tvDescription.setVisibility(View.GONE);
            } else if (forwardHistory.getTargetType() == 2) {
                NoteBook noteBook = forwardHistory.getNoteBook();
                tvType.setText("[" + parent.getContext().getString(R.string.tab_note) + "]");
                if (!TextUtils.isEmpty(noteBook.getName())) {
                    tvName.setText(noteBook.getName());
                } else {
                    tvName.setText("");
                }
                tvDescription.setVisibility(View.VISIBLE);
                String descRes = null;
                String tvPrivate = context.getString(R.string.note_private);
                int ivIconRes = R.drawable.ic_folder_private;
                if (noteBook.getOpenedState() == 1) {
                    descRes = context.getString(R.string.note_SharewithFriends);
                    ivIconRes = R.drawable.ic_cloud_share_folder;
                } else if (noteBook.getOpenedState() == 2) {
                    ivIconRes = R.drawable.ic_cloud_share_folder;
                    descRes = context.getString(R.string.note_SharewithsomeFriends);
                    String introduce = noteBook.getIntroduce();
                    // Without an introduction, the description is built from group names. For
                    // example, friendsGroupIds "3,5" splits into ["3","5"], which are matched
                    // against the groups parsed from this notebook's group info. A null or empty
                    // id string passes null ids.
                    if (TextUtils.isEmpty(introduce)) {
                        String friendsGroupIds = noteBook.getFriendsGroupIds();
                        String[] groupIds = null;
                        if (friendsGroupIds != null) {
                            if (!TextUtils.isEmpty(friendsGroupIds)) {
                                groupIds = friendsGroupIds.split(",");
                            }
                        }
                        parseGroups(noteBook.getGroupInfos());
                        String groupNames = groupHelper.buildGroupNames(groupIds, groups);
                        // If no names are found, the plain some-friends text set above is kept.
                        if (!TextUtils.isEmpty(groupNames)) {
                            descRes = context.getString(R.string.note_Share_to) + groupNames;
                        }
                    } else {
                        descRes = context.getString(R.string.note_Share_to) + introduce;
                    }
                } else if (noteBook.getOpenedState() == 3) {
                    descRes = context.getString(R.string.note_SharewithPublic);
                    ivIconRes = R.drawable.ic_cloud_share_folder;
                } else {
                    if (noteBook.getOpenedState() < 0) {
                        tvDescription.setVisibility(View.GONE);
                    } else {
                        descRes = tvPrivate;
                    }
                }
                ivIcon.setImageResource(ivIconRes);
                // When the state is negative, descRes stays null, which gives the hidden
                // description empty text.
                tvDescription.setText(descRes);
            }
            return convertView;
        }
    }
}
