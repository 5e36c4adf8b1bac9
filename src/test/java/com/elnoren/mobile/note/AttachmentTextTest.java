/*
 * Parses a Note and a NoticeInfo with Gson from JSON in which the attachment fields are strings
 * holding JSON, and checks that the getters return the attachments described in that text. Note
 * carries a list and a single temp attachment; NoticeInfo carries a list.
 */
package com.elnoren.mobile.note;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.notify.NoticeInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A note or notice read from the server's json shows the attachments that came as text. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTextTest {

    @Test
    public void attachmentsSentAsTextAreReadWhenAsked() {
        // After Java and JSON unescaping, attachments is the text of an array with one type-26
        // object, and tempAttachment_str is the text of a single type-26 object.
        Note note = new Gson().fromJson("{\"attachments\":\"[{\\\"attachmentType\\\":26}]\","
                + "\"tempAttachment_str\":\"{\\\"attachmentType\\\":26}\"}", Note.class);
        // The list and the temp attachment are read out of their text through the getters.
        assertEquals(1, note.getAttachment().size());
        assertEquals(26, note.getAttachment().get(0).getAttachmentType());
        assertEquals(26, note.getTempAttachment().getAttachmentType());

        // The notice's attachment string holds two objects, and the second has type 2.
        NoticeInfo notice = new Gson().fromJson("{\"attachment\":\"[{\\\"attachmentType\\\":1},{\\\"attachmentType\\\":2}]\"}",
                NoticeInfo.class);
        assertEquals(2, notice.getList_attachment().size());
        assertEquals(2, notice.getList_attachment().get(1).getAttachmentType());
    }
}
