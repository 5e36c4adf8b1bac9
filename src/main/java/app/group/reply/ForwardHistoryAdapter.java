/*
 * Renders rows of forward history, where each ForwardHistory stores its target as JSON plus a
 * target type: 1 and 5 are read as groups, 2 as note books, 3 as conversations and 4 as resource
 * folders. getView recycles rows through ViewHolder, parses the JSON into the matching object on
 * first display and caches it on the item, then fills the avatar, title, tag and swipe options
 * from that object. Parsing must come before the bind steps, which dereference the parsed object
 * without null checks. The option buttons get listener objects built from this adapter and the
 * item; the ActionListener stays null until setListener is called.
 */
package app.group.reply;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ConversationInfo;
import com.elnoren.mobile.group.ForwardHistory;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.widget.CircleImageView;
import com.fanzhou.widget.ViewSwipeListItem;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ImageLoader;
import app.resource.ui.ResourceUtils2;
import ui.popup.GsonHelper;

import java.util.List;

@NBSInstrumented
public class ForwardHistoryAdapter extends ArrayAdapter<ForwardHistory> {
    /**
     * Shared by the super constructor and by inflation in getView, so both use the same row
     * layout.
     */
    public static int itemLayout = R.layout.item_forward_history;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setListener is called.
     */
    public ActionListener listener;

    /**
     * Implemented by the screen to act on a row's delete button and its pin button.
     */
    public interface ActionListener {
        void onDelete(ForwardHistory history);

        void onTop(ForwardHistory history);
    }

