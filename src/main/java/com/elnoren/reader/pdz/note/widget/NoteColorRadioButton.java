/*
 * Radio button that draws itself as a circle in its color, with a semi-transparent black rim when
 * checked and an optional caption beneath. The color and caption come from the
 * lib_reader_NoteColorButton styled attributes; without attributes the color stays 0 and no
 * caption is drawn.
 */
package com.elnoren.reader.pdz.note.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import app.ui.DisplayUtils;

import com.elnoren.reader.R;

public class NoteColorRadioButton extends AppCompatRadioButton {

    public int color;
    public String text;

    public int strokeWidth;
    public int shadowColor;
    public Paint circlePaint;
    public Paint textPaint;


    public NoteColorRadioButton(Context context) {
        this(context, null);
    }

    public NoteColorRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The typed array is recycled right after reading so its storage goes back to the system.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.lib_reader_NoteColorButton);
            color = a.getColor(R.styleable.lib_reader_NoteColorButton_lib_reader_ncb_color, Color.WHITE);
            text = a.getString(R.styleable.lib_reader_NoteColorButton_lib_reader_ncb_text);
            a.recycle();
        }
        initPaints();
    }

    private void initPaints() {
        // Stroke width in pixels for 3 dp; onDraw also uses it to shrink the radius.
        strokeWidth = DisplayUtils.dp2px(getContext(), 3.0F);
        shadowColor = Color.argb(128, 0, 0, 0);
        circlePaint = new Paint();
        textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.sp2px(getContext(), 14.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Does not call super, so only the custom circle and caption appear, not the stock button
     * drawable or text.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int minSize = Math.min(getWidth(), getHeight());
        // Subtracting the stroke keeps the stroked ring inside the square. Example: a 60x80 view
        // with a 9 px stroke gives minSize 60, radius (60 - 9) / 2 = 25 in integer math, and
        // centre 30.
        int radius = (minSize - strokeWidth) / 2;
        int center = minSize / 2;
        circlePaint.setColor(color);
        // When checked, the circle is filled and stroked in color, then stroked again along the
        // same path in shadowColor to form the dark rim.
        if (isChecked()) {
            circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            circlePaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(center, center, radius, circlePaint);
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setColor(shadowColor);
            canvas.drawCircle(center, center, radius, circlePaint);
        } else {
            circlePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(center, center, radius, circlePaint);
        }
        if (text != null) {
            // The caption baseline sits 18 dp below the square, and textPaint centres it
            // horizontally on the circle.
            int offset = minSize + DisplayUtils.dp2px(getContext(), 18.0F);
            canvas.drawText(text, center, offset, textPaint);
        }
    }
}
