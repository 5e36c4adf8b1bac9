/*
 * Inflates a text box, places an expression panel below it, and wires the panel's callback back to
 * this fragment so picked items land in the box.
 */
package app.group.listener2;

import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.chat.group2.ExpressionFragment;
import app.search.BaseFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;

/**
 * A text box with the smiley panel under it: a smiley picked in the panel (SmileSelectListener) goes
 * in at the cursor, the panel's delete key takes back one character or smiley.
 */
public class SmileInputFragment extends BaseFragment {

    public EditText inputView;

    /**
     * This static entry point lets the selection listener reach the private insert method.
     */
    public static void insertSmile(SmileInputFragment fragment, SmileUtils.SmileItem item) {
        fragment.insertSmile(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smile_input, container, false);
        inputView = (EditText) view.findViewById(R.id.etSmileInput);
        ExpressionFragment panel = new ExpressionFragment();
        panel.setCallback(new SmileSelectListener(this));
        // Using replace keeps only one panel in the container; the commit is allowed even after
        // state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.flSmilePanel, panel).commitAllowingStateLoss();
        return view;
    }

    private void insertSmile(SmileUtils.SmileItem item) {
        // The delete item becomes a simulated delete key press, so the box removes whatever lies
        // before the cursor, as a keyboard would.
        if ("[del]".equals(item.key)) {
            inputView.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return;
        }
        int index = inputView.getSelectionStart();
        Editable text = inputView.getEditableText();
        // A cursor inside the text inserts there; a cursor at the end, or -1 when there is no
        // selection, falls through to append.
        if (index >= 0 && index < text.length()) {
            text.insert(index, SmileUtils.getSmiledText(getActivity(), item));
        } else {
            text.append(SmileUtils.getSmiledText(getActivity(), item));
        }
    }
}
