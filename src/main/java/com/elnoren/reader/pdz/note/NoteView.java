/*
 * Hosts the views of a page's notes inside a relative layout and keeps the zoom and pan that place
 * them. Notes arrive through showNotes, which posts a NoteRenderTask built with this view. Each
 * note gets a NoteSubView built from transform and linked back to the note, and sticky notes also
 * get a click handler. While config reports selection mode, every touch goes to a GestureHost
 * whose callback is a NoteGestureListener built with this view; otherwise touches reach children
 * normally and the selection is dropped. Static accessors open the state and private helpers to
 * such helper classes, and menu and setting events go out through the two listener interfaces.
 */
package com.elnoren.reader.pdz.note;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.note.ui2.NoteClickListener;
import app.note.ui2.NoteGestureListener;
import app.note.ui2.NoteRenderTask;
import app.note.ui2.NoteStyle;
import app.note.ui2.ScaleInfo;
import app.note.shape.NoteShape;
import app.note.shape.StickyNote;
import app.note.core.GestureHost;
import lib.base.reader.pdz.note.core.NoteContainer;
import app.note.core.StrokeTarget;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.note.widget.NoteSubView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 笔记视图
 */
@NBSInstrumented
public class NoteView extends RelativeLayout implements NoteContainer {
    public static final String TAG = "PdgNoteView";

    /**
     * Zoom, base zoom and translation that place content on screen; handed to every NoteSubView
     * and read by toContentX and toContentY.
     */
    public ScaleInfo transform; // 变换参数
    public NoteStyle config; // 配置
    public GestureHost touchHandler;
    /**
     * Created by a field initializer, which runs before the constructor body, so it already exists
     * when the constructor builds touchHandler with it.
     */
    public GestureHost.GestureCallback touchListener = new NoteGestureListener(this);

    /**
     * Set by hitTestNotes; cleared by removeNote, reset and every touch that arrives outside
     * selection mode.
     */
    public NoteShape selectedNote;

    /**
     * moved is cleared by removeNote and reset; reset also zeroes downX and downY.
     */
    public boolean moved; // 是否移动了手指
    public float downX, downY; // 按下屏幕时的位置
    /**
     * Held apart from selectedNote; notifyMenu shows the menu for it only when it is a StickyNote
     * and nothing is selected.
     */
    public NoteShape candidateNote; // 候选标注

    /**
     * Filled by loadTagIcon on first use.
     */
    public Bitmap tagIcon; // 标注图标

    public interface OnNoteMenuListener {
        void onNoteMenuShown(StrokeTarget target);
        void onMenuDismissed();
    }

    public interface OnNoteSettingListener {
        void onNoteSetting(NoteShape note);
        void onNoteRemoved(NoteShape note);
        void onNoteSelected(NoteShape note);
    }

    public OnNoteMenuListener menuListener;

    public OnNoteSettingListener settingListener;

    public void setOnNoteMenuListener(OnNoteMenuListener l) {
        menuListener = l;
    }

    public void setOnNoteSettingListener(OnNoteSettingListener l) {
        settingListener = l;
    }

    public NoteView(Context context) {
        this(context, null);
    }

