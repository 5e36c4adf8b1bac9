/*
 * Renders conversation folders as rows showing a name, an icon hidden on the first row, and a
 * silence icon when getIgnored() is 1. The name is grey for the folder whose id matches
 * selectedFolderId and dark otherwise. Each row's button is hidden when the row is created but
 * still gets a FolderMoveClickListener, which forwards to the listener set through
 * setOnFolderClickListener.
 */
package app.chat.group2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui2.BaseListAdapter;
import app.common.util.DisplayUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.ConversationFolder;

import java.util.List;

public class ConversationFolderAdapter extends BaseListAdapter<ConversationFolder> {

    /**
     * Null by default, so until an id is set, a folder whose id is null or empty is drawn as the
     * matching one.
     */
    private String selectedFolderId = null;
    private FolderSelectListener listener;
    /**
     * Only stored and returned; getView never reads it.
     */
    private int selectedPosition;
    private Context context;

    public ConversationFolderAdapter(Context context, List<ConversationFolder> list) {
        super(context, list);
        this.context = context;
    }

    public static FolderSelectListener getListener(ConversationFolderAdapter adapter) {
        return adapter.listener;
    }

    public void setSelectedFolderId(String folderId) {
        selectedFolderId = folderId;
    }

    public void setOnFolderClickListener(FolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Rows are recycled through the ViewHolder tag. Each per-position property (icon
        // visibility, name, colour, silence icon, padding and listener) is reset below, so a
        // recycled row keeps nothing from its last folder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.move_conversation_folder_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(com.fanzhou.R.id.iv_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.actionButton = (Button) convertView.findViewById(com.fanzhou.R.id.btnNext);
            viewHolder.silenceIcon = (ImageView) convertView
                    .findViewById(R.id.ivSilence);
            // 按钮统一隐藏
            viewHolder.actionButton.setVisibility(View.GONE);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            viewHolder.icon.setVisibility(View.GONE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
        }

        final ConversationFolder folder = items.get(position);

        viewHolder.name.setText(folder.getName());
        if (isSameFolder(selectedFolderId, folder.getId())) {
            viewHolder.name.setTextColor(context.getResources().getColor(
                    com.fanzhou.R.color.gray_999999));
        } else {
            viewHolder.name.setTextColor(context.getResources().getColor(
                    com.fanzhou.R.color.color_333333));
        }
        if (folder.getIgnored() == 1) {
            viewHolder.silenceIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.silenceIcon.setVisibility(View.GONE);
        }
        adjustPadding(viewHolder);

        // A new listener on each bind, so a recycled row's button targets the folder now shown.
        viewHolder.actionButton.setOnClickListener(new FolderMoveClickListener(this, folder));

        return convertView;
    }

    /**
     * Null and empty ids count as equal, which TextUtils.equals alone would not give. For example,
     * (null, "") gives true, ("1", "1") gives true and ("1", null) gives false.
     */
    private boolean isSameFolder(String folderId1, String folderId2) {
        if (TextUtils.isEmpty(folderId1) && TextUtils.isEmpty(folderId2)) {
            return true;
        }
        if (TextUtils.equals(folderId1, folderId2)) {
            return true;
        }
        return false;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView name;
        public Button actionButton;
        public ImageView silenceIcon;
    }

    public interface FolderSelectListener {
        void onFolderClick(ConversationFolder folder);
    }

    /**
     * Must run after the silence icon's visibility is set. With the icon shown, the name gets 3 +
     * 17 = 20 dp of right padding and the icon a -17 dp left margin, pulling it back over that
     * space. Without the icon, the padding is 3 dp and the margin 0.
     */
    private void adjustPadding(ViewHolder holder) {
        int padding = 0;
        if (holder.silenceIcon.getVisibility() == View.VISIBLE) {
            padding = 17;
        }
        holder.name.setPadding(0,0, DisplayUtils.dpToPx(context,3+padding),0);
        ((ViewGroup.MarginLayoutParams) holder.silenceIcon.getLayoutParams()).leftMargin = -DisplayUtils.dpToPx(context,padding);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
