/*
 * Renders note books for selection. Each row shows the book name, an optional folder icon, a
 * sharing summary and a button for opening sub books. getView picks the summary from the book's
 * opened state. For partial sharing without an introduction, it fills the shared groupList from
 * the book's group JSON through parseGroups, then has ContactManager turn the comma-separated
 * group ids into names. The book whose cid matches currentCid, and any book that is not operable,
 * is drawn in gray. The selected index and BookSelectListener are only stored here and read back
 * through the getters and the static getListener.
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class NoteBookSelectorAdapter extends BaseListAdapter<NoteBook> {
    /**
     * Compared with each book's cid to gray out the current book. The default "-1" matches only a
     * book whose cid is that same string.
     */
    public String currentCid = "-1";
    public int selectedIndex;
    public BookSelectListener listener;
    public ContactManager groupNameHelper;
    /**
     * Scratch list that parseGroups rebuilds for each row needing group names, so it holds the
     * groups of whichever row was drawn last.
     */
    public List<Group> groupList = new ArrayList<>();
    public Context context;
    public NoteBookSelectorAdapter(Context context, List<NoteBook> files){
        super(context, files);
        this.context = context;
        groupNameHelper = ContactManager.getInstance(context);
    }

    public void setCurrentCid(String cid) {
        this.currentCid = cid;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        String intro = null;
        // A new row inflates its layout and caches its child views in a ViewHolder tag, and a
        // recycled row reuses them. That is why every visibility and text below is set on both
        // branches, so nothing is left over from the previous book.
        if (view == null){
            view = inflater.inflate(R.layout.note_book_selector_item_layout, null);
            holder = new ViewHolder();
            holder.iconView = (ImageView)view.findViewById(com.fanzhou.R.id.ivIcon);
            holder.nameView = (TextView)view.findViewById(R.id.tvName);
            holder.nextButton = (Button)view.findViewById(com.fanzhou.R.id.btnNext);
            holder.introView = (TextView)view.findViewById(R.id.tvIntroduction);
            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }
        final NoteBook book = items.get(position);
        // Shared states keep the cloud folder icon. A negative state clears it and the private
        // branch swaps it for the private folder icon.
        int icon = R.drawable.ic_cloud_share_folder;
        KeywordHighlighter.setHighlightedText(holder.nameView, book.getName());
        // State 1 shares with all friends, 2 with some friends and 3 with the public. A negative
        // state shows neither icon nor summary, and any other value, such as 0, is shown as
        // private.
        if(book.getOpenedState() == 1) {
            intro = context.getString(R.string.note_SharewithFriends);
        } else if (book.getOpenedState() == 2) {
            intro = context.getString(R.string.note_SharewithsomeFriends);
            String introduce = book.getIntroduce();
            // With no introduction, the summary is built from group names. If those come out
            // empty, the generic "some friends" text set above stays.
            if(TextUtils.isEmpty(introduce)) {
                String ids = book.getFriendsGroupIds();
                parseGroups(book.getGroupInfos());
                String[] groupId = null;
                // An empty id string leaves groupId null, and it is passed to buildGroupNames as
                // is.
                if(ids != null && !TextUtils.isEmpty(ids)) {
                    groupId = ids.split(",");
                }
                String groupName = groupNameHelper.buildGroupNames(groupId, groupList);
                if(!TextUtils.isEmpty(groupName)) {
                    intro = context.getString(R.string.note_Share_to) + groupName;
                }
            } else {
                intro = context.getString(R.string.note_Share_to) + introduce;
            }
        } else if (book.getOpenedState() == 3) {
            intro = context.getString(R.string.note_SharewithPublic);
        } else if (book.getOpenedState() < 0) {
            icon = 0;
        } else {
            intro = context.getString(R.string.note_private);
            icon = R.drawable.ic_folder_private;
        }
        // Hiding the icon also hides the summary further down, whatever the state produced.
        if(!book.isShowIcon()) {
            icon = 0;
        }
        int childCount = book.getSubNoteBookCount();
        // The next button appears only for an operable book that has sub books. Otherwise it is
        // GONE, so it takes no room.
        if (childCount > 0 && book.getOperable() != 0){
            holder.nextButton.setVisibility(View.VISIBLE);
            holder.nextButton.setOnClickListener(new NoteBookClickListener2(this, book));
        } else {
            holder.nextButton.setVisibility(View.GONE);
        }
        if(icon > 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(icon);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(intro) || !book.isShowIcon()) {
            holder.introView.setVisibility(View.GONE);
        } else {
            holder.introView.setVisibility(View.VISIBLE);
            holder.introView.setText(intro);
        }
        // Dark text marks a selectable row. The current book (same cid) or a book with operable 0
        // gets gray text.
        if(!isSameCid(currentCid, book.getCid()) && book.getOperable() != 0){
            holder.nameView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(com.fanzhou.R.color.gray_999999));
        }
        return view;
    }

    /**
     * Parses json as an object whose "circleGroup" array holds objects with groupId and groupName,
     * and optString yields an empty string for a missing key. The list is cleared first, so empty
     * or array-less input leaves it empty. A JSONException is only printed, and any groups added
     * before the failing entry are kept.
     */
    public void parseGroups(String json) {
        groupList.clear();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = NBSJSONObjectInstrumentation.init(json).optJSONArray("circleGroup");
                if(array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if(jsonObject != null){
                            Group item = new Group();
                            String groupId = jsonObject.optString("groupId");
                            String groupName = jsonObject.optString("groupName");
                            item.setId(groupId);
                            item.setName(groupName);
                            groupList.add(item);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class ViewHolder{
        public ImageView iconView;
        public TextView nameView;
        public Button nextButton;
        public TextView introView;
    }
    /**
     * Treats null and the empty string as the same id, so null and "" match while "-1" and "" do
     * not. Otherwise it compares with TextUtils.equals, which also accepts null.
     */
    private boolean isSameCid(String cid, String otherId){
        if(android.text.TextUtils.isEmpty(cid) && android.text.TextUtils.isEmpty(otherId)){
            return true;
        }else{
            return android.text.TextUtils.equals(cid, otherId);
        }
    }

    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }
    public int getSelectedIndex() {
        return selectedIndex;
    }
    public void setListener(BookSelectListener l){
        this.listener = l ;
    }



    public static interface BookSelectListener{
        public void onBookSelected(NoteBook book);
    }

    public static BookSelectListener getListener(NoteBookSelectorAdapter adapter) {
        return adapter.listener;
    }
}
