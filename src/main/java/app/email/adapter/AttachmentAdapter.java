/*
 * Feeds a RecyclerView with attachment rows that show an icon, a display name and a size, and
 * reports row clicks to an optional listener. The icon is chosen from the file name's ending:
 * image files are loaded from their file path through ImageLoader, and other known types get a
 * fixed drawable. The listener must be set before holders are created, because each holder copies
 * the listener reference at construction time. setAttachments only swaps the list reference, so
 * the caller must notify the adapter to redraw.
 */
package app.email.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.email.common.CollectionUtils;
import app.email.common.ImageLoader;

import com.elnoren.email.R;
import com.elnoren.email.bean.Attachment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    public Context context;
    public List<Attachment> attachments;
    public OnItemClickListener listener;

    public AttachmentAdapter(Context context, List<Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public int getItemCount() {
        // The count reads the current list reference, which setAttachments may have replaced.
        return attachments.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflating against the parent with attachToRoot false lets the row take its layout
        // parameters from the RecyclerView without adding it yet.
        View view = LayoutInflater.from(context).inflate(R.layout.item_attachment_added, viewGroup, false);
        AttachmentViewHolder viewHolder = new AttachmentViewHolder(view, listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder holder, int postion) {
        // An empty list or a null entry leaves the holder exactly as it was last bound.
        if (CollectionUtils.isEmpty(attachments) || attachments.get(postion) == null)
            return;

        // Endings are compared case-sensitively, and the first matching branch wins. For example,
        // "scan.png" goes through the placeholder loader, while "scan.PNG" matches nothing and
        // falls through to the generic icon.
        if (attachments.get(postion).getFileName().endsWith(".jpg") || attachments.get(postion).getFileName().endsWith(".png")) {
            ImageLoader.loadImageWithPlaceholder(context, holder.getIcon(), attachments.get(postion).getFilePath());
        } else if (attachments.get(postion).getFileName().endsWith(".gif")) {
            // GIFs are loaded through the loader variant that takes no placeholder.
            ImageLoader.loadImage(context, holder.getIcon(), attachments.get(postion).getFilePath());
        } else if (attachments.get(postion).getFileName().endsWith(".doc") || attachments.get(postion).getFileName().endsWith(".txt")) {
            holder.getIcon().setImageResource(R.mipmap.email_word_img);
        } else if (attachments.get(postion).getFileName().endsWith(".zip") || attachments.get(postion).getFileName().endsWith(".rar")) {
            holder.getIcon().setImageResource(R.mipmap.email_rar_img);
        } else if (attachments.get(postion).getFileName().endsWith(".pdf")) {
            holder.getIcon().setImageResource(R.mipmap.email_pdf_img);
        } else if (attachments.get(postion).getFileName().endsWith(".xlsx") || attachments.get(postion).getFileName().endsWith(".xls")) {
            holder.getIcon().setImageResource(R.mipmap.email_attach_excel_icon);
        } else if (attachments.get(postion).getFileName().endsWith(".txt")) {
            holder.getIcon().setImageResource(R.mipmap.email_attach_txt_icon);
        } else {
            // Any ending not listed above falls back to the generic attachment image.
            holder.getIcon().setImageResource(R.mipmap.email_attach_pic);
        }
        holder.getNameView().setText(attachments.get(postion).getShowName());
        holder.getSizeView().setText(attachments.get(postion).getFileSize());
    }

    @NBSInstrumented
    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView icon;
        public TextView nameView, sizeView;
        public OnItemClickListener listener;

        public ImageView getIcon() {
            return icon;
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getSizeView() {
            return sizeView;
        }

        public AttachmentViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.file_img);
            nameView = (TextView) itemView.findViewById(R.id.file_name);
            sizeView = (TextView) itemView.findViewById(R.id.file_size);
            this.listener = listener;
            // The holder registers itself, so a tap anywhere on the row reaches onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Enter and exit calls bracket the handler for the NBS instrumentation agent, so the
            // exit call must stay after the listener call.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (listener != null) {
                // getPosition() gives the row's current position, which the listener can use as an
                // index into the attachment list.
                listener.onItemClick(v, getPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
