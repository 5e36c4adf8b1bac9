package app.note.detail;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Loader of string lists tied to an attachment uploader.
 */
public class StringListLoader extends a_2<List<String>> {
    public final AttachmentUploader owner;

    public StringListLoader(AttachmentUploader owner) {
        this.owner = owner;
    }
}
