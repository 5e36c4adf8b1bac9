package app.email.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.email.common.CollectionUtils;
import app.email.common.DateFormatter;
import app.email.common.PreferenceStore;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.StringUtils;

import com.elnoren.email.R;
import com.elnoren.email.bean.Email;

import java.util.ArrayList;
import java.util.List;

/**
 * Email list with multi-select; sent and draft folders are read from preferences to change unread
 * marks and sender display.
 */
public class EmailListAdapter extends BaseListAdapter<Email> {

    public List<Email> selectedEmails = new ArrayList<>();
    public String folderName;
    public PreferenceStore prefs;
    public String sentFolderName;
    public String draftFolderName;

    public EmailListAdapter(Context context, String folderName) {
        super(context);

        this.folderName = folderName;
        this.prefs = new PreferenceStore(
                context, "spConfigInfo");
        this.sentFolderName = prefs.getString("sp_sent_folder_name");
        this.draftFolderName = prefs.getString("sp_draft_folder_name");
    }

    public void updateEmail(int position, Email email) {
        if (email == null)
            return;


            // position -1 means no row to update; any other value must be a valid index.
            if (email != null && position != -1) {
                Email mail = items.get(position);
                // Replaces only when either subject is empty or both match, so the row is not
                // overwritten with a different message.
                if (StringUtils.isEmpty(email.getSubject()) || StringUtils.isEmpty(mail.getSubject().toString()) ||
                        mail.getSubject().toString().equals(email.getSubject())) {
                    items.set(position, email);
                    notifyDataSetChanged();
                }
        }
    }

    public List<Email> getSelectedEmails() {
        return selectedEmails;
    }

    /**
     * Matching is by message id, so selection carries over to fresh Email instances; only sets
     * flags and never clears them.
     */
    public void markSelected(List<Email> lists) {
        if (lists.size() == 0)
            return;

        if (items.size() == 0)
            return;

        for (int i = 0; i < lists.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                if (lists.get(i).getMessageId().equals(items.get(j).getMessageId())) {
                    items.get(j).setSelect(true);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    public void deselectAll() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelect(false);
            }
            selectedEmails.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EmailViewHolder holder;
        if (convertView == null) {
            holder = new EmailViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_batch_edit_email, null);
            holder.setUnreadView((TextView) convertView.findViewById(R.id.receiver_iv_blue));
            holder.setSelectView((ImageView) convertView.findViewById(R.id.email_select));
            holder.setSubjectView((TextView) convertView.findViewById(R.id.receiver_email_subject));
            holder.setSenderView((TextView) convertView.findViewById(R.id.receiver_sendName));
            holder.setContentView((TextView) convertView.findViewById(R.id.receiver_content));
            holder.setTimeView((TextView) convertView.findViewById(R.id.receiver_time));
            holder.setReplySignView((ImageView) convertView.findViewById(R.id.reply_sign_iv));
            holder.setAttachmentIcon((ImageView) convertView.findViewById(R.id.receiver_file));
            holder.setStarIcon((ImageView) convertView.findViewById(R.id.star_email));
            convertView.setTag(holder);
        } else {
            holder = (EmailViewHolder) convertView.getTag();
        }

        if (!CollectionUtils.isEmpty(items)) {
            // Every visibility and text below is set on each bind, except those noted, because
            // convert views are reused.
            Email email = items.get(position);
            if (email.isReplysign()) {
                if (email.isSeen()) {
                    holder.getUnreadView().setVisibility(View.GONE);
                } else {
                    // sent and draft mails never show the unread mark
                    if (!folderName.equalsIgnoreCase(sentFolderName) && !folderName.equalsIgnoreCase(draftFolderName))
                        holder.getUnreadView().setVisibility(View.VISIBLE);
                }
                holder.getReplySignView().setVisibility(View.VISIBLE);
            } else {
                holder.getReplySignView().setVisibility(View.GONE);
                if (email.isSeen()) {
                    holder.getUnreadView().setVisibility(View.INVISIBLE);
                } else {
                    if (!folderName.equalsIgnoreCase(sentFolderName) && !folderName.equalsIgnoreCase(draftFolderName))
                        holder.getUnreadView().setVisibility(View.VISIBLE);
                }
            }

            if (email.isSelect())
                holder.getSelectView().setSelected(true);
            else holder.getSelectView().setSelected(false);
            holder.getSubjectView().setText(TextUtils.isEmpty(email.getSubject()) ?
                    ResourceUtils.getString(context, R.string.email_no_subject) : email.getSubject());

            // Sent folder shows the first recipient; other folders show the sender's personal
            // name, falling back to the address.
            if (folderName.equals(sentFolderName)) {
                String emailName = null;
                if (email.getTo() != null) {
                    emailName = (email.getTo() == null || email.getTo().length > 0) ? email.getTo()[0].getAddress() : "";
                }
                if (!StringUtils.isEmpty(emailName) && emailName.contains("@")) {
                    holder.getSenderView().setText(emailName.substring(0, emailName.indexOf("@")));
                }
            } else {
                String from = null;
                if (email.getFrom() != null) {
                    from = TextUtils.isEmpty(email.getFrom().getPersonal()) ?
                            email.getFrom().getAddress() : email.getFrom().getPersonal();
                }
                if (!StringUtils.isEmpty(from) && from.contains("@")) {
                    holder.getSenderView().setText(from.substring(0, from.indexOf("@")));
                }
            }

            // Header-only envelopes have no body yet, so the content, attachment and star icons
            // are cleared.
            if (email.isEnvelope()) {
                holder.getContentView().setText("");
                holder.getAttachmentIcon().setVisibility(View.GONE);
                holder.getStarIcon().setVisibility(View.GONE);
            } else {
                if (email.getTextContent() != null && email.getTextContent().length() != 0) {
                    holder.getContentView().setText(email.getTextContent());
                } else {
                    holder.getContentView().setText(ResourceUtils.getString(context, R.string.email_no_text_content));
                }

                holder.getAttachmentIcon().setVisibility(email.isHasAttachment() ? View.VISIBLE : View.GONE);
                holder.getStarIcon().setVisibility(email.isStar() ? View.VISIBLE : View.GONE);
            }

            holder.getTimeView().setText(DateFormatter.format(email.getSentdate()));
        }
        return convertView;
    }

