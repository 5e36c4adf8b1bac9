/*
 * View that draws one note shape in its own small rectangle over the page. setNote links the shape
 * back to this view. apply sizes and places the view at the shape's hit rect using RelativeLayout
 * margins. onDraw maps page coordinates to the screen by the ScaleInfo offset and ratio, then
 * shifts them to the view's origin. Call setScaleInfo and setNote before apply, since apply reads
 * the note and the drawn position depends on the scale.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import app.note.shape.NoteShape;
import app.note.ui2.ScaleInfo;

/**
 * 单个标注的视图：按缩放参数放在标注所占的屏幕区域，并在其中画出标注
 */
public class NoteSubView extends View {
    public NoteShape note;
    /**
     * Defaults to a fresh ScaleInfo, so onDraw has a value even if setScaleInfo is never called.
     */
    public ScaleInfo scaleInfo = new ScaleInfo();

    public NoteSubView(Context context) {
        super(context);
    }

    public NoteSubView setScaleInfo(ScaleInfo scaleInfo) {
        this.scaleInfo = scaleInfo;
        return this;
    }

    public NoteSubView setNote(NoteShape note) {
        this.note = note;
        // The note maps its page points through this view's scale from here on (apply needs it).
        note.setSubView(this);
        return this;
    }

    public NoteShape getNote() {
        return note;
    }

    public ScaleInfo getNoteParams() {
        return scaleInfo;
    }

    /**
     * Places the view over the note's hit rect in the parent's coordinates.
     */
    public NoteSubView apply() {
        Rect rect = note.getHitRect();
        // Width and height are kept at 1 px or more, so an empty hit rect still gives a laid-out
        // view. The margins take effect only under a RelativeLayout parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.max(rect.width(), 1), Math.max(rect.height(), 1));
        params.leftMargin = rect.left;
        params.topMargin = rect.top;
        setLayoutParams(params);
        invalidate();
        return this;
    }

    /**
     * Redraws the note; the area follows the note when it has grown or moved.
     */
    public void redraw() {
        apply();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A view not yet given a note draws nothing.
        if (note == null) {
            return;
        }
        Rect rect = note.getHitRect();
        canvas.save();
        // Page coordinates to screen, then screen to this view's own origin.
        canvas.translate(scaleInfo.translateX - rect.left, scaleInfo.translateY - rect.top);
        canvas.scale(scaleInfo.getRatio(), scaleInfo.getRatio());
        note.draw(canvas);
        canvas.restore();
    }
}
