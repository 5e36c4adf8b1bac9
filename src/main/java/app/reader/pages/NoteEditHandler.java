/*
 * Reacts to colour picks in the note panel by changing the annotation style held in the activity's
 * view model. A colour of -1 cancels: the note editor is cancelled, the current page is rebound
 * with the cancel payload so its selection is cleared, and the panel is hidden. Any other value
 * marks the style selected with that colour, plus a fixed fill colour and a stroke width of 5.
 */
package app.reader.pages;

import app.note.ui2.NoteStyle;
import com.elnoren.reader.pdz.PdgActivity;
import com.elnoren.reader.pdz.note.widget.NotePanelView;

public class NoteEditHandler implements NotePanelView.NotePanelListener {

    public final PdgActivity activity;

    public NoteEditHandler(PdgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(int color) {
        NoteStyle style = PdgActivity.getViewModel(activity).getAnnotationStore();
        if (color == -1) {
            // 取消笔记编辑
            PdgActivity.getNoteEditor(activity).cancel();
            style.setSelected(false);
            // 清除选中笔记背景
            PdgActivity.getPageAdapter(activity).notifyItemChanged(
                    PdgActivity.getViewModel(activity).getBook().getCurrentPosition(),
                    BookPageAdapter.PAYLOAD_CANCEL_NOTE_EDIT);
            // 隐藏笔记编辑面板
            PdgActivity.hideNotePanel(activity);
        } else {
            // 变更笔记风格
            style.setSelected(true);
            style.colorValue = color;
            style.fillColor = 0x800000FF;
            style.strokeWidth = 5;
        }
    }
}
