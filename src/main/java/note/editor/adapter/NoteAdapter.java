/*
 * RecyclerView adapter that binds NoteInfo records into note cards: author, time, title,
 * whitespace-free abstract, note-type badge, status tip, counters, avatar, up to three preview
 * images and one attached-file row. Each bind first resets views that only some records turn on,
 * because rows are recycled. The row's position is stored as its tag and clicks go to
 * ItemActionClickListener, which forwards the view to NoteCallback; records with status 1 also get
 * an UploadClickListener on the status tip that starts an upload. The static getters give those
 * listeners access to the list, context and callback.
 */
package note.editor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.util.CornerTransform;
import app.core.util.TimeUtils;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NoteInfo;
import com.selnevio.garvotor.entity.PreviewItem;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

public class NoteAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<NoteInfo> notes;
    /**
     * Receives every row click through ItemActionClickListener; may be null, in which case clicks
     * are dropped.
     */
    public NoteCallback callback;

    public NoteAdapter(Context context, List notes, NoteCallback callback) {
        this.context = context;
        this.notes = notes;
        this.callback = callback;
    }

    public interface NoteCallback {
        void onItemClick(View view);
    }

    public static NoteCallback getCallback(NoteAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Returns the live list; UploadClickListener replaces entries in it by position.
     */
    public static List getNotes(NoteAdapter adapter) {
        return adapter.notes;
    }

    public static Context getContext(NoteAdapter adapter) {
        return adapter.context;
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoteInfo note = notes.get(position);
        NoteViewHolder vh = (NoteViewHolder) holder;
        // Position tag read back by ItemActionClickListener's receiver and by UploadClickListener.
        vh.rootView.setTag(Integer.valueOf(position));
        vh.rootView.setOnClickListener(new ItemActionClickListener(this));
        // These resets undo settings that later branches apply only for some records, such as the
        // progress bar for status 4 or the attached-file row.
        vh.uploadProgress.setVisibility(View.GONE);
        vh.statusLayout.setOnClickListener(null);
        vh.statusTipText.setOnClickListener(null);
        vh.statusTipText.setClickable(false);
        vh.sourceLayout.setVisibility(View.GONE);

        vh.userName.setText(note.getUsername());
        if (!TextUtils.isEmpty(note.getCreateTime())) {
            if (note.getStatu() == 2) {
                vh.timeText.setText(TimeUtils.formatTime(note.getCreateTime()));
            } else {
                vh.timeText.setText(note.getCreateTime());
            }
        }
        // When both times are set, the update time is written second and is the one shown; status
        // 2 records go through TimeUtils.formatTime, others show the raw string.
        if (!TextUtils.isEmpty(note.getUpdateTime())) {
            if (note.getStatu() == 2) {
                vh.timeText.setText(TimeUtils.formatTime(note.getUpdateTime()));
            } else {
                vh.timeText.setText(note.getUpdateTime());
            }
        }
        vh.titleText.setText(note.getTitle());

        if (!TextUtils.isEmpty(note.getAbstractText())) {
            // Strip all whitespace from the abstract
            String content = Pattern.compile("\t|\r|\n|\\s*").matcher(note.getAbstractText()).replaceAll("").trim();
            vh.contentText.setText(content);
            // An abstract made only of whitespace ends up empty and hides the view.
            if (!TextUtils.isEmpty(content)) {
                vh.contentText.setVisibility(View.VISIBLE);
            } else {
                vh.contentText.setVisibility(View.GONE);
            }
        } else {
            vh.contentText.setVisibility(View.GONE);
        }

        vh.galleryLayout.setVisibility(View.GONE);

        // Each of note types "1" to "4" gets its own badge character and background drawable.
        if ("1".equals(note.getNoteType())) {
            vh.noteTypeText.setText("通");
            vh.noteTypeText.setBackground(context.getResources().getDrawable(R.drawable.small_yellow_circle));
        } else if ("2".equals(note.getNoteType())) {
            vh.noteTypeText.setText("会");
            vh.noteTypeText.setBackground(context.getResources().getDrawable(R.drawable.shape_light_green_corner));
        } else if ("3".equals(note.getNoteType())) {
            vh.noteTypeText.setText("摘");
            vh.noteTypeText.setBackground(context.getResources().getDrawable(R.drawable.small_red_circle));
        } else if ("4".equals(note.getNoteType())) {
            vh.noteTypeText.setText("评");
            vh.noteTypeText.setBackground(context.getResources().getDrawable(R.drawable.small_blue_circle));
        }

        // Status picks the tip: 0, 1, 5 and any unlisted value show a text tip, 2 hides it, and 4
        // hides it and shows the upload progress bar instead.
        if (note.getStatu() == 0) {
            vh.statusTipText.setVisibility(View.VISIBLE);
            vh.statusTipText.setText("音频合成中");
        } else if (note.getStatu() == 1) {
            vh.statusTipText.setVisibility(View.VISIBLE);
            vh.statusTipText.setText("点击上传");
            // Only status 1 sets a click listener on the tip; the reset at the top clears it
            // for recycled rows.
            vh.statusTipText.setClickable(true);
            vh.statusTipText.setTag(Integer.valueOf(position));
            // The listener reads this tag to find the note and, after its checks, sets status 4
            // and rebinds the row, which then shows the progress bar.
            vh.statusTipText.setOnClickListener(new UploadClickListener(this));
        } else if (note.getStatu() == 2) {
            vh.statusTipText.setVisibility(View.GONE);
        } else if (note.getStatu() == 4) {
            vh.uploadProgress.setVisibility(View.VISIBLE);
            vh.statusTipText.setVisibility(View.GONE);
        } else if (note.getStatu() == 5) {
            vh.statusTipText.setVisibility(View.VISIBLE);
            vh.statusTipText.setText("录音中");
            // Reads the title set above, so the suffix is added to this record's title once per
            // bind and does not pile up across binds.
            vh.titleText.setText(vh.titleText.getText().toString() + "(自动恢复)");
        } else {
            vh.statusTipText.setVisibility(View.VISIBLE);
            vh.statusTipText.setText("转换错误");
        }

        // All three image slots start invisible; the preview loop below reveals only the ones it
        // fills.
        for (int i = 0; i < 3; i++) {
            vh.images[i].setVisibility(View.INVISIBLE);
        }

        // Counters above zero show the number, zero or less shows a text label in its place; the
        // read and comment counts follow the same rule.
        if (note.getFavoriteNum() > 0) {
            vh.favourNumText.setText(note.getFavoriteNum() + "");
        } else {
            vh.favourNumText.setText("点赞");
        }

        if (note.getReadnum() > 0) {
            vh.viewCountText.setText(note.getReadnum() + "");
        } else {
            vh.viewCountText.setText("阅读");
        }

        if (note.getCommentNum() > 0) {
            vh.commentNumText.setText(note.getCommentNum() + "");
        } else {
            vh.commentNumText.setText("评论");
        }

        // The avatar URL is built from the user id and loaded through Glide with extra request
        // headers, rounded by CornerTransform and showing a default icon until it loads.
        String avatarUrl = "http://avatars.example/p/" + note.getUserId() + "_50";
        GlideUrl imageRequest = new GlideUrl(avatarUrl,
                new LazyHeaders.Builder().addHeader("User-Agent", "NoteClient").addHeader("Referer", "notes.example").build());
        RequestOptions options = new RequestOptions();
        options.transform(new CornerTransform(context, 2));
        options.i();
        options.placeholder(R.drawable.user_default_icon);
        Glide.with(context).load(imageRequest).apply(options).into(vh.avatar);

        // Objectvalue holds a JSON array of PreviewItem entries describing attachments.
        String objectValue = note.getObjectvalue();
        if (!TextUtils.isEmpty(objectValue)) {
            // JSON.parseArray must not return null here, or the size check below throws.
            List previewItems = JSON.parseArray(objectValue, PreviewItem.class);
            // An empty array leaves both the gallery and the source row hidden from the resets
            // above.
            if (previewItems.size() > 0) {
                // Images fill up to three gallery slots, other files show in the source layout
                int imageIndex = 0;
                // Only the first four entries are looked at. Example: [image, image, file, image]
                // fills slots 0, 1 and 2 and shows the file in the source row; with four images
                // the fourth makes the gallery visible but has no free slot.
                for (int i = 0; i < previewItems.size() && i < 4; i++) {
                    if (((PreviewItem) previewItems.get(i)).getFileType() == 1) {
                        vh.galleryLayout.setVisibility(View.VISIBLE);
                        String localUrl = ((PreviewItem) previewItems.get(i)).getLocalUrl();
                        String netUrl = ((PreviewItem) previewItems.get(i)).getUrl();
                        if (imageIndex < 3) {
                            // A local file is preferred; if its path is given but the file is
                            // gone, the network URL is loaded instead.
                            if (localUrl != null) {
                                vh.images[imageIndex].setVisibility(View.VISIBLE);
                                File localFile = new File(localUrl);
                                if (localFile.exists()) {
                                    Glide.with(context).load(localFile).into(vh.images[imageIndex]);
                                } else if (netUrl != null) {
                                    GlideUrl request = new GlideUrl(netUrl,
                                            new LazyHeaders.Builder().addHeader("User-Agent", "NoteClient").build());
                                    Glide.with(context).load(request).into(vh.images[imageIndex]);
                                }
                            } else if (netUrl != null) {
                                vh.images[imageIndex].setVisibility(View.VISIBLE);
                                GlideUrl request = new GlideUrl(netUrl,
                                        new LazyHeaders.Builder().addHeader("User-Agent", "NoteClient").build());
                                Glide.with(context).load(request).into(vh.images[imageIndex]);
                            }
                            // The slot counter advances for every image entry while slots remain,
                            // even one with neither URL, which leaves that slot invisible.
                            imageIndex++;
                        }
                    } else {
                        // There is one source row, so when several non-image entries occur the
                        // last one among the first four is the one shown.
                        vh.sourceLayout.setVisibility(View.VISIBLE);
                        vh.fileNameText.setText(((PreviewItem) previewItems.get(i)).getTitle());
                        // A size of zero or less hides the size text rather than showing "0B".
                        if (((PreviewItem) previewItems.get(i)).getFilesize() > 0) {
                            vh.fileSizeText.setVisibility(View.VISIBLE);
                            vh.fileSizeText.setText(formatFileSize(((PreviewItem) previewItems.get(i)).getFilesize()));
                        } else {
                            vh.fileSizeText.setVisibility(View.GONE);
                        }
                        vh.fileIcon.setImageDrawable(context.getResources()
                                .getDrawable(getCloudIcon(((PreviewItem) previewItems.get(i)).getTitle(),
                                        ((PreviewItem) previewItems.get(i)).getFileType(),
                                        ((PreviewItem) previewItems.get(i)).getNoteTypeValue())));
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.note_info_item_layout, parent, false);
        return new NoteViewHolder(view);
    }

    /**
     * Holds the card's views, looked up once per inflated row; images holds the three gallery
     * slots in order.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;
        public View galleryLayout;
        public TextView userName;
        public ImageView[] images = new ImageView[3];
        public TextView timeText;
        public ImageView avatar;
        public TextView contentText;
        public TextView statusTipText;
        public ImageView fileIcon;
        public TextView fileNameText;
        public TextView fileSizeText;
        public View sourceLayout;
        public TextView viewCountText;
        public TextView favourNumText;
        public TextView commentNumText;
        public View statusLayout;
        public TextView noteTypeText;
        public ProgressBar uploadProgress;

        public NoteViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            titleText = itemView.findViewById(R.id.title_tv);
            galleryLayout = itemView.findViewById(R.id.gallery_layout);
            userName = itemView.findViewById(R.id.user_name);
            images[0] = itemView.findViewById(R.id.image_1);
            images[1] = itemView.findViewById(R.id.image_2);
            images[2] = itemView.findViewById(R.id.image_3);
            timeText = itemView.findViewById(R.id.time_tv);
            avatar = itemView.findViewById(R.id.user_avatar);
            contentText = itemView.findViewById(R.id.content_tv);
            statusTipText = itemView.findViewById(R.id.statu_tip_txt);
            fileIcon = itemView.findViewById(R.id.image_item);
            fileNameText = itemView.findViewById(R.id.file_name_tv);
            fileSizeText = itemView.findViewById(R.id.file_size_tv);
            sourceLayout = itemView.findViewById(R.id.source_layout);
            viewCountText = itemView.findViewById(R.id.view_count_tv);
            favourNumText = itemView.findViewById(R.id.favour_num_tv);
            commentNumText = itemView.findViewById(R.id.comment_num_tv);
            statusLayout = itemView.findViewById(R.id.statu_layout);
            noteTypeText = itemView.findViewById(R.id.note_type_txt);
            uploadProgress = itemView.findViewById(R.id.upload_progress);
        }
    }

    /**
     * Picks a drawable for an attachment: file types 2, 3 and 6 to 12 map directly (type 9 also
     * checks webType 1), and all other types fall back to the title's extension, compared in lower
     * case. Example: title "Report.PDF" with type 5 gives "pdf" and the PDF icon; a title without
     * a dot uses the placeholder "null" and gets the default icon.
     */
    private int getCloudIcon(String title, int fileType, int webType) {
        String extension;
        if (fileType == 2) {
            return R.drawable.cloud_audio;
        } else if (fileType == 3) {
            return R.drawable.cloud_video;
        } else if (fileType == 6) {
            return R.drawable.course_data_link;
        } else if (fileType == 7) {
            return R.drawable.folder;
        } else if (fileType == 8) {
            return R.drawable.cxbj_icon;
        } else if (fileType == 9) {
            if (webType == 1) {
                return R.drawable.tybj_icon;
            }
            return R.drawable.lbbj_icon;
        } else if (fileType == 10) {
            return R.drawable.tklj_icon;
        } else if (fileType == 11) {
            return R.drawable.cx_zt;
        } else if (fileType == 12) {
            return R.drawable.cx_ts;
        } else {
            if (title.contains(".")) {
                extension = title.substring(title.lastIndexOf(".") + 1).toLowerCase();
            } else {
                extension = "null";
            }
            if ("doc".equals(extension) || "docx".equals(extension)) {
                return R.drawable.cloud_word;
            } else if ("txt".equals(extension)) {
                return R.drawable.cloud_txt;
            } else if ("pdf".equals(extension)) {
                return R.drawable.cloud_pdf;
            } else if ("xls".equals(extension) || "xlsx".equals(extension)) {
                return R.drawable.cloud_excel;
            } else if ("ppt".equals(extension) || "pptx".equals(extension)) {
                return R.drawable.cloud_ppt;
            } else if ("jpg".equals(extension) || "bmp".equals(extension) || "gif".equals(extension) || "jpeg".equals(extension)) {
                return R.drawable.cloud_picture;
            } else if ("mp3".equals(extension) || "amr".equals(extension) || fileType == 2 || "m4a".equals(extension)) {
                return R.drawable.cloud_audio;
            } else if ("mp4".equals(extension) || "rmvb".equals(extension) || "avi".equals(extension) || "mov".equals(extension) || fileType == 3) {
                return R.drawable.cloud_video;
            } else if ("zip".equals(extension) || "rar".equals(extension) || "7z".equals(extension)) {
                return R.drawable.cloud_rar;
            } else {
                return R.drawable.cloud_default;
            }
        }
    }

    /**
     * Picks the largest unit the size strictly exceeds and truncates the quotient: 1536 gives
     * "1KB", and exactly 1048576 gives "1024KB" because the MB test needs more than 1048576.
     */
    private String formatFileSize(long size) {
        return size > 1073741824 ? (int) (size / 1073741824) + "GB" :
                size > 1048576 ? (int) (size / 1048576) + "MB" :
                        size > 1024 ? (int) (size / 1024) + "KB" : (int) size + "B";
    }
}