    public ForwardHistoryAdapter(Context context, List<ForwardHistory> data) {
        super(context, itemLayout, data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Static accessor so code holding only an adapter reference can reach the listener;
     * getListener below returns the same field.
     */
    public static ActionListener getActionListener(ForwardHistoryAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // ViewHolder stored as its view tag.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayout, null);
            holder = new ViewHolder();
            holder.itemContainer  = (LinearLayout) convertView.findViewById(com.fanzhou.R.id.itemContainer);
            holder.optionIcon     = (ImageView) convertView.findViewById(R.id.iv_option);
            holder.avatarFlipper  = (ViewFlipper) convertView.findViewById(R.id.vf_avatar);
            holder.avatarView     = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.circleAvatar   = (CircleImageView) convertView.findViewById(R.id.civ_avatar);
            holder.groupAvatar    = (GroupAvatar) convertView.findViewById(R.id.ga_avatar);
            holder.titleView      = (TextView) convertView.findViewById(R.id.tvHistory);
            holder.tagView        = (TextView) convertView.findViewById(com.fanzhou.R.id.tvTag);
            holder.optionsLayout  = (LinearLayout) convertView.findViewById(R.id.options);
            holder.optionView     = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_option);
            holder.deleteView     = (TextView) convertView.findViewById(com.fanzhou.R.id.tv_option2);
            holder.selfView       = (TextView) convertView.findViewById(R.id.tv_self);
            holder.topView        = (TextView) convertView.findViewById(R.id.tvTop);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first because a recycled row may still show the marker from a creator group, and
        // only group rows set it again.
        holder.selfView.setVisibility(View.GONE);
        ForwardHistory history = getItem(position);
        // Must run before the bind calls below, which read the parsed target from the item.
        loadTargetData(history);
        bindAvatar(holder, history);
        bindTitle(holder, history);
        bindTag(holder, history);
        bindOptions(holder, history);
        return convertView;
    }

    /**
     * Fills the item's cached target from its JSON only when the cache is empty, so each item is
     * normally parsed once; a null parse result leaves the cache empty and is retried on the next
     * bind, and a type outside 1 to 5 parses nothing.
     */
    private void loadTargetData(ForwardHistory history) {
        int targetType = history.getTargetType();
        // Types 1 and 5 share the Group model; only bindTag tells them apart.
        if (targetType == 1 || targetType == 5) {
            if (history.getGroup() == null) {
                Gson gson = GsonHelper.getGson();
                String json = history.getJson();
                Group group = null;
                if (gson instanceof Gson) {
                    group = NBSGsonInstrumentation.fromJson(gson, json, Group.class);
                } else {
                    group = gson.fromJson(json, Group.class);
                }
                history.setGroup(group);
            }
        } else if (targetType == 2) {
            if (history.getNoteBook() == null) {
                Gson gson = GsonHelper.getGson();
                String json = history.getJson();
                NoteBook noteBook = null;
                if (gson instanceof Gson) {
                    noteBook = NBSGsonInstrumentation.fromJson(gson, json, NoteBook.class);
                } else {
                    noteBook = gson.fromJson(json, NoteBook.class);
                }
                history.setNoteBook(noteBook);
            }
        } else if (targetType == 3) {
            if (history.getConversationInfo() == null) {
                // Conversations use ConversationInfo's own JSON reader instead of Gson.
                history.setConversationInfo(ConversationInfo.fromJsonStr(history.getJson()));
            }
        } else if (targetType == 4) {
            if (history.getFolder() == null) {
                Gson gson = GsonHelper.getGson();
                String json = history.getJson();
                Resource resource = null;
                if (gson instanceof Gson) {
                    resource = NBSGsonInstrumentation.fromJson(gson, json, Resource.class);
                } else {
                    resource = gson.fromJson(json, Resource.class);
                }
                // Type 4 JSON is read as a Resource and kept as the item's folder; FolderInfo is
                // derived from it while binding.
                history.setFolder(resource);
            }
        }
    }

    /**
     * Picks one of three avatar views and flips to it: the code pairs flipper child 0 with
     * avatarView, 1 with circleAvatar and 2 with groupAvatar.
     */
    private void bindAvatar(ViewHolder holder, ForwardHistory history) {
        // Reset for every row so a recycled conversation row's count of 1 does not carry over.
        holder.groupAvatar.setCount(0);
        int targetType = history.getTargetType();
        if (targetType == 1 || targetType == 5) {
            Group group = history.getGroup();
            // A group without a logo shows its photo list; otherwise the logo's small image is
            // used.
            if (group.getLogo_img() == null) {
                holder.groupAvatar.setImage(group.getPhotoList());
            } else {
                holder.groupAvatar.setImage(group.getLogo_img().getLitimg());
            }
            // An isCreater of 1 shows the self marker on the row.
            if (group.getIsCreater() == 1) {
                holder.selfView.setVisibility(View.VISIBLE);
            } else {
                holder.selfView.setVisibility(View.GONE);
            }
            holder.avatarFlipper.setDisplayedChild(2);
        } else if (targetType == 2) {
            // An openedState of 1 or more draws the shared folder icon; 0 or less draws the
            // private one.
            if (history.getNoteBook().getOpenedState() >= 1) {
                holder.avatarView.setImageResource(R.drawable.ic_cloud_share_folder);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_folder_private);
            }
            holder.avatarFlipper.setDisplayedChild(0);
        } else if (targetType == 3) {
            ConversationInfo conversationInfo = history.getConversationInfo();
            // Order of preference: a list picture in the group avatar with count 1, then a single
            // picture loaded into the circle view with the head portrait as default, then the
            // course logo for conversation type 11.
            if (conversationInfo.getListPic() != null) {
                holder.groupAvatar.setImage(conversationInfo.getListPic());
                holder.groupAvatar.setCount(1);
                holder.avatarFlipper.setDisplayedChild(2);
            } else if (!TextUtils.isEmpty(conversationInfo.getPic())) {
                ImageLoader.load(context, conversationInfo.getPic(), holder.circleAvatar, com.fanzhou.R.drawable.icon_user_head_portrait);
                holder.avatarFlipper.setDisplayedChild(1);
            } else if (conversationInfo.getType() == 11) {
                holder.avatarView.setImageResource(R.drawable.resource_course_logo);
            }
        } else if (targetType == 4) {
            // Share type 2 gets the private icon and any other share type the shared one, which is
            // the reverse of the note book test.
            if (ResourceUtils2.getFolderInfo(history.getFolder()).getShareType() == 2) {
                holder.avatarView.setImageResource(R.drawable.ic_folder_private);
            } else {
                holder.avatarView.setImageResource(R.drawable.ic_cloud_share_folder);
            }
            holder.avatarFlipper.setDisplayedChild(0);
        } else {
            // Any other target type falls back to the default head portrait in the plain image
            // view.
            holder.avatarView.setImageResource(com.fanzhou.R.drawable.icon_user_head_portrait);
            holder.avatarFlipper.setDisplayedChild(0);
        }
    }

    /**
     * The title is the parsed target's name; conversations use their title and folders the folder
     * name from FolderInfo.
     */
    private void bindTitle(ViewHolder holder, ForwardHistory item) {
        int targetType = item.getTargetType();
        if (targetType == 1 || targetType == 5) {
            Group group = item.getGroup();
            holder.titleView.setText(group.getName());
        } else if (targetType == 2) {
            NoteBook noteBook = item.getNoteBook();
            holder.titleView.setText(noteBook.getName());
        } else if (targetType == 3) {
            ConversationInfo conversationInfo = item.getConversationInfo();
            String title = conversationInfo.getTitle();
            holder.titleView.setText(title);
        } else if (targetType == 4) {
            FolderInfo folderInfo = ResourceUtils2.getFolderInfo(item.getFolder());
            holder.titleView.setText(folderInfo.getFolderName());
        }
    }

