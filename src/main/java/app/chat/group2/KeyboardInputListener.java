/*
 * Connects an on-screen number keyboard to the face-to-face code input. Each key appends a digit,
 * and the activity's code-complete step runs when appendDigit returns true. Delete removes a
 * digit.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.ui.FaceToFaceCreateGroupActivity;
import com.elnoren.mobile.notify.widget.KeyboardView;

public class KeyboardInputListener implements KeyboardView.KeyboardListener
{
    public final FaceToFaceCreateGroupActivity activity;

    public KeyboardInputListener(FaceToFaceCreateGroupActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onInput(String number)
    {
        if (FaceToFaceCreateGroupActivity.getCodeInputView(activity).appendDigit(number))
        {
            FaceToFaceCreateGroupActivity.onCodeComplete(activity);
        }
    }

    @Override
    public void onDelete()
    {
        FaceToFaceCreateGroupActivity.getCodeInputView(activity).deleteDigit();
    }
}
