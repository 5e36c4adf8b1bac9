/*
 * Handles the choice made in the add-item popup of the chapter list: the chosen label is compared
 * with the add-unit and add-chapter labels, and the matching CourseChapterFragment action runs for
 * the knowledge item.
 */
package app.course.chapter;

import app.common.util.StringUtils3;

import ui.popup.AlertPopup;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeChoiceDialogListener implements AlertPopup.AlertCallback {
    public final ChapterActionListener actionListener;
    /**
     * Labels are passed in, so matching relies on the popup showing exactly these strings.
     */
    public final String addUnitLabel;
    public final Knowledge knowledge;
    public final String addChapterLabel;

    public KnowledgeChoiceDialogListener(ChapterActionListener actionListener, String addUnitLabel, Knowledge knowledge, String addChapterLabel) {
        this.actionListener = actionListener;
        this.addUnitLabel = addUnitLabel;
        this.knowledge = knowledge;
        this.addChapterLabel = addChapterLabel;
    }

    @Override
    public void onItemSelected(String s) {
        // The add-unit label is checked first, so if both labels were equal the add-unit action
        // would win.
        if (StringUtils3.isEqual(s, addUnitLabel)) {
            CourseChapterFragment.invokeAddUnit(actionListener.fragment, knowledge);
        } else if (StringUtils3.isEqual(s, addChapterLabel)) {
            // A label matching neither string does nothing.
            CourseChapterFragment.invokeAddChapterEditor(actionListener.fragment, this.knowledge);
        }
    }

    /**
     * Cancelling the popup needs no action.
     */
    @Override
    public void onCancel() {
    }
}
