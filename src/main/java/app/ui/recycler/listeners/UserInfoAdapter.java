/*
 * Binds the header row showing a note's author: the avatar is loaded through Glide with a corner
 * transform, followed by the user name, a time and a read count. Every value comes from the item's
 * NoteInfo; the status argument is not read and no listeners are attached.
 */
package app.ui.recycler.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listener.NoteItemListener;
import app.core.util.CornerTransform;
import app.core.util.TimeUtils;
import app.api.urls.ApiUrls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.adapter.VoiceNoteItemAdapter;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import java.util.List;

public class UserInfoAdapter implements NoteItemBinder {
    public VoiceNoteItem.Type type;
    public Context context;
    public NoteItemListener editor;

    public UserInfoAdapter(Context context, VoiceNoteItem.Type type, NoteItemListener editor) {
        this.type = type;
        this.context = context;
        this.editor = editor;
    }

    @Override
    public int getType() {
        return type.getValue();
    }

    @Override
    public boolean isOfType(List<VoiceNoteItem> items, int position) {
        // Claims items whose file type is USER, regardless of the type field.
        return items.get(position).getFileType()== VoiceNoteItem.Type.USER;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View rootView = layoutInflater.inflate(R.layout.noteitem_userinfo, parent, false);
        return new UserInfoViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(List<VoiceNoteItem> items, int position, RecyclerView.ViewHolder holder, VoiceNoteItemAdapter.Status state) {
        final NoteInfo noteInfo = items.get(position).getNoteInfo();
        final UserInfoViewHolder userInfoViewHolder = (UserInfoViewHolder) holder;
        //加载用户头像
        String avatarUrl = ApiUrls.userAvatarUrl(String.valueOf(noteInfo.getUserId()), 50);
        // The avatar URL is built from the user id with the argument 50, and the image is rounded
        // by CornerTransform with 20 before Glide puts it into the avatar view.
        RequestOptions options = new RequestOptions();
        options.transform(new CornerTransform(context,20));
        Glide.with(context)
                .load(avatarUrl)
                .apply(options)
                .into(userInfoViewHolder.avatarView);

        //设置用户名
        userInfoViewHolder.nameView.setText(noteInfo.getUsername());
        //根据条目状态决定是设置创建时间还是更新时间
        if (!TextUtils.isEmpty(noteInfo.getCreateTime())) {
            // With status 2 the formatted update time is shown; any other status shows the raw
            // create time at this point.
            if (noteInfo.getStatu() == 2) {
                userInfoViewHolder.timeView.setText(TimeUtils.formatDate(noteInfo.getUpdateTime()));
            } else {
                userInfoViewHolder.timeView.setText(noteInfo.getCreateTime());
            }
        }
        // This check runs after the first, so a non-empty update time replaces what was set above;
        // for example status 1 with both times set ends showing the raw update time, and with both
        // empty the view keeps its earlier text.
        if (!TextUtils.isEmpty(noteInfo.getUpdateTime())) {
            if (noteInfo.getStatu() == 2) {
                userInfoViewHolder.timeView.setText(TimeUtils.formatDate(noteInfo.getUpdateTime()));
            } else {
                userInfoViewHolder.timeView.setText(noteInfo.getUpdateTime());
            }
        }
        // The read count is appended to a fixed label.
        userInfoViewHolder.readCountView.setText("阅读数:" + noteInfo.getReadnum());

    }

    public class UserInfoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView avatarView;
        public TextView timeView;
        public TextView nameView;
        public TextView readCountView;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            avatarView = itemView.findViewById(R.id.user_avatar);
            timeView = itemView.findViewById(R.id.time_tv);
            nameView = itemView.findViewById(R.id.user_name);
            readCountView = itemView.findViewById(R.id.read_count_tv);
        }
    }

}
