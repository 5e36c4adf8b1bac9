/*
 * Lists file messages from a chat history, one row per MessageFileInfo. A view holder stored in
 * each row's tag lets recycled rows be rebound instead of inflated again. Each bind fills the
 * title, logo, size, sender name and send time, and attaches new click listeners for the delete
 * button and the sender name that carry that row's info. The FileHistoryCallback set through
 * setListener is read by other classes through the static getListener and may be null until set.
 */
package app.chat.group2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.bean.MessageFileInfo;
import com.elnoren.mobile.dalnetia.AttDalneTiaFile;
import com.elnoren.mobile.group.ImageSrc;
import com.fanzhou.widget.CircleImageView;

import chat.text.MessageTimeFormatter;
import app.common.util.ImageLoader;

import java.util.List;

public class FileHistoryAdapter extends BaseAdapter {
    private List<MessageFileInfo> items;

    private FileHistoryCallback listener;

    public FileHistoryAdapter(List<MessageFileInfo> items) {
        this.items = items;
    }

    public static FileHistoryCallback getListener(FileHistoryAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        // A null backing list is reported as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not stay stable when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FileViewHolder holder;
        // A row is inflated and tagged with a new holder only when no recycled view is passed in;
        // otherwise the holder comes back from the tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_chat_history_file, null);
            holder = new FileViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (FileViewHolder) view.getTag();
        }
        MessageFileInfo info = items.get(i);
        holder.bind(info);

        return view;
    }





    public interface FileHistoryCallback{
        void onUserClick(String uid);

        void onFileClick(MessageFileInfo info);
    }

    public void setListener(FileHistoryCallback listener) {
        this.listener = listener;
    }

    public class FileViewHolder {
        /**
         * Gives code that only has the holder a reference to the enclosing adapter instance.
         */
        public final FileHistoryAdapter adapter = FileHistoryAdapter.this;
        private View itemView;

        /**
         * 文件logo
         */
        private CircleImageView logo;

        /**
         * 文件名
         */
        private TextView title;

        /**
         * 文件大小
         */
        private TextView fileSize;

        /**
         * 创建者
         */
        private TextView fromUser;

        /**
         * 创建时间
         */
        private TextView time;

        /**
         * 删除按钮
         */
        private TextView deleteButton;

        public FileViewHolder(View view) {
            this.itemView = view;
            logo = view.findViewById(R.id.ivLogo);
            title = view.findViewById(R.id.tvTitle);
            fileSize = view.findViewById(com.fanzhou.R.id.tvFileSize);
            fromUser = view.findViewById(R.id.tvFromUser);
            time = view.findViewById(com.fanzhou.R.id.tvTime);
            deleteButton = view.findViewById(R.id.tvDelete);
        }

        public void bind(MessageFileInfo info) {
            title.setText(info.getTitle());
            bindLogo(info);
            bindFileSize(info);
            bindTime(info);
            fromUser.setText(info.getName());
            // Listeners are replaced on every bind, because a recycled row would otherwise keep
            // the previous item's info.
            deleteButton.setOnClickListener(new MessageFileClickListener(this, info));
            fromUser.setOnClickListener(new FileClickListener(this, info));
        }

        /**
         * Picks the first usable image in this order: URL, resource id, bitmap. The default icon
         * is used when none of them is set or when the attachment gives no image source, and the
         * URL load also uses it as its placeholder.
         */
        private void bindLogo(MessageFileInfo info) {
            ImageSrc imageSrc = info.getAttachment().getImageSrc(itemView.getContext());
            if (imageSrc == null) {
                logo.setImageResource(R.drawable.ic_resource_default);
            } else {
                if (!TextUtils.isEmpty(imageSrc.getUrl())) {
                    ImageLoader.loadImage(itemView.getContext(), imageSrc.getUrl(), logo, R.drawable.ic_resource_default);
                } else {
                    if (imageSrc.getResouceId() != 0) {
                        logo.setImageResource(imageSrc.getResouceId());
                    } else {
                        if (imageSrc.getImage() != null) {
                            logo.setImageBitmap(imageSrc.getImage());
                        } else {
                            logo.setImageResource(R.drawable.ic_resource_default);
                        }
                    }
                }

            }
        }

        private void bindFileSize(MessageFileInfo info) {
            AttDalneTiaFile diskFile = info.getAttachment().getAtt_dalnetia();
            // Without a disk-file attachment the size label is hidden; otherwise the size text is
            // shown as the attachment gives it, with no formatting here.
            if (diskFile == null) {
                fileSize.setVisibility(View.GONE);
            } else {
                String formatSize = diskFile.getFileSize();
                fileSize.setVisibility(View.VISIBLE);
                fileSize.setText(formatSize);
            }
        }

        private void bindTime(MessageFileInfo info) {
            String last = MessageTimeFormatter.format(info.getSend_time(),
                    itemView.getContext());
            // An empty formatted time hides the label with GONE, so it takes up no space.
            if (!TextUtils.isEmpty(last)) {
                time.setVisibility(View.VISIBLE);
                time.setText(last);
            } else {
                time.setVisibility(View.GONE);
            }
        }

    }
}
