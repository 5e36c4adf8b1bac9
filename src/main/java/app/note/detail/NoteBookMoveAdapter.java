/*
 * Renders notebooks in a move-to-notebook list. Each row shows the highlighted name, a top tag, a
 * sharing summary, a folder icon and a next button when the notebook has sub-notebooks. Which rows
 * can be chosen is decided by the checkedCids map, which is filled by setCheckedMap, setCheckedCid
 * or setCheckedBook before rows are bound. Binding itself can add entries to that map through
 * isSelectable. For notebooks in sharing state 2, parseCircleGroups refills the shared
 * circleGroups list from the notebook's group JSON so that group names can be built.
 */
package app.note.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.attachment.media.KeywordHighlighter;
import app.contacts.ContactManager;
import app.ui2.BaseListAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NoteBookMoveAdapter extends BaseListAdapter<NoteBook> {

    public NoteBookMoveAdapter(Context context, List<NoteBook> items) {
        super(context, items);
        this.context = context;
        accountCache = ContactManager.getInstance(context);
    }

    public Context context;
    public ContactManager accountCache;
    /**
     * Set through setListener and read through the static getListener; nothing in this class calls
     * it.
     */
    public OnNoteBookSelectedListener listener;
    /**
     * One buffer shared by all rows. parseCircleGroups clears and refills it, so its content is
     * valid only for the row currently being bound.
     */
    public List<Group> circleGroups = new ArrayList<>();

    public static OnNoteBookSelectedListener getListener(NoteBookMoveAdapter adapter) {
        return adapter.listener;
    }

    public interface OnNoteBookSelectedListener {
        public void onNoteBookSelected(NoteBook noteBook);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (null == view) {
            // inflater and items come from BaseListAdapter.
            view = inflater.inflate(R.layout.move_notebook_item_layout, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            holder.name = (TextView) view
                    .findViewById(R.id.tvName);
            holder.nextButton = (Button) view.findViewById(R.id.btnNext);
            holder.setTopView((TextView) view.findViewById(R.id.tv_top));
            holder.setIntroView((TextView) view.findViewById(R.id.tvIntroduction));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final NoteBook noteBook = items.get(position);
        // 标题
        KeywordHighlighter.setHighlightedText(holder.name, noteBook.getName());
        // 笔记本图标
        holder.icon.setVisibility(View.VISIBLE);
        // 置顶标签
        if (noteBook.getTop() == 1) {
            holder.getTopView().setVisibility(View.VISIBLE);
        } else {
            holder.getTopView().setVisibility(View.GONE);
        }

        // 笔记本分享状态
        // 笔记本分享状态 0：仅自己可见，1：与朋友分享，2：与某些朋友分享，3：公开
        String introduce = context.getString(R.string.note_private);
        if (noteBook.getOpenedState() == 1) {
            introduce = context.getString(R.string.note_SharewithFriends);
        } else if (noteBook.getOpenedState() == 2) {
            introduce = context.getString(R.string.note_SharewithsomeFriends);
            // In state 2, a non-empty introduce text is appended to the share-to prefix. Group
            // names are built only when that text is empty.
            String note_uids= noteBook.getIntroduce();
            if(!TextUtils.isEmpty(note_uids)){
                introduce= context.getString(R.string.note_Share_to)+note_uids;
            }else {

                // An empty id string becomes null, so buildGroupNames receives null ids. For
                // example, "12,34" splits into ["12","34"].
                String circleGroupIds = noteBook.getFriendsGroupIds();
                    parseCircleGroups(noteBook.getGroupInfos());
                    if (circleGroupIds == null || TextUtils.isEmpty(circleGroupIds)) {
                        circleGroupIds = null;
                    }
                    String groupNames = null;
                    String[] groupIds = null;
                    if (circleGroupIds != null) {
                        groupIds = circleGroupIds.split(",");
                    }

                    groupNames = accountCache.buildGroupNames(groupIds, circleGroups);
                    // If no group names result, the row keeps the generic share-with-some-friends
                    // text.
                    if(!TextUtils.isEmpty(groupNames)){
                        introduce =context.getString(R.string.note_Share_to)+groupNames;
                    }
            }
        } else if (noteBook.getOpenedState() == 3) {
            introduce = context.getString(R.string.note_SharewithPublic);
        } else if (noteBook.getOpenedState() >= 0) {
            introduce = context.getString(R.string.note_private);
        } else {
            introduce = null;
        }
        // The intro is shown only when it has text and the notebook has no creator puid, or that
        // puid equals the current account's. Rows for other users' notebooks therefore hide it.
        if (!TextUtils.isEmpty(introduce) &&
                (TextUtils.isEmpty(noteBook.getCreaterPuid())
                        || TextUtils.equals(
                        AccountManager.getInstance().getCurrentAccount().getPuid(),
                        noteBook.getCreaterPuid()))) {
            holder.getIntroView().setText(introduce);
            holder.getIntroView().setVisibility(View.VISIBLE);
        } else {
            holder.getIntroView().setVisibility(View.GONE);
        }
        // A shown icon defaults to the shared folder and switches to the private folder for any
        // state outside 1 to 3. When isShowIcon is false, the icon and intro are hidden and
        // resource id 0 is passed on.
        int iconRes = R.drawable.ic_cloud_share_folder;
        if (noteBook.isShowIcon()) {
            if (noteBook.getOpenedState() != 1
                    && noteBook.getOpenedState() != 2
                    && noteBook.getOpenedState() != 3) {
                iconRes = R.drawable.ic_folder_private;
            }
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.getIntroView().setVisibility(View.GONE);
            iconRes = 0;
        }
        // The next button gets a new NoteBookClickListener3 for this notebook only when it has
        // sub-notebooks; otherwise it is hidden.
        if (noteBook.getSubNoteBookCount() > 0) {
            holder.nextButton.setVisibility(View.VISIBLE);
            holder.nextButton.setOnClickListener(new NoteBookClickListener3(this, noteBook));
        } else {
            holder.nextButton.setVisibility(View.GONE);
        }
        holder.icon.setImageResource(iconRes);

        String cid = noteBook.getCid();
        // A null cid becomes "", the same key that setCheckedCid and isSelectable use for a
        // missing cid.
        if (cid == null) {
            cid = "";
        }
        // Rows that cannot be chosen are greyed. Their next button stays visible only when
        // checkedCids maps the cid to true. For example, after setCheckedBook(B), B's row is grey
        // with no next button, while B's parent is grey but can still be opened.
        if (isSelectable(noteBook)) {
            holder.name.setTextColor(context.getResources().getColor(R.color.color_333333));
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.gray_999999));
            if (!checkedCids.get(cid)) {
                holder.nextButton.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Plain state kept for callers through setLevel and getLevel; this class does not read it.
     */
    public int level;
    /**
     * Any cid present as a key makes its row unselectable. The Boolean value says whether that
     * row's next button may stay visible.
     */
    public Map<String, Boolean> checkedCids;

    public void setCheckedMap(Map<String, Boolean> checkedMap) {
        this.checkedCids = checkedMap;
    }

    /**
     * Replaces the map with a single entry mapped to true. A null cid is stored under "".
     */
    public void setCheckedCid(String checkedCid) {
        if (checkedCid == null) {
            checkedCid = "";
        }
        checkedCids = new HashMap<>();
        checkedCids.put(checkedCid, true);
    }

    /**
     * Expects a JSON object whose "circleGroup" array holds objects with groupId and groupName.
     * optString gives "" for a missing field. For example,
     * {"circleGroup":[{"groupId":"7","groupName":"Team"}]} yields one Group with id "7" and name
     * "Team". On a JSON error, the trace is printed and circleGroups keeps whatever was added
     * before the failure.
     */
    public void parseCircleGroups(String jsonString) {
        circleGroups.clear();
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONArray messages = NBSJSONObjectInstrumentation.init(jsonString).optJSONArray("circleGroup");
                if (messages != null) {
                    for (int i = 0; i < messages.length(); i++) {
                        JSONObject jsonObj = messages.getJSONObject(i);
                        if (jsonObj != null) {
                            Group gi = new Group();
                            String groupId = jsonObj.optString("groupId");
                            String groupName = jsonObj.optString("groupName");

                            gi.setId(groupId);
                            gi.setName(groupName);
                            circleGroups.add(gi);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Marks the book itself false, so it is grey with no next button, and its parent cid true, so
     * it is grey but can be drilled into. A null book leaves an empty map, which makes every row
     * selectable.
     */
    public void setCheckedBook(NoteBook noteBook) {
        checkedCids = new HashMap<>();
        if (noteBook != null) {
            checkedCids.put(noteBook.getCid(), false);
            //将父id也加入进去
            String pcid = noteBook.getPcid();
            checkedCids.put(noteBook.getPcid(), true);
        }
    }

    /**
     * A null or empty map makes every notebook selectable. Otherwise a notebook with getOperable()
     * 0 is recorded as false and rejected, and any cid already present as a key is rejected.
     */
    public boolean isSelectable(NoteBook noteBook) {

        if (checkedCids != null && !checkedCids.isEmpty()) {
            //不可操作的笔记本不可以选择
            if (noteBook != null && noteBook.getOperable() == 0) {
                checkedCids.put(noteBook.getCid(), false);
                return false;
            }

            String cid = noteBook.getCid();
            if (cid == null) {
                cid = "";
            }

            if (checkedCids.containsKey(cid)) {
                return false;
            }
        }

        return true;
    }

    private boolean isSameText(String text, String otherText) {
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(otherText)) {
            return true;
        }

        if (TextUtils.equals(text, otherText)) {
            return true;
        }

        return false;
    }

    /**
     * The parameter name aside, this only sets level.
     */
    public void setLevel(int height) {
        this.level = height;
    }

    public int getLevel() {
        return this.level;
    }

    public void setListener(OnNoteBookSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the row's child views. The setters return their argument.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView introView;
        public Button nextButton;
        public TextView topView;

        public TextView getTopView() {
            return topView;
        }

        public TextView setTopView(TextView topView) {
            this.topView = topView;
            return topView;
        }

        public TextView getIntroView() {
            return introView;
        }

        public TextView setIntroView(TextView introView) {
            this.introView = introView;
            return introView;
        }
    }
}
