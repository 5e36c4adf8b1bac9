/*
 * Applies a color picked in the selector to the input text at once. It also stores the color in
 * the fragment's textColor, which the save click later passes on with the text.
 */
package app.editimage.text;

import com.elnoren.imageeditlibrary.editimage.view.MainColorSelectorView;

public class ColorChangeListener implements MainColorSelectorView.OnColorSelectListener {
    public final TextEditFragment textFragment;

    public ColorChangeListener(TextEditFragment textEditFragment) {
        textFragment = textEditFragment;
    }

    @Override
    public void onColorChanged(int color) {
        TextEditFragment.getInputText(textFragment).setTextColor(color);

        TextEditFragment.setTextColor(textFragment,color);
    }
}
