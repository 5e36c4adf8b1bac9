/*
 * Full-screen popup that lets the user pick one of two share targets, a note book in row 0 and a
 * group in row 1, with a check mark on the row equal to selectedIndex. createPopup builds the
 * list, hides the progress view and wires item taps to a GroupChoiceListener that receives this
 * object, the popup and the context. The static getters expose the book, group, selected index and
 * listener to such outside handlers. ShareListener declares one callback per target type, and
 * setListener stores it.
 */
package app.note.listener;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.ui.GroupAvatar;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;

public class ShareTargetPopup {

    public NoteBook noteBook;
    public Group group;
    /**
     * The row shown checked; a value other than 0 or 1 leaves both rows unchecked.
     */
    public int selectedIndex;
    public ShareListener listener;

    public ShareTargetPopup(NoteBook noteBook, Group group, int selectedIndex) {
        this.noteBook = noteBook;
        this.group = group;
        this.selectedIndex = selectedIndex;
    }

    public PopupWindow createPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.unit_sub_listview, null);
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ListView lvFolders = contentView.findViewById(R.id.lvUnit);
        // The rows come from fields already held here, so the wait indicator is hidden at once.
        contentView.findViewById(R.id.pbWait).setVisibility(View.GONE);
        lvFolders.setAdapter(new FolderAdapter());
        lvFolders.setOnItemClickListener(new GroupChoiceListener(this, popup, context));
        // A view outside the list gets a click handler built with this object and the window.
        contentView.findViewById(com.fanzhou.R.id.viewClick).setOnClickListener(new PopupDismissClickListener(this, popup));

        // A background together with outside-touchable and focusable lets outside touches close
        // the window and gives it input focus.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        return popup;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * A null group gets an empty image list; otherwise the logo's small image is used when a logo
     * exists, else the group's photo list.
     */
    private void bindAvatar(GroupAvatar avatarView, Group group) {
        if (group == null) {
            avatarView.setImage(new ArrayList<>());
            return;
        }
        if (group.getLogo_img() != null) {
            avatarView.setImage(group.getLogo_img().getLitimg());
        } else {
            avatarView.setImage(group.getPhotoList());
        }
    }

    public interface ShareListener {
        void onNoteBookSelected(NoteBook noteBook);

        void onGroupSelected(Group group);
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // There are always two rows; getItem maps 0 to noteBook and any other position to
            // group, and every item id is 0.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                return noteBook;
            }
            return group;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A holder is created only with a fresh view and stored as its tag, so recycled views
            // skip the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder_select_for_dynamic, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Icon and avatar visibility is set in both branches, so a recycled row never shows
            // the other row's image.
            if (position == 0) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.avatar.setVisibility(View.GONE);

                holder.nameView.setText(noteBook.getName());
                holder.introductionView.setText("共享给好友");
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);

                bindAvatar(holder.avatar, group);
                holder.nameView.setText(group.getName());
                // The member count replaces %d in the format, e.g. a count of 5 yields the literal
                // with 5 in its place.
                String introduction = String.format("共享给%d人", group.getMem_count());
                holder.introductionView.setText(introduction);
            }

            if (selectedIndex == position) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Caches the five child views of one row.
     */
    class ViewHolder {
        public ImageView icon;
        public GroupAvatar avatar;
        public TextView nameView;
        public TextView introductionView;
        public ImageView selectIcon;

        public ViewHolder(View view) {
            icon = view.findViewById(com.fanzhou.R.id.ivIcon);
            avatar = view.findViewById(R.id.ga_avatar);
            nameView = view.findViewById(R.id.tvName);
            introductionView = view.findViewById(R.id.tvIntroduction);
            selectIcon = view.findViewById(R.id.ivSelect);
        }
    }

    public static NoteBook getNoteBook(ShareTargetPopup popup) {
        return popup.noteBook;
    }

    public static Group getGroup(ShareTargetPopup popup) {
        return popup.group;
    }

    public static int getSelectedIndex(ShareTargetPopup popup) {
        return popup.selectedIndex;
    }

    public static ShareListener getListener(ShareTargetPopup popup) {
        return popup.listener;
    }
}
