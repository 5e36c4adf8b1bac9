/*
 * Shows one cloud-disk file attachment as a row of icon, name and size. Both constructors inflate
 * the row layout, attach it and cache its child views. setAttachment then fills the row from the
 * attachment's file record and attaches click handlers, or hides the row when the attachment does
 * not qualify. The public no-argument init applies theme colors using the cached views, so it can
 * only run after a constructor has finished.
 */
package com.elnoren.mobile.dalnetia;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeColors;
import app.dalnetia.CloudFileDetailClickListener;
import app.dalnetia.CloudFileLongClickListener;
import app.dalnetia.DalneTiaUtils;
import app.dalnetia.FileSizeFormat;
import app.dalnetia.TextSizeAdjuster;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;

public class ViewAttachmentCloudFile extends ViewAttachment {

    public Context context;
    public LayoutInflater inflater;
    public View rlContainer;
    public ImageView image;
    public TextView contentView3;
    public TextView timeView;
    public TextView sizeView;

    public View getRlcontainer() {
        return rlContainer;
    }

    /**
     * Returns the name text view (tvContent), which is a different view from the inherited root
     * contentView.
     */
    public static TextView contentView(ViewAttachmentCloudFile view) {
        return view.contentView3;
    }

    public static Context contextOf(ViewAttachmentCloudFile view) {
        return view.context;
    }

    public ViewAttachmentCloudFile(Context context) {
        super(context);
        init(context);
    }

    public ViewAttachmentCloudFile(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflating without a parent drops any layout parameters declared on the layout's root, so
        // the explicit MATCH_PARENT width and WRAP_CONTENT height below supply them instead.
        contentView = inflater.inflate(R.layout.view_attachment_cloud_file, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
        bindViews(contentView);
    }

    private void bindViews(View convertView) {
        image = convertView.findViewById(R.id.ivImage);
        sizeView = convertView.findViewById(R.id.tvSize);
        contentView3 = convertView.findViewById(R.id.tvContent);
        timeView = convertView.findViewById(R.id.tvTime);
        rlContainer = convertView.findViewById(R.id.rlcontainer);
    }

    @Override
    public void setAttachment(Attachment att, boolean isClickable) {
        // 18 is the cloud disk file attachment type
        if (att == null || att.getAttachmentType() != 18 || att.getAtt_dalnetia() == null) {
            // Listeners are cleared as well as the row hidden, so a view reused for another
            // attachment does not keep the earlier one's handlers.
            contentView.setVisibility(View.GONE);
            contentView.setOnClickListener(null);
            contentView.setOnLongClickListener(null);
            return;
        }

        final AttDalneTiaFile atta = att.getAtt_dalnetia();
        contentView.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        int icon = DalneTiaUtils.getIconRes(context, atta);
        image.setImageResource(icon);

        if (StringUtils3.isEmpty(atta.getSize())) {
            sizeView.setVisibility(View.GONE);
        } else {
            String fileSize = atta.getSize();
            // A size string that does not parse, such as "12KB", leaves size at 0.0; that zero is
            // still formatted and the size view stays visible.
            double size = 0.0d;
            try {
                size = Double.parseDouble(fileSize);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            sizeView.setText(FileSizeFormat.format(size));
            sizeView.setVisibility(View.VISIBLE);
        }

        if (StringUtils3.isEmpty(atta.getName())) {
            contentView3.setVisibility(View.GONE);
        } else {
            contentView3.setText(atta.getName());
            contentView3.setVisibility(View.VISIBLE);

            // Posting runs TextSizeAdjuster later from the view's message queue, after the new
            // name text has been set here.
            contentView.post(new TextSizeAdjuster(this));
        }

        // Both listeners receive this view; the click listener also receives the attachment, so it
        // sees the same record that was just displayed.
        if (isClickable) {
            contentView.setOnClickListener(new CloudFileDetailClickListener(this, att));
            contentView.setOnLongClickListener(new CloudFileLongClickListener(this));
        }
    }

    /**
     * This overload differs from the private init(Context). It reads context, rlContainer,
     * contentView3 and sizeView, which are set only while a constructor runs.
     */
    public void init() {
        rlContainer.setBackgroundResource(ThemeColors.getThemeDrawable(context, R.drawable.bg_circle_border_ff0099ff));
        contentView3.setTextColor(ThemeColors.getThemeColor(context, R.color.textcolor_black));
        sizeView.setTextColor(ThemeColors.getThemeColor(context, R.color.CommentTextColor2));
    }
}
