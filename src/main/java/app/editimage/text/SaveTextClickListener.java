/*
 * Saves the typed text when the save button is tapped: the keyboard is hidden, the text is
 * trimmed, and empty text is ignored. With sticker views present, the text becomes a sticker on
 * the editing activity and the panel is hidden. Otherwise the text, color and operation type go
 * back to the calling activity as an OK result, and that activity finishes.
 */
package app.editimage.text;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SaveTextClickListener implements View.OnClickListener {
    public final TextEditFragment textFragment;

    public SaveTextClickListener(TextEditFragment textEditFragment) {
            textFragment = textEditFragment;

    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        TextEditFragment current = textFragment;
        current.hideKeyboard();
        // For example, "  hi  " is saved as "hi", while input made only of spaces trims to empty
        // and stops here.
        String text = TextEditFragment.getInputText(textFragment).getText().toString().trim();

        if (TextUtils.isEmpty(text)) {
            // Each return path calls the exit hook first, so it pairs with the enter hook at the
            // top of the method.
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (TextEditFragment.getStickerViews(textFragment) != null) {

            TextEditFragment owner = textFragment;
            owner.activity.addTextSticker(
                    text, TextEditFragment.getTextColor(owner), TextEditFragment.getOperationType(owner));
            TextEditFragment panel = textFragment;
            panel.activity.panelController.setFragmentVisibility(panel,View.GONE);
            TextEditFragment.getRootView(textFragment).setVisibility(View.GONE);

            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            // Without an editor to attach to, hand the text back to the caller
            Intent intent = new Intent();
            intent.putExtra("text",text);
            intent.putExtra("textcolor",TextEditFragment.getTextColor(textFragment));
            intent.putExtra("operationType",TextEditFragment.getOperationType(textFragment));
            TextEditFragment host = textFragment;
            host.getActivity().setResult(Activity.RESULT_OK, intent);
            host.getActivity().finish();

            NBSActionInstrumentation.onClickEventExit();
            return;
        }
    }
}
