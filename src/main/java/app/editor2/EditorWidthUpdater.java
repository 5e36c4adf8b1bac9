/*
 * Limits the value read from getPageIndex to a density-scaled range and passes it to the toolbar's
 * setPanelHeight.
 */
package app.editor2;

import app.cover.core.util.DensityUtil;

/**
 * Clamps the editor width between 213dp and 310dp and passes it to the toolbar.
 */
public class EditorWidthUpdater implements Runnable {

    private final EditorFragment editor;

    public EditorWidthUpdater(EditorFragment editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        int min = DensityUtil.dpToPx(editor.getContext(), 213);
        int max = DensityUtil.dpToPx(editor.getContext(), 310);
        int width = EditorFragment.getPageIndex(editor);

        // At density 2 the range is 426 to 620 px, so 300 becomes 426 and 700 becomes 620.
        if (width < min) {
            width = min;
        } else {
            if (width > max) {
                width = max;
            }
        }

        EditorFragment.getToolbarFragment(editor).setPanelHeight(width);
    }

}
