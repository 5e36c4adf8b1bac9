/*
 * Contract between the note layer and the page view that holds it: the caller pushes style, scale
 * and translation, hands over one page's shapes, reports removal, settings and selection of a
 * note, and asks for points converted with toContentX and toContentY.
 */
package lib.base.reader.pdz.note.core;

import android.graphics.RectF;

import app.note.shape.NoteShape;
import app.note.ui2.NoteStyle;

import java.util.List;

/**
 * 笔记容器: the view of a page that holds its notes, takes the page's scale and offset, and maps
 * screen points to page content.
 */
public interface NoteContainer {

    RectF getLimitRectF();

    void setConfig(NoteStyle config);

    void setNoteScale(float scale);

    void setTranslation(float dx, float dy);

    void centerOn(float x, float y);

    void showNotes(int pageIndex, List<NoteShape> shapes);

    void removeNote(NoteShape note);

    void onNoteSetting(NoteShape note);

    void onNoteSelected(NoteShape note);

    void reset();

    void clearSelection();

    float toContentX(float nx);

    float toContentY(float ny);
}
