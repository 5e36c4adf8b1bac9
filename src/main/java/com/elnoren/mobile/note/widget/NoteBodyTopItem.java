/*
 * Builds the upper header block of a note view: author name, publish time, a title with an
 * optional sharing-state icon, the read count, the praise button, and the edit and delete actions.
 * setData fills every part from a NoteInfo. It uses the draft manager's local copy of the note,
 * that copy's notebook and the note's user auth to decide which actions show, and showSign and
 * fromMode must be set before it runs. Title taps go through onClick, and showCopyPopup puts a
 * copy button above the title. Listener objects built with this item reach its private members
 * through the static accessors, and setting suppressNextClick makes onClick skip one title tap.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.contacts.ContactManager;
import app.note.forward.NoteBookManager;
import app.note.forward.NoteDraftManager;
import app.note.listener.NoteBodyTopCallback;
import app.note.listener.NoteBodyTopClickListener;
import app.note.listener.NoteReadCountClickListener;
import app.note.listener.NoteTopItemActionClickListener;
import app.note.listener.NoteTopItemClickListener;
import app.note.listener.NoteTopItemPositionClickListener;
import app.note.listener.NoteTopItemTitleLongClickListener;
import app.note.listener.PopupCloseClickListener;
import app.note.listener.PopupDismissListener;
import app.main.module.attachment.LinkTextHelper;
import app.datalist.IntentExtras;
import app.group.util.NumberFormatUtils;
import app.common.dialog.DialogManager;
import app.common.util.StringUtils3;
import app.common.util.DisplayUtils;

import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.OperationAuth;
import com.elnoren.mobile.group.UserAuth;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.NoteInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;

@NBSInstrumented
public class NoteBodyTopItem extends LinearLayout implements View.OnClickListener {
    /**
     * Fetched once in initViews; setData checks it for null before looking up the author name.
     */
    public ContactManager contactManager;
    public NoteDraftManager noteManager;
    public Context context;
    public ViewNoteBody.NoteBodyCallback noteBodyListener;
    public LayoutInflater inflater;
    public TextView authorView;
    public TextView publishTimeView;
    public TextView titleView;
    public TextView deleteView;
    public TextView editView;
    public TextView readCountView;
    public Button praiseButton;
    public TextView praiseCountView;
    public NoteInfo noteInfo;
    public int fromMode;
    /**
     * Local draft of the displayed note, looked up by cid in setData; it is null when no draft
     * exists.
     */
    public Note currentNote;
    /**
     * While true, the next title tap only clears this flag and performs no action.
     */
    public boolean suppressNextClick = false;
    /**
     * Controls whether setData appends the sharing-state icon after the title.
     */
    public boolean showSign = true;
    /**
     * setData sets this to true when a local draft exists whose edit status is not 2, and it never
     * sets it back to false.
     */
    public boolean editable = false;

    public NoteBodyTopItem(Context context) {
        super(context);
        initContext(context);
    }

    public NoteBodyTopItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    // Static accessors for the item's members.
    public static void accessNotifyListener(NoteBodyTopItem item, int actionCode) {
        item.notifyListener(actionCode);
    }

    public static void accessShowCopyPopup(NoteBodyTopItem item) {
        item.showCopyPopup();
    }

    public static Context accessContext(NoteBodyTopItem item) {
        return item.context;
    }

    public static TextView accessTitleView(NoteBodyTopItem item) {
        return item.titleView;
    }

    public static void accessCopyTitle(NoteBodyTopItem item) {
        item.copyTitle();
    }

    public static NoteInfo accessNoteInfo(NoteBodyTopItem item) {
        return item.noteInfo;
    }

    /**
     * Sets the flag that makes onClick skip the next title tap, and returns the value just stored.
     */
    public static boolean accessSetSuppressNextClick(NoteBodyTopItem item, boolean suppressNextClick) {
        item.suppressNextClick = suppressNextClick;
        return suppressNextClick;
    }

    private void initContext(Context context) {
        this.context = context;
        initViews();
    }

    /**
     * Inflates the header layout, caches the child views and fetches the contact and draft manager
     * instances; it runs once from the constructors. Title taps use this item's onClick, while
     * long presses and the other action views get their own listener objects.
     */
    public void initViews() {
        this.setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_note_body_new_header, this);
        authorView = (TextView) findViewById(R.id.tvAuthor);
        publishTimeView = (TextView) findViewById(R.id.tvPublishTime);
        readCountView = (TextView) findViewById(R.id.tv_read_count);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        editView = (TextView) findViewById(R.id.tv_edit);
        titleView = (TextView) findViewById(R.id.tvTitle);
        praiseButton = (Button) findViewById(R.id.btnPraise);
        praiseCountView = (TextView) findViewById(R.id.tv_praise_count);
        contactManager = ContactManager.getInstance(context);
        noteManager = NoteDraftManager.getInstance(context);
        praiseButton.setOnClickListener(new NoteTopItemClickListener(this));
        editView.setOnClickListener(new NoteTopItemPositionClickListener(this));
        titleView.setOnClickListener(this);
        titleView.setOnLongClickListener(new NoteTopItemTitleLongClickListener(this));
        deleteView.setOnClickListener(new NoteTopItemActionClickListener(this));
    }

    /**
     * Fills the header from a note, and the order of steps matters. The title text is set before
     * the state icon is appended. The draft lookup runs before edit and delete are shown; the
     * notebook check may then hide both, and delete permission may show delete again.
     */
    public void setData(NoteInfo data) {
        noteInfo = data;
        String name = data.getCreaterName();
        // Looks up the display name using the creator id as a string, with the note's creator name
        // as the default.
        if (contactManager != null) {
            name = contactManager.getNameOrDefault("" + data.getCreaterId(), data.getCreaterName());
        }
        authorView.setText(name);
        authorView.setOnClickListener(new NoteBodyTopClickListener(this));
        publishTimeView.setText(formatTime(data.getCreateTime()));
        titleView.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkTextHelper sets the title text, so the icon appended below lands after the linked
        // title.
        LinkTextHelper.setText(getContext(), titleView, data.getTitle(), new NoteBodyTopCallback(this));

        //标题增加状态
        if (showSign &&
                (data.getOpenedState() == 0 || data.getOpenedState() == 1 || data.getOpenedState() == 2)) {
            // Opened states 0, 2 and 1 map to the private, part-share and friend-share drawables;
            // a space separates the icon from a non-empty title.
            if (!TextUtils.isEmpty(data.getTitle())) {
                titleView.append(" ");
            }

            Drawable d = null;
            // The icon is drawn as an ImageSpan over a single space character, so the span covers
            // index 0 to 1.
            SpannableString spannableString = new SpannableString(" ");
            if (data.getOpenedState() == 0) {
                d = getResources().getDrawable(R.drawable.ic_private_dynamic);
            } else if (data.getOpenedState() == 2) {
                d = getResources().getDrawable(R.drawable.ic_part_share);
            } else if (data.getOpenedState() == 1) {
                d = getResources().getDrawable(R.drawable.ic_friend_share);
            }
            if (d != null) {
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.append(spannableString);
                // With an empty title, the space follows the icon instead of coming before it.
                if (TextUtils.isEmpty(data.getTitle())) {
                    titleView.append(" ");
                }
            }
        }
        // When no draft exists, these steps leave the edit and delete views as they are.
        currentNote = noteManager.getNote(noteInfo.getCid());
        if (currentNote != null && currentNote.getEditStatus() != 2) {
            editable = true;
        }

        if (editable) {
            deleteView.setVisibility(VISIBLE);
            editView.setVisibility(VISIBLE);
        }

        if (currentNote != null) {
            NoteBook notebook = null;
            // A notebook with operable 0 hides both actions, even when the draft is editable.
            if (!StringUtils3.isBlank(currentNote.getNotebookCid())) {
                notebook = NoteBookManager.getInstance(context).getNoteBook(currentNote.getNotebookCid());
            }
            if (notebook != null && notebook.getOperable() == 0) {
                deleteView.setVisibility(GONE);
                editView.setVisibility(GONE);
            }
        }

        // Delete permission 1 in the note's user auth shows the delete view again, even after the
        // notebook check hid it.
        UserAuth userAuth = noteInfo.getUserAuth();
        if (userAuth != null) {
            final OperationAuth operationAuth = userAuth.getOperationAuth();
            if (operationAuth != null && operationAuth.getDelete() == 1) {
                deleteView.setVisibility(VISIBLE);
            }
        }

        // A positive read count turns the text blue and makes it clickable; zero or less turns it
        // grey.
        readCountView.setText(context.getString(R.string.topiclist_code_Read) + NumberFormatUtils.formatCount(data.getReadPersonCount()));
        if (data.getReadPersonCount() > 0) {
            readCountView.setTextColor(0xff0099ff);
        } else {
            readCountView.setTextColor(0xff999999);
        }

        if (data.getReadPersonCount() > 0) {
            readCountView.setOnClickListener(new NoteReadCountClickListener(this, data));
        } else {
            // Clearing the listener removes one set by an earlier setData call with a positive
            // count.
            readCountView.setOnClickListener(null);
        }

        // In FROM_HIDE_PRAISE mode the praise button keeps its current icon and the count is not
        // updated.
        if (fromMode != IntentExtras.FROM_HIDE_PRAISE) {
            if (noteInfo.getIsPraise() == 0) {
                //没有被当前用户赞
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ic_do_praise),
                        null,
                        null,
                        null);
            } else {
                praiseButton.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.ic_do_praised),
                        null,
                        null,
                        null);
            }
            setPraiseCount(noteInfo.getPraise_count());
        }
    }

    public void setShowSign(boolean showSign) {
        this.showSign = showSign;
    }

    public void setNoteBodyListener(ViewNoteBody.NoteBodyCallback noteBodyListener) {
        this.noteBodyListener = noteBodyListener;
    }

    /**
     * Uses the same icon choice as setData: 0 shows the not-praised icon, and any other value
     * shows the praised icon.
     */
    public void setPraiseState(int praiseState) {
        if (praiseState == 0) {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_do_praise),
                    null,
                    null,
                    null);
        } else {
            praiseButton.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_do_praised),
                    null,
                    null,
                    null);
        }
    }

    public void setPraiseCount(int praiseCount) {
        if (praiseCount > 0) {
            praiseCountView.setText(NumberFormatUtils.formatCount(praiseCount));
            praiseCountView.setVisibility(GONE);
        } else {
            praiseCountView.setVisibility(GONE);
        }
    }

    /**
     * Compares the year of the publish time, a millisecond timestamp, with the current year in the
     * default time zone. Example: a note from this year gives MM-dd HH:mm, and one from an earlier
     * year gives yyyy-MM-dd HH:mm.
     */
    private String formatTime(long publishTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String current = format.format(new Date()).toString();
        String publish = format.format(new Date(publishTime)).toString();
        if (current.equals(publish)) {
            return new SimpleDateFormat("MM-dd HH:mm")
                    .format(new Date(publishTime)).toString();
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(new Date(publishTime)).toString();
    }

    public void setFrom(int from) {
        this.fromMode = from;
    }

    /**
     * Handles only title taps. Taps rejected by the 500 fast-click check are dropped, and a
     * pending suppressNextClick is used up. Otherwise action code -2 is sent through
     * handleEditAction. The NBS enter call needs a matching exit on every return path, which is
     * why exit is also called before the early return.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tvTitle:
                if (CommonUtils.isFastClick(500)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (suppressNextClick) {
                    suppressNextClick = false;
                } else {
                    // When the item is not editable, handleEditAction already calls onTitleClick,
                    // so the title callback is only called here for an editable item.
                    handleEditAction(-2);
                    if (editable && noteBodyListener != null) {
                        noteBodyListener.onTitleClick();
                    }
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Editable items receive the code through onAction; for other items the code is ignored and
     * onTitleClick runs instead.
     */
    public void handleEditAction(int actionCode) {
        if (editable) {
            notifyListener(actionCode);
        } else {
            if(noteBodyListener != null) {
                noteBodyListener.onTitleClick();
            }
        }
    }

    private void notifyListener(int actionCode) {
        if (noteBodyListener != null) {
            noteBodyListener.onAction(actionCode);
        }
    }

    /**
     * Copies the displayed title to the clipboard after trimming. The state icon is a space in the
     * text, so trimming drops it when it ends the title. Example: a title followed by the
     * separator space and the icon space copies as the plain title, and an icon alone copies as an
     * empty string.
     */
    private void copyTitle() {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        String title = titleView.getText().toString().trim();
        if (StringUtils3.isEmpty(title)) {
            title = "";
        }
        cmb.setText(title);
    }

    /**
     * Calls onTitleClick before any check. Then, for a loaded note with non-empty title text, it
     * highlights the title and shows a one-button copy popup above it.
     */
    private void showCopyPopup() {

        if (noteBodyListener != null) {
            noteBodyListener.onTitleClick();
        }

        if (noteInfo == null) {
            return;
        }

        if (StringUtils3.isEmpty(titleView.getText().toString())) {
            //没有复制的内容
            return;
        }
        //改变文字背景为选中色
        titleView.setBackgroundColor(Color.parseColor("#FF999999"));

        View popView = inflater.inflate(R.layout.pw_toolbar_1, null);
        LinearLayout llItems = (LinearLayout) popView.findViewById(R.id.llItems);
        final PopupWindow popupWnd = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable d = new ColorDrawable(context.getResources().getColor(android.R.color.transparent));
        popupWnd.setBackgroundDrawable(d);
        popupWnd.setOutsideTouchable(true);

        popupWnd.setOnDismissListener(new PopupDismissListener(this));
        Button btnCopy = (Button) popView.findViewById(R.id.btn);
        btnCopy.setText(context.getString(R.string.topiclist_code_Copy));
        btnCopy.setOnClickListener(new PopupCloseClickListener(this, popupWnd));

        // The popup is measured with unspecified specs before it is shown, because its height is
        // needed to place it.
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = popView.getMeasuredHeight();
        int width = popView.getMeasuredWidth();

        // An invisible title leaves the rect at zero, so the popup falls back to the minimum
        // offset.
        Rect titleRect = new Rect();
        if (titleView.getVisibility() == VISIBLE) {
            titleView.getGlobalVisibleRect(titleRect);
        }

        // Puts the popup's bottom at the title's top edge in screen coordinates, but never less
        // than 30 dp from the top. Example: a title top of 200 px and a popup height of 120 px
        // give 80 px, and if 30 dp is 90 px then 90 is used instead.
        int yPos =  -height + titleRect.top;
        int minY = DisplayUtils.dpToPx(this.getContext(), 30);
        if (yPos < minY) {
            yPos = minY;
        }
        popupWnd.showAtLocation(this, Gravity.TOP, 0, yPos);
        DialogManager.getInstance().add(popupWnd);
    }
}