    public NoteView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the screen awake while the view is shown and lets it take focus on touch. Both zooms
     * start at 1, so until setNoteScale runs, toContentX and toContentY only subtract the
     * translation.
     */
    public NoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
        transform = new ScaleInfo();
        transform.baseZoom = 1f;
        transform.zoom = 1f;
        touchHandler = new GestureHost(context, touchListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // In selection mode the gesture host takes every event and children get none; otherwise
        // each event dismisses the menu and forgets the selected note before the normal dispatch
        // to children.
        if (config != null && config.isSelected()) {
            return touchHandler.onTouch(event);
        } else {
            dismissMenu();
            selectedNote = null;
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public RectF getLimitRectF() {
        // Returns a fresh empty rectangle on each call.
        return new RectF();
    }

    @Override
    public void setConfig(NoteStyle config) {
        this.config = config;
    }

    @Override
    public void setNoteScale(float scale) {
        // Only zoom changes; translation is kept, and unlike centerOn the children are not laid
        // out again here.
        transform.zoom = scale;
    }

    @Override
    public void setTranslation(float dx, float dy) {
        transform.translateX = dx;
        transform.translateY = dy;
    }

    @Override
    public void centerOn(float x, float y) {
        // Chooses the translation that puts content point (x, y) at the view's centre. Example: a
        // 1000x800 view, zoom 2 and point (100, 50) give translateX 500 - 200 = 300 and translateY
        // 400 - 100 = 300.
        transform.translateX = getWidth() * 1f / 2f - x * transform.zoom;
        transform.translateY = getHeight() * 1f / 2f - y * transform.zoom;
        // Each child is cast to NoteSubView, so no other kind of view may be added; each one
        // receives the new transform and is laid out again.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            NoteSubView child = (NoteSubView) getChildAt(i);
            child.setScaleInfo(transform).apply(); // 重新更新标注的布局
        }
    }

    @Override
    public void showNotes(int pageIndex, List<NoteShape> shapes) {
        // A null or empty list adds nothing; otherwise rendering waits 100 ms on the view's
        // message queue.
        if (shapes == null || shapes.isEmpty()) return;
        postDelayed(new NoteRenderTask(this, shapes), 100);
    }

    @Override
    public void removeNote(NoteShape note) {
        // Detaches the note's own sub view, tells the listener, then clears gesture and selection
        // state so later touches do not refer to the removed note.
        removeView(note.subView);
        if (settingListener != null) {
            settingListener.onNoteRemoved(note);
        }
        moved = false; // 重置状态
        selectedNote = null;
        candidateNote = null;
    }

    @Override
    public void onNoteSetting(NoteShape note) {
        if (settingListener != null)
            settingListener.onNoteSetting(note);
    }

    @Override
    public void onNoteSelected(NoteShape note) {
        if (settingListener != null)
            settingListener.onNoteSelected(note);
    }

    @Override
    public void reset() {
        // Drops every note view and the menu, unselects the current note, and returns all touch
        // state to its starting values.
        removeAllViews();
        dismissMenu();
        if (selectedNote != null) {
            selectedNote.setSelected(false);
        }
        selectedNote = null;
        moved = false;
        candidateNote = null;
        downY = 0;
        downX = 0;
    }

    @Override
    public void clearSelection() {
        // Acts only when a note is selected: it unselects and redraws that note and closes the
        // menu, while selectedNote keeps its value.
        if (selectedNote != null) {
            selectedNote.setSelected(false);
            selectedNote.refresh();
            if (null != menuListener) menuListener.onMenuDismissed(); // 菜单关闭
        }
    }

    private void dismissMenu() {
        if (menuListener != null) {
            menuListener.onMenuDismissed();
        }
    }

    private void notifyMenu() {
        if (menuListener != null) {
            // A candidate sticky note gets the menu only when nothing is selected; a selected note
            // always takes precedence, and with neither no menu is shown.
            if (selectedNote == null && candidateNote instanceof StickyNote) {
                menuListener.onNoteMenuShown(candidateNote);
            } else if (selectedNote != null) {
                menuListener.onNoteMenuShown(selectedNote);
            }
        }
    }

    /**
     * Builds the sub view from the current transform, links it to the note so removeNote can find
     * it, binds clicks and only then adds it as a child.
     */
    private void addNoteView(NoteShape note) {
        NoteSubView noteSubView = new NoteSubView(getContext())
                .setScaleInfo(transform)
                .setNote(note)
                .apply();
        note.setSubView(noteSubView);
        setupNoteClick(noteSubView);
        addView(noteSubView);
    }

    private void setupNoteClick(NoteSubView noteSubView) {
        StrokeTarget note = noteSubView.getNote();
        // Only sticky notes respond to clicks; other shapes get no click listener.
        if (note instanceof StickyNote) {
            noteSubView.setOnClickListener(new NoteClickListener(this, noteSubView));
        }
    }

    /**
     * Returns true when some child note lies under the touch.
     */
    private boolean hitTestNotes(MotionEvent e) {
        boolean isHandle = false;
        int count = getChildCount();
        // Every note is unselected first. The lowest-index child whose shape contains the point,
        // in content coordinates, becomes selected, is redrawn and gets the menu; hits on later
        // children in the same pass are ignored.
        for (int i = 0; i < count; i++) {
            NoteSubView sub = (NoteSubView) getChildAt(i);
            NoteShape shape = sub.getNote();
            shape.setSelected(false);
            if (!isHandle) {
                if (shape.hitTest(toContentX(e.getX()), toContentY(e.getY()))) {
                    shape.setSelected(true);
                    selectedNote = shape;
                    selectedNote.refresh(); // 刷新便签视图
                    notifyMenu(); // 显示菜单
                    isHandle = true;
                }
            }
        }
        return isHandle;
    }

    private Bitmap loadTagIcon() {
        // Decoded once on first use and reused for the view's lifetime.
        if (tagIcon == null) {
            tagIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.lib_reader_pdz_note_tag_icon_yellow);
        }
        return tagIcon;
    }

    @Override
    public float toContentX(float nx) {
        // Removes the pan, divides by zoom, then scales by baseZoom. Example: translateX 100, zoom
        // 4 and baseZoom 2 map screen x 500 to (500 - 100) / 4 * 2 = 200.
        return (nx - transform.translateX) / transform.zoom * transform.baseZoom;
    }

    @Override
    public float toContentY(float ny) {
        // Same mapping on the vertical axis, using translateY.
        return (ny - transform.translateY) / transform.zoom * transform.baseZoom;
    }

    /**
     * These static accessors take the view as an argument and read or write the same fields, and
     * call the same private helpers, as the instance code.
     */
    public static boolean isMoved(NoteView view) {
        return view.moved;
    }

    public static void setMoved(NoteView view, boolean moved) {
        view.moved = moved;
    }

    public static float getDownX(NoteView view) {
        return view.downX;
    }

    public static void setDownX(NoteView view, float downX) {
        view.downX = downX;
    }

    public static float getDownY(NoteView view) {
        return view.downY;
    }

    public static void setDownY(NoteView view, float downY) {
        view.downY = downY;
    }

    public static NoteShape getSelectedNote(NoteView view) {
        return view.selectedNote;
    }

    public static void setSelectedNote(NoteView view, NoteShape note) {
        view.selectedNote = note;
    }

    public static NoteShape getCandidateNote(NoteView view) {
        return view.candidateNote;
    }

    public static void setCandidateNote(NoteView view, NoteShape note) {
        view.candidateNote = note;
    }

    public static NoteStyle getConfig(NoteView view) {
        return view.config;
    }

    public static ScaleInfo getTransform(NoteView view) {
        return view.transform;
    }

    public static Bitmap getTagIcon(NoteView view) {
        return view.loadTagIcon();
    }

    public static void notifyMenuOf(NoteView view) {
        view.notifyMenu();
    }

    public static void dismissMenuOf(NoteView view) {
        view.dismissMenu();
    }

    public static void addNoteTo(NoteView view, NoteShape note) {
        view.addNoteView(note);
    }

    public static void bindNoteClick(NoteView view, NoteSubView noteSubView) {
        view.setupNoteClick(noteSubView);
    }

    public static boolean handleTouch(NoteView view, MotionEvent e) {
        return view.hitTestNotes(e);
    }
}
