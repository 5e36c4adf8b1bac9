/*
 * Text watcher whose only work is in afterTextChanged, where it asks CreateSubjectNoteFragment to
 * refresh its submit button.
 */
package app.note.detail;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the title field: each change refreshes the submit button, which is enabled only while
 * the title is not empty.
 */
public class TitleTextWatcher implements TextWatcher {
    public final CreateSubjectNoteFragment fragment;

    public TitleTextWatcher(CreateSubjectNoteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the field's text has changed, so the fragment reads the new title; the two
        // earlier hooks stay empty because the state is only read once the edit is done.
        CreateSubjectNoteFragment.refreshSubmitButton(fragment);
    }
}
