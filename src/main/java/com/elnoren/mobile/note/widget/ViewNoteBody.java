/*
 * Lays out one note: a header, the title, read and praise counts, text with its web addresses as
 * links, a column of the note's pictures, and comment and action buttons. The constructor wires
 * each view to a listener class that is given this body, and those classes reach back through the
 * static methods at the end to open the menu, report item positions, flip the collapsed state or
 * mark attachments as changed. setNote fills everything for a note and must come first, since
 * showMenu does nothing while note is null. Events leave through whichever of callback,
 * actionListener, menuListener and imageHandler were set, and a null callback is skipped.
 */
package com.elnoren.mobile.note.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.note.listener.NoteBodyActionClickListener;
import app.note.listener.NoteBodyClickListener;
import app.note.listener.NoteBodyClickListener2;
import app.note.listener.NoteBodyCommentClickListener;
import app.note.listener.NoteBodyDeleteClickListener;
import app.note.listener.NoteBodyDismissListener;
import app.note.listener.NoteBodyEditClickListener;
import app.note.listener.NoteBodyFavoriteClickListener;
import app.note.listener.NoteBodyLayoutRemover;
import app.note.listener.NoteBodyLinkSpan;
import app.note.listener.NoteBodyLongClickListener;
import app.note.listener.NoteBodyLongClickListener2;
import app.note.listener.NoteBodyMenuClickListener;
import app.note.listener.NoteBodyToggleClickListener;
import app.note.listener.PraiseClickListener;
import app.note.listener.ViewNoteBodyCallback;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteImage;
import com.elnoren.mobile.note.NoteInfo;

import java.util.List;
import java.util.regex.Matcher;

/**
 * 笔记正文：标题、阅读数、点赞数与正文，长按弹出菜单（收起/展开、收藏、删除、更多）
 */
public class ViewNoteBody extends LinearLayout {

    /**
     * Events of the note body and of its top and second items.
     */
    public interface NoteBodyCallback {
        void onTopClick();

        void onTopItemClick();

        void onTopItemAction();

        void onTitleClick();

        void onAction(int actionCode);

        void onSecondItemClick();

        void onCommentClick();

        void onShareClick();

        void onSpanClick(int index);

        void onBodyClick();

        void onBodyEdit();

        /**
         * Called after collapsed has flipped, never before.
         */
        void onToggle();

        void onCancel();

        /**
         * Receives the position passed to onItemClick, for example 1 or 3 for the first or second
         * picture.
         */
        void onPosition(int position);

        void onFavorite();

        void onDelete();

        void onLinkClick(int position);
    }

    public interface ActionListener {
        void onBodyClick();

        void onCommentClick();

        void onActionClick();
    }

    public interface MenuListener {
        void onMenuClick(NoteInfo note);
    }

    public interface ImageHandler {
        void handleImage(int position, NoteImage image);
    }

    public Context context;
    public NoteInfo note;
    public NoteBodyCallback callback;
    public ActionListener actionListener;
    public MenuListener menuListener;
    public ImageHandler imageHandler;
    /**
     * Starts false, is flipped only by toggleContent, and is read by the menu to label its first
     * button.
     */
    public boolean collapsed;
    /**
     * Cleared by setNote, set through setAttachmentChanged, and read by isAttachmentChanged.
     */
    public boolean attachmentChanged;

    public View headerView;
    public TextView titleView;
    public TextView readCountView;
    public TextView praiseCountView;
    public TextView contentView;
    public LinearLayout imagesLayout;
    /**
     * A single listener shared by every picture view that setImages builds.
     */
    public ViewNoteBodyCallback itemListener = new ViewNoteBodyCallback(this);
    public Button commentButton;
    public Button actionButton;

    public ViewNoteBody(Context context) {
        this(context, null);
    }

    public ViewNoteBody(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_note_body, this);
        headerView = findViewById(R.id.note_body_header);
        titleView = (TextView) findViewById(R.id.tv_note_body_title);
        readCountView = (TextView) findViewById(R.id.tv_note_body_read_count);
        praiseCountView = (TextView) findViewById(R.id.tv_note_body_praise_count);
        contentView = (TextView) findViewById(R.id.tv_note_body_content);
        imagesLayout = (LinearLayout) findViewById(R.id.ll_note_body_images);
        commentButton = (Button) findViewById(R.id.btn_note_body_comment);
        actionButton = (Button) findViewById(R.id.btn_note_body_action);

