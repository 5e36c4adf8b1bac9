/*
 * Checks that the custom deserializer reads an attachment given as a JSON string holding an
 * object, ignores unknown keys, and returns null for an array.
 */
package app.attachment.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttachmentDeserializerTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Attachment.class, new AttachmentDeserializer())
            .create();

    @Test
    public void readsAnAttachmentKeptAsAJsonString() {
        String inner = "{\"attachmentType\":29,\"att_video\":{\"objectId2\":\"obj-1\"},\"unknownKey\":1}";
        // toJson of a String yields a quoted, escaped string literal, so the deserializer gets a
        // string primitive and must parse its text.
        Attachment attachment = gson.fromJson(gson.toJson(inner), Attachment.class);

        assertEquals(29, attachment.getAttachmentType());
        assertEquals("obj-1", attachment.getAtt_video().getObjectId2());
    }

    @Test
    public void givesNullForAnythingButAnObject() {
        // An array is neither an object nor a string, so the result is null.
        assertNull(gson.fromJson("[1,2]", Attachment.class));
    }
}
