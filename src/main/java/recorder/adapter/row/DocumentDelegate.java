/*
 * Renders rows whose JSON record has a true isTeachData flag as a file tile with a thumbnail and a
 * check box. The thumbnail is the file itself when fileType is 2, and an icon otherwise. Binding
 * reads the nested data object of the record and attaches two listeners that both hold that
 * object: FileClickListener opens the file and FileSelectClickListener toggles selection. The
 * selection listener from MultiTypeAdapter is kept here and read by the click listener through the
 * static accessor.
 */
package recorder.adapter.row;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.Glide;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.VoiceNoteItem;

import recorder.adapter.MultiTypeAdapter;

public class DocumentDelegate implements ItemDelegate {
    /**
     * Static and mutable, and returned by getViewType; since MultiTypeAdapter tests every
     * delegate's type in both create and bind, it has to differ from the other delegates' types.
     */
    public static int viewType = 5;
    public Context context;
    public String userId;
    public MultiTypeAdapter.SelectListener listener;

    public DocumentDelegate(Context context, String userId, MultiTypeAdapter.SelectListener listener) {
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    // Accessors used by the click listeners
    public static Context getContext(DocumentDelegate delegate) {
        return delegate.context;
    }

    public static MultiTypeAdapter.SelectListener getListener(DocumentDelegate delegate) {
        return delegate.listener;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    /**
     * A record without the isTeachData key is not a document row.
     */
    @Override
    public boolean matches(JSONArray items, int position) {
        JSONObject item = items.getJSONObject(position);
        return (item.containsKey("isTeachData") && item.getBoolean("isTeachData"));
}

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new DocumentViewHolder(LayoutInflater.from(context).inflate(R.layout.ease_row_received_document, parent, false));
    }

    @Override
    public void bindViewHolder(JSONArray items, int position, RecyclerView.ViewHolder holder) {
        // The fields live under the nested data key; a record with no data object skips all the
        // binding below.
        JSONObject item = items.getJSONObject(position).getJSONObject("data");
        DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
        if (item != null) {
            // fileType 2 loads the file URL itself as the thumbnail; FileClickListener uses the
            // same test to pick the image viewer over the web viewer.
            if (item.getIntValue("fileType") == 2) {
                GlideUrl urlModel = new GlideUrl(item.getString("fileUrl"), new LazyHeaders.Builder().addHeader("User-Agent", "SampleApp").build());
                Glide.with(context).load(urlModel).into(documentViewHolder.thumbnail);
            } else {
                // Other types map the numeric fileType to a VoiceNoteItem.Type and show a drawable
                // chosen from it, or from the file extension.
                Glide.with(context).load(getFileIcon(item.getString("fileName"), VoiceNoteItem.Type.getTypeEnum(item.getIntValue("fileType")))).into(documentViewHolder.thumbnail);
            }
            // The selection flag is read from the data object; both branches are needed because
            // recycled holders keep the previous check state.
            if (item.containsKey("isSeleced") && item.getBoolean("isSeleced")) {
                documentViewHolder.selectBox.setChecked(true);
            } else {
                documentViewHolder.selectBox.setChecked(false);
            }
            // Both listeners keep the data object itself, so FileSelectClickListener sees the
            // isSeleced value current at click time.
            documentViewHolder.thumbnail.setOnClickListener(new FileClickListener(this, item));
            // The position goes into the root view's tag for FileSelectClickListener to report.
            documentViewHolder.rootView.setTag(position);
            documentViewHolder.rootView.setOnClickListener(new FileSelectClickListener(this, item));
        }
    }

    /**
     * Picks an icon by the enumerated type first: audio, video, folder, and the note, library,
     * subject and book types. For any other type it falls back to the text after the last dot,
     * lower-cased, so "Report.Final.DOCX" gives "docx" and the Word icon.
     */
    private int getFileIcon(String fileName, VoiceNoteItem.Type typeEnum) {
        if (typeEnum == VoiceNoteItem.Type.VOICE) {
            return R.drawable.cloud_audio;
        } else if (typeEnum == VoiceNoteItem.Type.VIDEO) {
            return R.drawable.cloud_video;
        } else if (typeEnum == VoiceNoteItem.Type.FOLDER) {
            return R.drawable.folder;
        } else if (typeEnum == VoiceNoteItem.Type.ELNOREN_NOTE) {
            return R.drawable.cxbj_icon;
        } else if (typeEnum == VoiceNoteItem.Type.NEW_NOTE) {
            return R.drawable.lbbj_icon;
        } else if (typeEnum == VoiceNoteItem.Type.TEST_LIBRARY) {
            return R.drawable.tklj_icon;
        } else if (typeEnum == VoiceNoteItem.Type.SUBJECT) {
            return R.drawable.cx_zt;
        } else if (typeEnum == VoiceNoteItem.Type.ELNOREN_BOOKS) {
            return R.drawable.cx_ts;
        } else {
            String iconType;
            if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
                iconType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            } else {
                iconType = "null";
            }
            if ("doc".equals(iconType) || "docx".equals(iconType)) {
                return R.drawable.cloud_word;
            } else if ("txt".equals(iconType)) {
                return R.drawable.cloud_txt;
            } else if ("pdf".equals(iconType)) {
                return R.drawable.cloud_pdf;
            } else if ("xls".equals(iconType) || "xlsx".equals(iconType)) {
                return R.drawable.cloud_excel;
            } else if ("ppt".equals(iconType) || "pptx".equals(iconType)) {
                return R.drawable.cloud_ppt;
            } else if ("jpg".equals(iconType) || "bmp".equals(iconType) || "gif".equals(iconType) || "jpeg".equals(iconType)) {
                return R.drawable.cloud_picture;
            } else if ("mp3".equals(iconType) || "amr".equals(iconType) || "m4a".equals(iconType)) {
                return R.drawable.cloud_audio;
            } else if ("mp4".equals(iconType) || "rmvb".equals(iconType) || "avi".equals(iconType) || "mov".equals(iconType)) {
                return R.drawable.cloud_video;
            } else if ("zip".equals(iconType) || "rar".equals(iconType) || "7z".equals(iconType)) {
                return R.drawable.cloud_rar;
            } else {
                // Any unlisted extension, for instance png or webp, gets the default icon.
                return R.drawable.cloud_default;
            }
        }
    }

    /**
     * Caches the document row's child views once at inflation.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView avatar;
        public TextView contentText;
        public TextView userIdText;
        public ImageView thumbnail;
        public CheckBox selectBox;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            avatar = (ImageView) itemView.findViewById(R.id.iv_userhead);
            contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            userIdText = (TextView) itemView.findViewById(R.id.tv_userid);
            thumbnail = (ImageView) itemView.findViewById(R.id.document_image);
            selectBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        }
    }

}