        headerView.setOnClickListener(new NoteBodyClickListener2(this));
        titleView.setOnLongClickListener(new NoteBodyLongClickListener(this));
        contentView.setOnClickListener(new NoteBodyClickListener(this));
        contentView.setOnLongClickListener(new NoteBodyLongClickListener2(this));
        readCountView.setOnClickListener(new NoteBodyEditClickListener(this));
        commentButton.setOnClickListener(new NoteBodyCommentClickListener(this));
        actionButton.setOnClickListener(new NoteBodyActionClickListener(this));
        // Registered once on this view's tree, with NoteBodyLayoutRemover given this body.
        getViewTreeObserver().addOnGlobalLayoutListener(new NoteBodyLayoutRemover(this));
    }

    public void setNote(NoteInfo note) {
        this.note = note;
        attachmentChanged = false;
        // note must not be null, because its getters are called immediately.
        titleView.setText(note.getTitle());
        readCountView.setText(String.valueOf(note.getReadPersonCount()));
        praiseCountView.setText(String.valueOf(note.getPraise_count()));
        // Rebuilt for each note, so a praise tap acts on the note now shown.
        praiseCountView.setOnClickListener(new PraiseClickListener(this, note));
        setContent(note.getContent());
        setImages(note.getImgs());
    }

    /**
     * The note's pictures under its text; their taps and long presses go to ViewNoteBodyCallback.
     */
    private void setImages(List<NoteImage> images) {
        // Old pictures are removed first, so a new note never shows the previous note's images,
        // and a null list leaves the column empty.
        imagesLayout.removeAllViews();
        if (images == null) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            ContentImageViewNew imageView = new ContentImageViewNew(context);
            imageView.setNote(note);
            // As in the detail list, the body's items alternate text and picture: picture i stands at 2i+1.
            imageView.setPosition(2 * i + 1);
            imageView.setNoteImage(images.get(i));
            imageView.setContentItemListener(itemListener);
            imagesLayout.addView(imageView);
        }
    }

    /**
     * Shows the text with each web address as a link; a link reports its index to the callback.
     */
    private void setContent(String content) {
        // Null content clears the text instead of keeping the previous note's text.
        if (content == null) {
            contentView.setText("");
            return;
        }
        SpannableString spannable = new SpannableString(content);
        Matcher matcher = Patterns.WEB_URL.matcher(content);
        int position = 0;
        // Links are numbered in the order they are found: in "see a.com and b.org" the first gets
        // index 0 and the second index 1.
        while (matcher.find()) {
            spannable.setSpan(new NoteBodyLinkSpan(this, position++), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(spannable);
        // LinkMovementMethod lets the spans receive taps, and it is set only when at least one
        // link was found.
        if (position > 0) {
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setCallback(NoteBodyCallback callback) {
        this.callback = callback;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setImageHandler(ImageHandler imageHandler) {
        this.imageHandler = imageHandler;
    }

    public boolean isAttachmentChanged() {
        return attachmentChanged;
    }

    /**
     * A tap on an item of the body: the callback hears its position (-1 for none in particular).
     */
    public void onItemClick(int position) {
        if (callback != null) {
            callback.onPosition(position);
        }
    }

    /**
     * The menu of the note, shown over the anchor; the body is shaded while it is open.
     */
    private void showMenu(View anchor) {
        if (note == null) {
            return;
        }
        View toolbar = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_1, null);
        LinearLayout items = (LinearLayout) toolbar.findViewById(R.id.llItems);
        // The last argument makes the popup focusable, so it takes input while open.
        PopupWindow popupWindow = new PopupWindow(toolbar, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that, with outside touch enabled, a touch outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new NoteBodyDismissListener(this));

        Button toggle = (Button) toolbar.findViewById(R.id.btn);
        // The label follows the state: collapsed text shows the expand label, open text shows the
        // collapse label.
        toggle.setText(collapsed ? R.string.note_body_expand : R.string.note_body_collapse);
        toggle.setOnClickListener(new NoteBodyToggleClickListener(this, popupWindow));
        // Added after the toggle in this order: favorite, delete, more. The toggle and more
        // listeners are also handed the popup.
        addMenuItem(items, R.string.note_body_favorite).setOnClickListener(new NoteBodyFavoriteClickListener(this));
        addMenuItem(items, R.string.note_body_delete).setOnClickListener(new NoteBodyDeleteClickListener(this));
        addMenuItem(items, R.string.note_body_more).setOnClickListener(new NoteBodyMenuClickListener(this, popupWindow));

        contentView.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        headerView.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        // A y offset of minus the anchor's height moves the popup from below the anchor up to its
        // top edge, so a 40-pixel-high title puts the popup 40 pixels higher and over the title.
        popupWindow.showAsDropDown(anchor, 0, -anchor.getHeight());
    }

    private Button addMenuItem(LinearLayout items, int textRes) {
        View item = LayoutInflater.from(context).inflate(R.layout.pw_toolbar_item, null);
        Button button = (Button) item.findViewById(R.id.btn1);
        button.setText(textRes);
        items.addView(item);
        return button;
    }

    private void toggleContent() {
        // Only the text hides; the title, pictures and buttons stay. The callback hears onToggle
        // after the new state is shown.
        collapsed = !collapsed;
        contentView.setVisibility(collapsed ? GONE : VISIBLE);
        if (callback != null) {
            callback.onToggle();
        }
    }

    public static NoteInfo getNote(ViewNoteBody body) {
        return body.note;
    }

    /**
     * Static and taking the body, so it is an overload beside View.getContext(), not an override
     * of it.
     */
    public static Context getContext(ViewNoteBody body) {
        return body.context;
    }

    public static Context getBodyContext(ViewNoteBody body) {
        return body.context;
    }

    public static View getContentView(ViewNoteBody body) {
        return body.contentView;
    }

    /**
     * handleLongClick and onBodyLongClick both open the menu over the text, while onTitleLongClick
     * opens it over the title.
     */
    public static void handleLongClick(ViewNoteBody body) {
        body.showMenu(body.contentView);
    }

    public static void onTitleLongClick(ViewNoteBody body) {
        body.showMenu(body.titleView);
    }

    public static void onBodyLongClick(ViewNoteBody body) {
        body.showMenu(body.contentView);
    }

    public static void handleItemClick(ViewNoteBody body, int position) {
        body.onItemClick(position);
    }

    public static void toggle(ViewNoteBody body) {
        body.toggleContent();
    }

    /**
     * The only way to set the flag; the next setNote clears it again.
     */
    public static void setAttachmentChanged(ViewNoteBody body, boolean changed) {
        body.attachmentChanged = changed;
    }
}
