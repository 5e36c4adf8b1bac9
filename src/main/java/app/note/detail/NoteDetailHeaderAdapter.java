/*
 * Item provider that binds the note detail header row and wires its praise, edit, delete, author,
 * title and read-count views. convert refreshes the contact, draft and inflater helpers from
 * mContext, then passes the header's note to bindHeader. bindHeader fills the author, time, title,
 * opened-state icon and counts. It decides edit/delete visibility from the locally stored draft,
 * its notebook and the note's delete permission. It also stores that draft and may set editable,
 * which notifyPositionChanged later reads. The static methods at the end let other classes reach
 * the private popup and clipboard helpers and the praise flag.
 */
package app.note.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.attachment.media.TextLinkHelper;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;
import app.cover.dialog.DialogManager;
import app.datalist.IntentExtras;
import app.group.util.NumberFormatUtils;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteDetailHeader;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ViewNoteBody;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteDetailHeaderAdapter extends BaseItemProvider<Parcelable, BaseViewHolder> {
    /**
     * These three helpers are fetched again on every convert call; bindHeader and showCopyPopup
     * use them, and only contactManager is null-checked there.
     */
    public ContactManager contactManager;
    public LayoutInflater inflater;
    /**
     * Read and written only through the getter/setter pairs below; nothing else in this class
     * reads it.
     */
    public boolean praiseEnabled = false;
    public ViewNoteBody.NoteBodyCallback bodyListener;
    /**
     * When true, bindHeader appends an icon after the title for opened states 0, 1 and 2.
     */
    public boolean showOpenedState = true;
    public NoteDraftManager noteManager;
    /**
     * Draft held locally for the last bound note's cid; replaced on each bindHeader and null when
     * the draft manager has none.
     */
    public Note note;
    /**
     * bindHeader sets this to true when a draft exists whose editStatus is not 2; nothing here
     * sets it back to false, so it stays true for later binds.
     */
    public boolean editable = false;
    /**
     * Compared with IntentExtras.code6 in bindHeader; in that mode the praise icon and count are
     * left as they are.
     */
    public int mode;

    @Override
    public void convert(BaseViewHolder holder, Parcelable model, int position) {
        contactManager = ContactManager.getInstance(mContext);
        noteManager = NoteDraftManager.getInstance(mContext);
        inflater = LayoutInflater.from(mContext);
        // The cast requires every model routed here to be a NoteDetailHeader, otherwise it throws
        // ClassCastException.
        NoteDetailHeader header = (NoteDetailHeader) model;
        // Binding this row fills the header views from the header's note.
        Note headerNote = header.getmNote();
        // A NoteInfo is used as it is; a plain Note goes through NoteInfo.convertFromNote so
        // bindHeader can read NoteInfo fields such as user auth and read count.
        bindHeader(headerNote instanceof NoteInfo ? (NoteInfo) headerNote : NoteInfo.convertFromNote(headerNote), holder);
    }

    /**
     * Copies the trimmed text through the android.text ClipboardManager; text that is empty after
     * trimming becomes an empty clip.
     */
    private void copyTextToClipboard(TextView v) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = v.getText().toString().trim();
        cmb.setText(StringUtils3.isEmpty(text) ? "" : text);
    }


    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns before touching any view when note is null, so a recycled holder keeps what it
     * showed before.
     */
    public void bindHeader(final NoteInfo note, final BaseViewHolder holder) {
        if (note == null) {
            return;
        }
        // 赞
        Button btnPraise = (Button) holder.getView(R.id.btnPraise);
        btnPraise.setOnClickListener(new NoteBodyClickListener2(this));
        // 编辑
        TextView tvEdit = (TextView) holder.getView(R.id.tv_edit);
        tvEdit.setOnClickListener(new NegativeClickListener(this));
        //复制
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        tvTitle.setOnClickListener(new EditToggleClickListener(this));

        tvTitle.setOnLongClickListener(new NoteLongClickListener(this, note, holder));
        // 删除
        TextView tvDelete = (TextView) holder.getView(R.id.tv_delete);
        tvDelete.setOnClickListener(new NoteBodyClickListener(this));
        // 作者
        String createrName = contactManager != null ? contactManager.getNameOrDefault(note.getCreaterId() + "", note.getCreaterName()) : note.getCreaterName();

        TextView tvAuthor = (TextView) holder.getView(R.id.tvAuthor);
        tvAuthor.setText(createrName);
        tvAuthor.setOnClickListener(new NoteBodyEditListener(this));

        TextView tvPublishTime = (TextView) holder.getView(R.id.tvPublishTime);
        tvPublishTime.setText(formatTime(note.getCreateTime()));
        // LinkMovementMethod makes clickable spans in the title respond to taps.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        TextLinkHelper.setText(mContext, tvTitle, note.getTitle(), new NoteStatusCallback(this));
        // Opened state 0 uses ic_private_dynamic, 2 uses ic_part_share and 1 uses ic_friend_share;
        // any other state, or showOpenedState false, adds no icon.
        if (showOpenedState &&
                (note.getOpenedState() == 0 || note.getOpenedState() == 1 || note.getOpenedState() == 2)) {
            // A non-empty title gets a space before the icon; an empty title gets the space after
            // the icon instead.
            if (!TextUtils.isEmpty(note.getTitle())) {
                tvTitle.append(" ");
            }
            // The single space is the character the ImageSpan draws over.
            SpannableString ss = new SpannableString(" ");
            Drawable d = null;
            if (note.getOpenedState() == 0) {
                d = mContext.getResources().getDrawable(R.drawable.ic_private_dynamic);
            } else if (note.getOpenedState() == 2) {
                d = mContext.getResources().getDrawable(R.drawable.ic_part_share);
            } else if (note.getOpenedState() == 1) {
                d = mContext.getResources().getDrawable(R.drawable.ic_friend_share);
            }
            if (d != null) {
                // ImageSpan draws nothing sensible without bounds; intrinsic size keeps the icon
                // at its natural dimensions.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvTitle.append(ss);
                if (TextUtils.isEmpty(note.getTitle())) {
                    tvTitle.append(" ");
                }
            }
        }

        // noteManager is assigned in convert, so calling bindHeader before convert would throw a
        // NullPointerException here.
        this.note = noteManager.getNote(note.getCid());
        if (this.note != null && this.note.getEditStatus() != 2) {
            editable = true;
        }
        // The actions are only switched to VISIBLE here; when not editable they keep whatever
        // visibility the view already had.
        if (editable) {
            tvDelete.setVisibility(View.VISIBLE);
            tvEdit.setVisibility(View.VISIBLE);
        }
        if (this.note != null) {
            NoteBook noteBook = null;
            if (!StringUtils3.isBlank(this.note.getNotebookCid())) {
                noteBook = NoteBookManager.getInstance(mContext).getNoteBook(this.note.getNotebookCid());
            }
            // A notebook with operable 0 hides both actions, even for an editable draft.
            if (noteBook != null && noteBook.getOperable() == 0) {
                tvDelete.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            }
        }
        UserAuth userAuth = note.getUserAuth();
        if (userAuth != null) {
            OperationAuth operationAuth = userAuth.getOperationAuth();
            // Delete permission 1 shows delete again even after the notebook check hid it; the
            // edit action stays as decided above.
            if (operationAuth != null && operationAuth.getDelete() == 1) {
                tvDelete.setVisibility(View.VISIBLE);
            }
        }
        TextView tvReadCount = (TextView) holder.getView(R.id.tv_read_count);
        tvReadCount.setText(mContext.getString(R.string.topiclist_code_Read) + NumberFormatUtils.formatCount(note.getReadPersonCount()));
        // Blue text and a click handler only when at least one reader exists; at 0 the listener is
        // cleared so a recycled row keeps no old handler.
        if (note.getReadPersonCount() > 0) {
            tvReadCount.setTextColor(0xFF0099FF);
        } else {
            tvReadCount.setTextColor(0xFF999999);
        }
        if (note.getReadPersonCount() > 0) {
            tvReadCount.setOnClickListener(new NoteDetailClickListener(this, note));
        } else {
            tvReadCount.setOnClickListener(null);
        }
        if (mode != IntentExtras.code6) {
            // 赞
            if (note.getIsPraise() == 0) {
                btnPraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_do_praise), null, null, null);
            } else {
                btnPraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_do_praised), null, null, null);
            }
            bindPraiseCount(note.getPraise_count(), holder);
        }
    }

    public void bindPraiseCount(int praise_count,BaseViewHolder holder) {
        TextView tvCount = (TextView) holder.getView(R.id.tv_praise_count);
        if (praise_count > 0) {
            tvCount.setText(NumberFormatUtils.formatCount(praise_count));
            tvCount.setVisibility(View.GONE);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    public void updatePraiseIcon(int isPraise, BaseViewHolder holder) {
        // Refreshes just the praise icon in place without rebinding the row; any non-zero isPraise
        // selects the praised icon, as in bindHeader.
        Button btnPraise = (Button) holder.getView(R.id.btnPraise);
        if (isPraise == 0) {
            // 未赞
            btnPraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_do_praise), null, null, null);
        } else {
            // 已赞
            btnPraise.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_do_praised), null, null, null);
        }
    }

    /**
     * Cancels any active body callback first, even when the checks below then return without
     * showing a popup.
     */
    private void showCopyPopup(Note note, final BaseViewHolder holder) {

        if (bodyListener != null) {
            bodyListener.onCancel();
        }
        if (note == null) {
            return;
        }
        final TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);

        // 如果目标文本为空，不显示弹窗
        if (StringUtils3.isEmpty(tvTitle.getText().toString())) {
            return;
        }

        // 设置选中的背景颜色
        tvTitle.setBackgroundColor(Color.parseColor("#FF999999"));


        View v = inflater.inflate(R.layout.pw_toolbar_1, null);
        LinearLayout llItems = (LinearLayout) v.findViewById(R.id.llItems);
        // Passing true makes the popup focusable so it takes touches and keys while shown.
        final PopupWindow pw = new PopupWindow(v, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);


        // A background drawable, even a transparent one, together with outside-touchable lets a
        // touch outside close the popup.
        pw.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
        pw.setOutsideTouchable(true);

        pw.setOnDismissListener(new PopupDismissListener3(this, tvTitle));

        Button btnCopy = (Button) v.findViewById(R.id.btn);
        btnCopy.setText(mContext.getString(R.string.topiclist_code_Copy));
        btnCopy.setOnClickListener(new PopupTextClickListener(this, pw, tvTitle));

        // Measuring with UNSPECIFIED gives the toolbar's natural size before it is shown, so its
        // height can place it above the title.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = v.getMeasuredWidth();
        int h = v.getMeasuredHeight();
        final Rect rr = new Rect();
        // If the title is not visible, rr stays all zero and the offset below falls to the 30dp
        // minimum.
        if (tvTitle.getVisibility() == View.VISIBLE) {
            tvTitle.getGlobalVisibleRect(rr);
        }

        // Puts the popup's bottom at the title's top, but no closer than 30dp to the top. Example:
        // title top 400px and popup height 120px gives 280; title top 100px gives -20, which is
        // raised to dp2px(30).
        int yOffset = -h + rr.top;
        int minY = DisplayUtils.dp2px(mContext, 30);
        if (yOffset < minY) {
            yOffset = minY;
        }
        pw.showAtLocation(holder.getConvertView(), Gravity.TOP, 0, yOffset);

        DialogManager.getInstance().register(pw);
    }


    /**
     * Compares the year of now and of created (epoch milliseconds) in the default time zone; the
     * same year drops the year from the result, any other year keeps it.
     */
    private String formatTime(long created) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String currentYear = format.format(new Date()).toString();
        String createdYear = format.format(new Date(created)).toString();
        if (currentYear.equals(createdYear)) {
            format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(new Date(created)).toString();
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(new Date(created)).toString();
        }
    }

    @Override
    public int layout() {
        return R.layout.view_note_body_new_header;
    }

    @Override
    public int viewType() {
        // Id 500 identifies this provider's rows and must differ from the view types of other
        // providers in the same adapter.
        return 500;
    }

    public void setShowOpenedState(boolean showOpenedState) {
        this.showOpenedState = showOpenedState;
    }

    public void setBodyListener(ViewNoteBody.NoteBodyCallback bodyListener) {
        this.bodyListener = bodyListener;
    }

    /**
     * Positions are forwarded only after some bind has found an editable draft; otherwise the body
     * callback is cancelled. Both paths do nothing when bodyListener is null.
     */
    public void notifyPositionChanged(int position) {
        if (editable) {
            dispatchPosition(position);
        } else {
            if (bodyListener != null) {
                bodyListener.onCancel();
            }
        }
    }

    private void dispatchPosition(int position) {
        if (bodyListener != null) {
            bodyListener.onPosition(position);
        }
    }

    public boolean isPraiseEnabled() {
        return praiseEnabled;
    }

    public void setPraiseEnabled(boolean praiseEnabled) {
        this.praiseEnabled = praiseEnabled;
    }

    // ---- accessors for the pieces taken out of this class ----

    /** Long press on the title: the copy popup for the note's title. */
    public static void showCopyPopupOf(NoteDetailHeaderAdapter owner, NoteInfo info, BaseViewHolder holder) {
        owner.showCopyPopup(info, holder);
    }

    public static void changePosition(NoteDetailHeaderAdapter owner, int position) {
        owner.notifyPositionChanged(position);
    }

    public static void copyTextOf(NoteDetailHeaderAdapter owner, TextView v) {
        owner.copyTextToClipboard(v);
    }

    public static boolean isPraiseEnabled(NoteDetailHeaderAdapter owner) {
        return owner.isPraiseEnabled();
    }

    public static void setPraiseEnabled(NoteDetailHeaderAdapter owner, boolean praiseEnabled) {
        owner.setPraiseEnabled(praiseEnabled);
    }
}
