/*
 * Binds the user's chapter download list to rows showing course type, course and chapter names,
 * downloaded and total size, a progress bar and a start/pause button. Each bound row gets a
 * DownloadButtonTouchListener, which calls back through the static helpers setPressed,
 * setDownloadIcon and startDownload. Starting a download sends a one-chapter batch to
 * RkDownloadService in an Intent, together with the course row looked up for the current account.
 */
package app.valsazo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.RkDownloadService;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ToastUtils2;

@NBSInstrumented
public class DownloadManagerAdapter extends RecyclerView.Adapter<DownloadManagerAdapter.DownloadViewHolder> {

    /**
     * The list reference is kept as given; a null list makes getItemCount report zero rows.
     */
    private List<RkChapterEntity> chapters;
    private Context context;
    /**
     * Set to true on a button's down event and to false on up or cancel; read through isPressed.
     */
    private boolean pressed;
    /**
     * One decimal place with at least one integer digit, e.g. 3 prints as 3.0 and 0.04 as 0.0.
     */
    private final DecimalFormat sizeFormat = new DecimalFormat("#0.0");

    public DownloadManagerAdapter(Context context, List<RkChapterEntity> chapters) {
        this.context = context;
        this.chapters = chapters;
    }

    @Override
    @NonNull
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rk_download_manager, null);
        return new DownloadViewHolder(view);
    }

    /**
     * Shows a toast and returns if the chapter has no download URL. Otherwise the Intent carries
     * the timestamp, the course, a one-element chapter list, and maps from the chapter's tag to
     * its URL and to its sub-room id, plus the share value.
     */
    private void startDownload(RkChapterEntity chapter) {
        if (TextUtils.isEmpty(chapter.getDownloadUrl())) {
            ToastUtils2.show(context, R.string.cc_no_download_url);
            return;
        }
        Intent intent = new Intent(context, RkDownloadService.class);
        intent.putExtra("time_stamp", chapter.getTimeStamp());
        // The first row of this query is used, so the course must exist for the current account's
        // puid, or get(0) throws.
        String where = "puid=" + AccountManager.getInstance().getCurrentAccount().getPuid() + " and id=" + chapter.getCourseId();
        intent.putExtra("course_info", (Parcelable) RkCourseDao.getInstance(context).queryCourses(where, null).get(0));
        ArrayList<RkChapterEntity> chapters = new ArrayList<>(1);
        chapters.add(chapter);
        intent.putParcelableArrayListExtra("chapter_info", chapters);
        HashMap<String, String> downloadInfo = new HashMap<>(1);
        downloadInfo.put(chapter.getTag(), chapter.getDownloadUrl());
        intent.putExtra("download_info", downloadInfo);
        intent.putExtra("share_info", chapter.getShare());
        HashMap<String, String> passwordInfo = new HashMap<>(1);
        passwordInfo.put(chapter.getTag(), chapter.getSubRoomId());
        intent.putExtra("password_info", passwordInfo);
        context.startService(intent);
    }

    public boolean isPressed() {
        return pressed;
    }

    /**
     * Static so that listeners in the package can set the private flag; it returns the value it
     * was given.
     */
    public static boolean setPressed(DownloadManagerAdapter adapter, boolean pressed) {
        adapter.pressed = pressed;
        return pressed;
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {

        RkChapterEntity chapter = chapters.get(position);

        // 课程类型显示
        try {
            // classify holds JSON whose cname is shown; a parse failure or missing key is logged,
            // and a reused row keeps its previous type text.
            JSONObject classifyInfo = NBSJSONObjectInstrumentation.init(chapter.getClassify());
            DownloadViewHolder.getCourseTypeView(holder).setText(classifyInfo.getString("cname"));
        } catch (JSONException e) {
            Log.e("rk", Log.getStackTraceString(e));
        }

        // 课程名称显示
        DownloadViewHolder.getCourseNameView(holder).setText(chapter.getCourseName());

        // 章节名称显示
        DownloadViewHolder.getChapterNameView(holder).setText(chapter.getChapterName());

        // 文件大小显示
        String currentSizeStr = sizeFormat.format(chapter.getCurrentSize() / 1024.0 / 1024.0) + "M";
        // Bytes are divided by 1024 twice to give MB, e.g. 3145728 gives 3.0M and 13107200 gives
        // 12.5M, so the row reads 3.0M/12.5M.
        String totalSizeStr = sizeFormat.format(chapter.getTotalSize() / 1024.0 / 1024.0) + "M";
        String sizeStr = currentSizeStr + "/" + totalSizeStr;
        SpannableStringBuilder sizeBuilder = new SpannableStringBuilder(sizeStr);
        int textColor = context.getResources().getColor(R.color.color_cc_publisher);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
        // Only the downloaded part, from index 0 to the end of currentSizeStr, takes the publisher
        // color; the slash and the total keep the view's default color.
        sizeBuilder.setSpan(colorSpan, 0, currentSizeStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        DownloadViewHolder.getSizeView(holder).setText(sizeBuilder);

        // 下载进度
        DownloadViewHolder.getProgressBar(holder).setMax((int) chapter.getTotalSize());
        // Progress is in raw bytes, the same unit as the max set just above, so the bar fills as
        // currentSize over totalSize.
        DownloadViewHolder.getProgressBar(holder).setProgress((int) chapter.getCurrentSize());

        // 下载按钮显示
        if (chapter.isStartDownload() == 1) {
            setButtonIcon(holder, R.drawable.rk_downloading);
        } else {
            setButtonIcon(holder, R.drawable.rk_download);
        }
        DownloadViewHolder.getDownloadButton(holder).setEnabled(chapter.isEnable());
        // A new listener is attached on each bind so it holds the chapter now in this row; when
        // isEnable is false the button is disabled and Android does not pass its touches to this
        // listener.
        DownloadViewHolder.getDownloadButton(holder).setOnTouchListener(new DownloadButtonTouchListener(this, chapter, holder));

    }

    /**
     * Bounds are set to the drawable's minimum size first, because setCompoundDrawables draws with
     * whatever bounds the drawable already has.
     */
    private void setButtonIcon(DownloadViewHolder holder, int iconId) {
        Drawable iconDrawable = context.getResources().getDrawable(iconId);
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        DownloadViewHolder.getDownloadButton(holder).setCompoundDrawables(iconDrawable, null, null, null);
    }

    /**
     * Static bridges let DownloadButtonTouchListener reach the private setButtonIcon and
     * startDownload.
     */
    public static void setDownloadIcon(DownloadManagerAdapter adapter, DownloadViewHolder holder, int downloadIcon) {
        adapter.setButtonIcon(holder, downloadIcon);
    }

    public static void startDownload(DownloadManagerAdapter adapter, RkChapterEntity chapter) {
        adapter.startDownload(chapter);
    }

    @Override
    public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * Looks up each subview once when the row is created; the static getters hand them to the
     * adapter.
     */
    static class DownloadViewHolder extends RecyclerView.ViewHolder {

        private TextView courseTypeView;
        private TextView courseNameView;
        private TextView chapterNameView;
        private TextView sizeView;
        private SeekBar progressBar;
        private TextView downloadButton;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            courseTypeView = itemView.findViewById(R.id.course_type);
            courseNameView = itemView.findViewById(R.id.course_name);
            chapterNameView = itemView.findViewById(R.id.chapter_name);
            sizeView = itemView.findViewById(R.id.has_download_space);
            progressBar = itemView.findViewById(R.id.download_progress);
            downloadButton = itemView.findViewById(R.id.download_btn);
        }

        public static TextView getCourseTypeView(DownloadViewHolder holder) {
            return holder.courseTypeView;
        }

        public static TextView getCourseNameView(DownloadViewHolder holder) {
            return holder.courseNameView;
        }

        public static TextView getChapterNameView(DownloadViewHolder holder) {
            return holder.chapterNameView;
        }

        public static TextView getSizeView(DownloadViewHolder holder) {
            return holder.sizeView;
        }

        public static SeekBar getProgressBar(DownloadViewHolder holder) {
            return holder.progressBar;
        }

        public static TextView getDownloadButton(DownloadViewHolder holder) {
            return holder.downloadButton;
        }
    }
}
