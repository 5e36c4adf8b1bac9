package app.group.reply;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.UiUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.AtMe;
import com.elnoren.mobile.group.TopicImage;
import com.elnoren.mobile.group.User4AtMe;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.fanzhou.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AtMeAdapter extends ArrayAdapter<AtMe> {
    public LayoutInflater inflater;
    public Context context;
    public ImageLoader sessionHelper = ImageLoader.getInstance();
    public static int layoutId = R.layout.item_at_me;

    public AtMeAdapter(Context context, List<AtMe> messages) {
        super(context, layoutId, messages);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    static class AtMeViewHolder {
        public CircleImageView avatar;
        public TextView author;
        public TextView publishTime;
        public TextView organization;
        public RelativeLayout atLayout;
        public TextView atContent;
        public RelativeLayout atImageLayout;
        public ImageView atImage;
        public TextView atUsers;
        public RelativeLayout replyLayout;
        public TextView replyContent;
        public RelativeLayout replyImageLayout;
        public ImageView replyImage;
        public TextView replyImageAuthor;
        public TextView groupName;
        public RelativeLayout readStatus;

        public AtMeViewHolder() {}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AtMeViewHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(layoutId, null);
            holder = new AtMeViewHolder();
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.ivAvatar);
            holder.author = (TextView) convertView.findViewById(R.id.tvAuthor);
            holder.publishTime = (TextView) convertView.findViewById(R.id.tvPublishTime);
            holder.organization = (TextView) convertView.findViewById(R.id.tvOrganization);
            holder.atLayout = (RelativeLayout) convertView.findViewById(R.id.rlAtMe);
            holder.atContent = (TextView) convertView.findViewById(R.id.tvAtContent);
            holder.atImageLayout = (RelativeLayout) convertView.findViewById(R.id.rlAtImage);
            holder.atImage = (ImageView) convertView.findViewById(R.id.ivAtImage);
            holder.atUsers = (TextView) convertView.findViewById(R.id.tvAtUsers);
            holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.rlReply);
            holder.replyContent = (TextView) convertView.findViewById(R.id.tvReplyContent);
            holder.replyImageLayout = (RelativeLayout) convertView.findViewById(R.id.rlReplyImage);
            holder.replyImage = (ImageView) convertView.findViewById(R.id.ivReplyImage);
            holder.replyImageAuthor = (TextView) convertView.findViewById(R.id.tvReplyImageAuth);
            holder.groupName = (TextView) convertView.findViewById(R.id.tvGroup);
            holder.readStatus = (RelativeLayout) convertView.findViewById(R.id.rlReadStatus);
            convertView.setTag(holder);
        } else {
            holder = (AtMeViewHolder) convertView.getTag();
        }

        AtMe atMe = getItem(position);

        bindReadStatus(holder, atMe);

        int creatorId = 0;
        String avatarUrl = null;
        String creatorName = "";
        int type = atMe.getAtType();
        // A type of 0 is treated as a topic
        if (type == 0) {
            type = 1;
        }
        switch (type) {
            case 1:
                creatorId = atMe.getCreater_id();
                avatarUrl = atMe.getPhoto();
                creatorName = atMe.getCreater_name();
                break;
            case 2:
                creatorId = atMe.getCreater_id();
                avatarUrl = atMe.getPhoto();
                creatorName = atMe.getCreater_name();
                break;
            case 3:
                creatorId = atMe.getCreater_id();
                avatarUrl = atMe.getPhoto();
                creatorName = atMe.getCreater_name();
                break;
        }

        UiUtils.display(context, avatarUrl, holder.avatar, com.fanzhou.R.drawable.icon_user_head_portrait);
        holder.avatar.setOnClickListener(new HostPositionClickListener(this, creatorId));
        holder.author.setText(creatorName);
        holder.author.setOnClickListener(new HostPositionLongClickListener(this, creatorId));
        holder.organization.setText(atMe.getCreaterFacility());
        holder.publishTime.setText(UiUtils.formatTime(atMe.getCreate_time()));

        bindContentArea(holder, atMe);

        bindReplyArea(holder, atMe);

        bindGroupLabel(holder, atMe);

        return convertView;
    }

    public static void openUserInfo(AtMeAdapter adapter, int userId) {
        adapter.openUserInfo(userId);
    }

    public static Context contextOf(AtMeAdapter adapter) {
        return adapter.context;
    }

    public static void showImageViewer(AtMeAdapter adapter, List<TopicImage> topicImages, int currentIndex) {
        adapter.showImageViewer(topicImages, currentIndex);
    }

    public static void showImages(AtMeAdapter adapter, List<TopicImage> topicImages, int currentIndex) {
        adapter.showImageViewer(topicImages, currentIndex);
    }

    private void bindReadStatus(AtMeViewHolder holder, AtMe atMe) {
        if (atMe.getIsRead() == 1) {
            holder.readStatus.setVisibility(View.GONE);
        } else {
            holder.readStatus.setVisibility(View.VISIBLE);
        }
    }

    private void bindReplyArea(AtMeViewHolder holder, AtMe atMe) {
        TopicImage topicImage;
        String authorName;
        SpannableString style;
        if (atMe.getReply() != null && !StringUtils3.isEmpty(atMe.getReply().getCreater_name())) {
            if (StringUtils3.isEmpty(atMe.getReply().getContent())) {
                holder.replyContent.setVisibility(View.GONE);
            } else {
                authorName = atMe.getReply().getCreater_name();
                authorName = authorName == null ? "" : authorName;
                String replyContent = atMe.getReply().getContent();
                replyContent = replyContent == null ? "" : replyContent;
                replyContent = "：" + replyContent;
                String gap = authorName + replyContent;
                style = new SpannableString(gap);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), 0, authorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), authorName.length(), gap.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.replyContent.setText(style);
                holder.replyContent.setVisibility(View.VISIBLE);
            }
            if (atMe.getReply().getImg_data() != null && !atMe.getReply().getImg_data().isEmpty()) {
                topicImage = atMe.getReply().getImg_data().get(0);
                UiUtils.display(context, topicImage.getLitimg(), holder.replyImage);
                authorName = atMe.getReply().getCreater_name();
                authorName = authorName == null ? "" : authorName;
                authorName = authorName + "的图片";
                style = new SpannableString(authorName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), 0, authorName.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), authorName.length() - 3, authorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.replyImageAuthor.setText(style);
                holder.replyImageLayout.setVisibility(View.VISIBLE);
                holder.replyImage.setOnClickListener(new ImageClickListener2(this, atMe));
            } else {
                holder.replyImageLayout.setVisibility(View.GONE);
            }
        } else {
            int type = atMe.getAtType();
            if (type == 0) {
                type = 1;
            }

            String contentText = "";
            switch (type) {
                case 1:
                    contentText = atMe.getTopic().getTitle();
                    if (StringUtils3.isBlank(contentText)) {
                        contentText = atMe.getTopic().getContent();
                    }
                    break;
                case 2:
                    contentText = atMe.getNote().getTitle();
                    if (StringUtils3.isBlank(contentText)) {
                        contentText = atMe.getNote().getContent();
                    }
                    break;
                case 3:
                    contentText = atMe.getNotice().getTitle();
                    if (StringUtils3.isBlank(contentText)) {
                        contentText = atMe.getNotice().getContent();
                    }
                    break;
            }
            if (StringUtils3.isEmpty(contentText)) {
                holder.replyContent.setVisibility(View.GONE);
            } else {
                String creatorName = "";
                switch (type) {
                    case 1:
                        creatorName = atMe.getTopic().getCreaterName();
                        break;
                    case 2:
                        creatorName = atMe.getNote().getCreater_name();
                        break;
                    case 3:
                        creatorName = atMe.getNotice().getCreater_name();
                        break;
                }
                creatorName = creatorName == null ? "" : creatorName;
                contentText = "：" + contentText;
                String gap = creatorName + contentText;
                style = new SpannableString(gap);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), 0, creatorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), creatorName.length(), gap.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.replyContent.setText(style);
                holder.replyContent.setVisibility(View.VISIBLE);
            }

            List<TopicImage> topicImages = null;
            String creatorName = null;
            switch (type) {
                case 1:
                    topicImages = atMe.getTopic().getContent_imgs();
                    creatorName = atMe.getTopic().getCreaterName();
                    break;
                case 2:
                    atMe.getNote().getCreater_id();
                    creatorName = atMe.getNote().getCreater_name();
                    break;
                case 3:
                    atMe.getNotice().getCreater_id();
                    creatorName = atMe.getNotice().getCreater_name();
                    break;
            }
            if (topicImages != null && !topicImages.isEmpty()) {
                TopicImage firstImage = topicImages.get(0);
                UiUtils.display(context, firstImage.getLitimg(), holder.replyImage);
                creatorName = creatorName == null ? "" : creatorName;
                creatorName = creatorName + "的图片";
                style = new SpannableString(creatorName);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), 0, creatorName.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF666666")), creatorName.length() - 3,
                        creatorName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.replyImageAuthor.setText(style);
                holder.replyImageLayout.setVisibility(View.VISIBLE);
                holder.replyImage.setOnClickListener(new ImageListClickListener(this, topicImages));
            } else {
                holder.replyImageLayout.setVisibility(View.GONE);
            }
        }
        if (holder.replyContent.getVisibility() == View.GONE && holder.replyImageLayout.getVisibility() == View.GONE) {
            holder.replyLayout.setVisibility(View.GONE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindContentArea(AtMeViewHolder holder, AtMe atMe) {
        String name;
        if (StringUtils3.isEmpty(atMe.getContent())) {
            holder.atContent.setText("");
            holder.atContent.setVisibility(View.GONE);
        } else {
            String contentText = atMe.getContent();
            contentText = contentText == null ? "" : contentText;
            SpannableString topicContent = new SpannableString(contentText);
            topicContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF333333")), 0, contentText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (atMe.getUsers() != null) {
                for (User4AtMe user : atMe.getUsers()) {
                    name = user.getName();
                    topicContent = highlightMatches(contentText, name, topicContent);
                }
            }
            holder.atContent.setText(topicContent);
            holder.atContent.setVisibility(View.VISIBLE);
        }
        if (atMe.getImg_data() != null && !atMe.getImg_data().isEmpty()) {
            TopicImage topicImage = atMe.getImg_data().get(0);
            UiUtils.display(context, topicImage.getLitimg(), holder.atImage, R.drawable.ic_default_image);
            List<User4AtMe> users = atMe.getUsers();
            String usersStr = "";
            for (int i = 0; users != null && i < users.size(); i++) {
                name = users.get(i).getName();
                name = name == null ? "" : name;
                usersStr += "@" + name + " ";
            }
            if (StringUtils3.isBlank(atMe.getContent())) {
                holder.atUsers.setText(usersStr);
            } else {
                holder.atUsers.setText("");
            }
            holder.atImageLayout.setVisibility(View.VISIBLE);
            holder.atImage.setOnClickListener(new ImageClickListener(this, atMe));
        } else {
            holder.atImageLayout.setVisibility(View.GONE);
        }
    }

    private SpannableString highlightMatches(String contentText, String name, SpannableString topicContent) {
        contentText = contentText == null ? "" : contentText;
        if (StringUtils3.isBlank(name)) {
            return topicContent;
        }
        // Matching ignores spaces in the name, so the highlighted length must too
        name = name.replaceAll(" ", "").toUpperCase();
        contentText = contentText.toUpperCase();
        List<Integer> matchIndices = new ArrayList<>();
        findMatchIndices(contentText, name, 0, matchIndices);
        for (Integer index : matchIndices) {
            topicContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), index, index + name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return topicContent;
    }

    private void showImageViewer(List<TopicImage> topicImages, int currentIndex) {
        if (topicImages != null && !topicImages.isEmpty()) {
            ArrayList<String> imageUrls = new ArrayList<>();
            for (TopicImage image : topicImages) {
                imageUrls.add(image.getImgUrl());
            }
            TopicImageViewerActivity.startViewer(context, imageUrls, currentIndex);
        }
    }

    private void openUserInfo(int userId) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        intent.putExtra("uid", userId + "");
        context.startActivity(intent);
    }

    private void bindGroupLabel(AtMeViewHolder holder, final AtMe atMe) {
        String groupName;
        String from;
        int type = atMe.getAtType();
        if (type == 0) {
            type = 1;
        }
        switch (type) {
            case 1:
                groupName = atMe.getCircle() != null ? (atMe.getCircle().getName()) : "";
                break;
            case 2:
                groupName = atMe.getNotebook() != null ? (atMe.getNotebook().getName()) : "";
                break;
            case 3:
                groupName = "通知";
                break;
            default: {
                groupName = "";
            }
        }
        groupName = groupName == null ? "" : groupName;
        from = "来自 " + groupName;
        SpannableString style = new SpannableString(from);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF999999")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0066CC")), 3, from.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.groupName.setText(style);
        holder.groupName.setOnClickListener(new AtMeClickListener(this, atMe));
    }

    // Recursively collects every case-insensitive match position, ignoring spaces in the needle
    public static List<Integer> findMatchIndices(String haystack, String needle, int start, List<Integer> matchedIndices) {
        String upperNeedle = needle.replaceAll(" ", "").toUpperCase();
        String upperHaystack = haystack.toUpperCase();
        int matchIndex = upperHaystack.indexOf(upperNeedle, start);
        if (matchIndex >= 0) {
            matchedIndices.add(matchIndex);
        }
        if (matchIndex >= 0 && matchIndex != haystack.length() - 1) {
            return findMatchIndices(upperHaystack, upperNeedle, matchIndex + 1, matchedIndices);
        }
        return matchedIndices;
    }
}
