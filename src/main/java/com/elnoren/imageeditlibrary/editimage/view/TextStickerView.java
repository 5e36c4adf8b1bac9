/*
 * Draws one line of text centred at layoutX/layoutY and lets the user drag it by touching inside
 * its box. A tap without movement is reported as a selection, and touch phases go to
 * touchListener. The centre is put in the middle of the view at its first layout, and again by
 * resetView.
 */
package com.elnoren.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.lib.imageedit.editimage.callback.TouchListener;

/**
 * 贴在图片上的文字：可拖动；选中时画出边框。layoutX/layoutY 是文字中心在视图中的位置。
 */
public class TextStickerView extends View {

    public interface OnStickerSelectListener {
        void onStickerSelected(View sticker);
    }

    /**
     * Never null, because setText turns null into empty. Empty text draws nothing and gets no box.
     */
    public String text = "";
    public int textColor = Color.RED;
    public float layoutX;
    public float layoutY;
    public float scale = 1f;
    public float rotateAngle;
    public boolean showHelpBox = true;
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnStickerSelectListener onStickerSelectListener;
    public TouchListener touchListener;
    public float lastX;
    public float lastY;
    /**
     * Set once a single move step covers more than 2 px. An up without it counts as a tap.
     */
    public boolean moved;

    public TextStickerView(Context context) {
        super(context);
        textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 24);
        textPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.WHITE);
        boxPaint.setStrokeWidth(2);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public int getTextColor() {
        return textColor;
    }

    public void setShowHelpBox(boolean showHelpBox) {
        this.showHelpBox = showHelpBox;
        invalidate();
    }

    public void setOnStickerSelectListener(OnStickerSelectListener listener) {
        this.onStickerSelectListener = listener;
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void clearText() {
        text = "";
        invalidate();
    }

    /**
     * Needs the view to be laid out first, because before that the width and height are 0 and the
     * centre lands at the top-left corner. It also hides the help box.
     */
    public void resetView() {
        layoutX = getWidth() / 2f;
        layoutY = getHeight() / 2f;
        scale = 1f;
        rotateAngle = 0;
        showHelpBox = false;
        invalidate();
    }

    /**
     * Draws the text centred at (x, y), scaled and turned.
     */
    public void drawText(Canvas canvas, float x, float y, float scale, float rotate) {
        if (text.isEmpty()) {
            return;
        }
        textPaint.setColor(textColor);
        canvas.save();
        // Scaling and rotating about (x, y) keeps the text centred on that point at any factor or
        // angle. The save and restore calls keep these transforms off the rest of the canvas.
        canvas.scale(scale, scale, x, y);
        canvas.rotate(rotate, x, y);
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // until the glyphs' middle sits at y. For example, an ascent of -22 and a descent of 6
        // give a baseline of y + 8.
        canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }

    public Rect getTextBounds() {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // A 100 by 30 px text at scale 1 gives halfW 66 and halfH 31. That makes a box 132 by 62
        // around the centre, including the 16 px padding.
        int halfW = (int) (bounds.width() * scale / 2) + 16;
        int halfH = (int) (bounds.height() * scale / 2) + 16;
        return new Rect((int) layoutX - halfW, (int) layoutY - halfH, (int) layoutX + halfW, (int) layoutY + halfH);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size change places the centre, so later resizes keep a position the user
        // dragged to.
        if (oldw == 0 && oldh == 0) {
            layoutX = w / 2f;
            layoutY = h / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas, layoutX, layoutY, scale, rotateAngle);
        if (showHelpBox && !text.isEmpty()) {
            canvas.drawRect(getTextBounds(), boxPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside the box is refused, so this view gets no further events of that
                // gesture.
                if (!getTextBounds().contains((int) event.getX(), (int) event.getY())) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
                moved = false;
                if (touchListener != null) {
                    touchListener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                layoutX += event.getX() - lastX;
                layoutY += event.getY() - lastY;
                // Each step adds |dx| and |dy|, so a drag made only of steps of 2 px or less never
                // sets moved.
                moved |= Math.abs(event.getX() - lastX) + Math.abs(event.getY() - lastY) > 2;
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                if (touchListener != null) {
                    touchListener.onTouchMove();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchListener != null) {
                    touchListener.onTouchUp();
                }
                if (!moved && onStickerSelectListener != null) {
                    onStickerSelectListener.onStickerSelected(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