    /**
     * Keeps the item flag and selectedEmails in step; removal relies on Email equality.
     */
    public void toggleSelection(int position) {
        if (!CollectionUtils.isEmpty(items)) {
            if (items.get(position).isSelect()) {
                items.get(position).setSelect(false);
                selectedEmails.remove(items.get(position));
            } else {
                items.get(position).setSelect(true);
                selectedEmails.add(items.get(position));
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Built from the item flags, so it also includes items flagged by markSelected, which
     * selectedEmails does not track.
     */
    public List<Email> getCheckedEmails() {
        List<Email> emails = new ArrayList<>();
        if (items == null || items.size() == 0)
            return emails;

        for (int i = 0; i < items.size(); i++) {
            Email email = items.get(i);
            if (email.isSelect()) {
                emails.add(email);
            }
        }
        return emails;
    }

    public void selectAll() {
        if (CollectionUtils.isEmpty(items)) {
            return;
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelect(true);
            }
            selectedEmails.clear();
            selectedEmails.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    private class EmailViewHolder {
        public TextView unreadView, subjectView, senderView, contentView, timeView;
        public ImageView selectView, replySignView, attachmentIcon, starIcon;

        public TextView getUnreadView() {
            return unreadView;
        }

        public void setUnreadView(TextView unreadView) {
            this.unreadView = unreadView;
        }

        public TextView getSubjectView() {
            return subjectView;
        }

        public void setSubjectView(TextView subjectView) {
            this.subjectView = subjectView;
        }

        public TextView getSenderView() {
            return senderView;
        }

        public void setSenderView(TextView senderView) {
            this.senderView = senderView;
        }

        public TextView getContentView() {
            return contentView;
        }

        public void setContentView(TextView contentView) {
            this.contentView = contentView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }

        public ImageView getSelectView() {
            return selectView;
        }

        public void setSelectView(ImageView selectView) {
            this.selectView = selectView;
        }

        public ImageView getReplySignView() {
            return replySignView;
        }

        public void setReplySignView(ImageView replySignView) {
            this.replySignView = replySignView;
        }

        public ImageView getAttachmentIcon() {
            return attachmentIcon;
        }

        public void setAttachmentIcon(ImageView attachmentIcon) {
            this.attachmentIcon = attachmentIcon;
        }

        public ImageView getStarIcon() {
            return starIcon;
        }

        public void setStarIcon(ImageView starIcon) {
            this.starIcon = starIcon;
        }
    }
}
