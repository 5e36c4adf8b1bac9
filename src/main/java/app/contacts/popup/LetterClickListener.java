/*
 * Click handler for letter buttons. It scrolls the owning ContactsPersonList to the letter that
 * the clicked button carries.
 */
package app.contacts.popup;

import android.view.View;

import com.elnoren.study.contacts.widget.ContactsPersonList;
import com.elnoren.study.contacts.widget.LetterRadio;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Listener for letter radio button click events.
 */
@NBSInstrumented
public class LetterClickListener implements View.OnClickListener {
    
    public final ContactsPersonList list;
    
    public LetterClickListener(ContactsPersonList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The cast requires this listener to be attached only to LetterRadio views. Any other view
        // throws ClassCastException here.
        String letter = ((LetterRadio) v).getLetter();
        ContactsPersonList.scrollToLetter(list, letter);
        NBSActionInstrumentation.onClickEventExit();
    }
}
