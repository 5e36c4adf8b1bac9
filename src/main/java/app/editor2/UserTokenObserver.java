/*
 * Waits for a user token request to finish, then starts the attachment upload on the editor with
 * whatever token it got. That is the token string on success with data, and null on success
 * without data or on error.
 */
package app.editor2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.UserToken;

import java.util.ArrayList;

public class UserTokenObserver implements Observer<Resource2<UserToken>> {
    public final EditorFragment editor;
    public final ArrayList attachments;

    public UserTokenObserver(EditorFragment editor, ArrayList arrayList) {
        this.editor = editor;
        this.attachments = arrayList;
    }

    @Override
    public void onChanged(@Nullable Resource2<UserToken> resource) {
        // Loading states are ignored. A resource that is neither loading, successful nor an error
        // also triggers nothing.
        if (!resource.isLoading()) {
            if (resource.isSuccess()) {
                UserToken token = resource.data;
                if (token != null) {
                    EditorFragment.uploadAttachmentList(editor, attachments, token.get_token());
                } else {
                    EditorFragment.uploadAttachmentList(editor, attachments, null);
                }
            } else if (resource.isError()) {
                EditorFragment.uploadAttachmentList(editor, attachments, null);
            }
        }
    }
}
