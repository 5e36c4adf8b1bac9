/*
 * Draws one day cell of a calendar page: a circle behind selected days and today, optional scheme
 * marks, and the day number with its lunar text below it. The base view calls the three draw
 * hooks. The selection and text hooks center their drawing on x and y, while the scheme hook
 * offsets from x and y by fractions of the cell size. Text and dot paints come from PaintFactory's
 * shared Paint, while circle paints are built fresh by createPaint.
 */
package widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.elnoren.mobile.wifi.calendarview.BaseCalendarView;
import com.elnoren.mobile.wifi.calendarview.CalendarModel;

public final class DayCalendarView extends BaseCalendarView {


    /**
     * Radius of the scheme dot in pixels, equal to 2.5 density-independent pixels; for example,
     * 7.5 at a density of 3.
     */
    public float dotRadius;

    public DayCalendarView(Context context) {
        super(context);
        double density = getResources().getDisplayMetrics().density;
        //日历点墨点大小
        dotRadius = (float) (density * 2.5);
    }


    //选中的点或者圈
    @Override
    public void onDrawSelected(Canvas canvas, CalendarModel calendar, int w, int h, int x, int y) {
        // Today always gets a circle: filled when selected and a 2-pixel outline otherwise. Other
        // days get a filled circle only when selected. The radius is 0.38 of the shorter side, for
        // example 38 for a 100×120 cell.
        if (calendar.isToady()) {
            if (calendar.isSelect()) {
                canvas.drawCircle(x, y, Math.min(w, h) * 0.38f, createPaint(PaintFactory.colorBlue, true));
            } else {
                canvas.drawCircle(x, y, Math.min(w, h) * 0.38f, createPaint(PaintFactory.colorBlue, false));
            }
        } else {
            if (calendar.isSelect()) {
                canvas.drawCircle(x, y, Math.min(w, h) * 0.38f, createPaint(PaintFactory.colorBlue, true));
            }
        }
    }

    //小点点或者文字
    @Override
    public void onDrawScheme(Canvas canvas, CalendarModel calendar, int x, int y, int w, int h) {
        // Unlike the other hooks, the parameters here come in the order x, y, w, h. Nothing is
        // drawn when there is no scheme model.
        CalendarModel.SchemeModel model = calendar.getSchemeModel();
        if (model == null) {
            return;
        }
        if (model.isSignSymbol()) {
            Paint mPointPaint = PaintFactory.fillPaint(model.getSignSymbolColor());
            // The dot is centered horizontally and placed near the bottom edge, 95% of the way
            // down the cell.
            canvas.drawCircle(x + w * 0.5f, y + h * 0.95f, dotRadius, mPointPaint);
        }
        if (model.isSignText()) {
            Paint signPaint = PaintFactory.fillPaintWithSize(PaintFactory.colorBlue, 24);
            signPaint.setFakeBoldText(true);
            // The bold size-24 sign text goes in the upper right, at 82% across and 18% down, then
            // is pushed lower by 30% of its line height.
            float vOff = (signPaint.getFontMetrics().bottom - signPaint.getFontMetrics().top) * 0.3f;
            canvas.drawText(model.getSignText(), x + w * 0.82f, y + h * 0.18f + vOff, signPaint);
        }

    }

    //日期和农历
    @Override
    public void onDrawText(Canvas canvas, CalendarModel calendar, int w, int h, int x, int y) {
        int color = 0;
        // Selected days are white so they show on the filled circle, and an unselected today keeps
        // the normal text color. Otherwise, future days and days outside the current month are
        // gray, and the rest use the text color.
        if (calendar.isToady()) {
            color = calendar.isSelect() ? PaintFactory.colorWhite : PaintFactory.colorText;
        } else {
            if (calendar.isSelect()) {
                color = PaintFactory.colorWhite;
            } else {
                if (calendar.isFuture()) {
                    color = PaintFactory.colorGray;
                } else {
                    color = calendar.isCurMonth() ? PaintFactory.colorText : PaintFactory.colorGray;
                }
            }
        }
        Paint textPaint = PaintFactory.fillPaintWithSize(color, 35);
        // The day number is raised by 8% of its line height. The lunar text is smaller, partly
        // transparent with alpha 155, and sits 0.9 of its own line height below the center.
        float vOff = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 0.08f;
        canvas.drawText(String.valueOf(calendar.getDay()), x, y - vOff, textPaint);
        // Reassigning here matters because fillPaintWithSize returns the same shared Paint, now
        // reconfigured.
        textPaint = PaintFactory.fillPaintWithSize(color, 22);
        textPaint.setAlpha(155);
        vOff = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) * 0.9f;
        String lunar = calendar.getLunar();
        canvas.drawText(lunar, x, y + vOff, textPaint);
    }

    /**
     * Builds a new Paint on each call, so circle paints are separate from the one PaintFactory
     * shares.
     */
    private Paint createPaint(int color, boolean isFill) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFakeBoldText(false);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(0);
        if (isFill) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
        }
        return paint;
    }
}