    private void bindTag(ViewHolder holder, ForwardHistory item) {
        int targetType = item.getTargetType();
        if (targetType == 1) {
            holder.tagView.setText(context.getString(R.string.forward_groups));
        } else if (targetType == 2) {
            holder.tagView.setText(context.getString(R.string.forward_note));
        } else if (targetType == 3) {
            // Type 3 first gets the general message label, then conversation type 2 is relabelled
            // as group chat and type 11 as course chat.
            holder.tagView.setText(context.getResources().getString(R.string.message_communication));
            ConversationInfo conversationInfo = item.getConversationInfo();
            if (conversationInfo.getType() == 2) {
                holder.tagView.setText(context.getString(R.string.forward_groupchat));
            } else if (conversationInfo.getType() == 11) {
                holder.tagView.setText(context.getString(R.string.forward_coursechat));
            }
        } else if (targetType == 4) {
            holder.tagView.setText(context.getString(R.string.forward_collections));
        } else if (targetType == 5) {
            holder.tagView.setText(context.getString(R.string.forward_coursegroup));
        } else {
            holder.tagView.setText("");
        }
    }

    private void bindOptions(ViewHolder holder, ForwardHistory item) {
        // Listeners are rebuilt on every bind because the holder is reused for different items.
        holder.topView.setOnClickListener(new ForwardHistoryClickListener(this, item));
        // A topSign of 1 means the item is already pinned, so the pin button is hidden and the
        // first option button offers undoing it; otherwise the pin button shows and that option is
        // hidden.
        if (item.getTopSign() == 1) {
            holder.topView.setVisibility(View.GONE);
            holder.optionView.setText(R.string.record_cancelUse);
            holder.optionView.setBackgroundResource(R.color.color_commen_stick);
            holder.optionView.setOnClickListener(new ForwardHistoryAltClickListener(this, item));
            holder.optionView.setVisibility(View.VISIBLE);
        } else {
            holder.topView.setVisibility(View.VISIBLE);
            holder.optionView.setVisibility(View.GONE);
        }
        // The delete option is shown on every row.
        holder.deleteView.setText(R.string.record_del);
        holder.deleteView.setBackgroundResource(com.fanzhou.R.color.color_commen_del);
        holder.deleteView.setOnClickListener(new ForwardClickListener(this, item));
        holder.deleteView.setVisibility(View.VISIBLE);
        if (holder.itemView instanceof ViewSwipeListItem) {
            ViewSwipeListItem listItem = (ViewSwipeListItem) holder.itemView;
            listItem.setSlideable(true);
        }
        // Runs after the visibility changes above, because a GONE option button no longer counts
        // toward the measured width.
        offsetContent(holder);
    }

    /**
     * Hides the option buttons past the right edge: the options layout is measured with no size
     * limit to get its natural width, and the item container's right margin is set to minus that
     * width. For example, options measuring 180 px give rightMargin -180, so the container reaches
     * 180 px beyond the row's right edge.
     */
    private void offsetContent(ViewHolder holder) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.optionsLayout.measure(widthSpec, heightSpec);
        int width = holder.optionsLayout.getMeasuredWidth();
        ViewGroup.MarginLayoutParams lp
                = (ViewGroup.MarginLayoutParams) holder.itemContainer.getLayoutParams();
        lp.rightMargin = -width;
        holder.itemContainer.setLayoutParams(lp);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches a row's child views so getView looks them up only when it inflates a row.
     */
    static class ViewHolder {
        public View              itemView;
        public LinearLayout      itemContainer;
        public ImageView         optionIcon;
        public ViewFlipper       avatarFlipper;
        public ImageView         avatarView;
        public GroupAvatar       groupAvatar;
        public CircleImageView   circleAvatar;
        public TextView          titleView;
        public TextView          tagView;
        public LinearLayout      optionsLayout;
        public TextView          optionView;
        public TextView          deleteView;
        public TextView          topView;
        public TextView          selfView;
    }

    // ---- accessors for the pieces taken out of this class ----

    public static ActionListener getListener(ForwardHistoryAdapter owner) {
        return owner.listener;
    }
}
