/*
 * Declares the callback that draws a single page mark onto a view's canvas.
 */
package app.reader.epub.mark;

import android.graphics.Canvas;
import android.view.View;

import com.elnoren.reader.epub.mark.PageMark;

public interface MarkDrawer {

    void drawMark(View v, Canvas c, PageMark mark);
}
