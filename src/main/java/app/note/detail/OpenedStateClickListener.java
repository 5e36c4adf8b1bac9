/*
 * Click handler that branches on the editor fragment's notebook. With no notebook, or an opened
 * state of 0, it disables the title-bar button and, if an editor view exists, passes 1 to its
 * toolbar action check. Any other state runs the bind-phone check, passing an AttachmentCallback
 * built around this listener.
 */
package app.note.detail;

import android.view.View;

import app.account.verify.BindPhoneHelper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OpenedStateClickListener implements View.OnClickListener {
    public final NoteEditorFragment fragment;

    public OpenedStateClickListener(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (NoteEditorFragment.getNoteBook(fragment) == null || NoteEditorFragment.getNoteBook(fragment).getOpenedState() == 0) {
            NoteEditorFragment.getTitleBar(fragment).button.setClickable(false);
            if (NoteEditorFragment.getEditorView(fragment) != null) {
                NoteEditorFragment.getEditorView(fragment).handleToolbarActionCheck(1);
            }
        } else {
            BindPhoneHelper phoneHelper = new BindPhoneHelper();
            phoneHelper.checkMustBindPhone(fragment.getContext(), fragment.getActivity(), new AttachmentCallback(this));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
