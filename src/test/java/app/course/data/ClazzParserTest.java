/*
 * Feeds ClazzParser.parseBody a JSON body whose data array holds one class with a nested course
 * list. It checks that the class fields come back and that the first nested course becomes
 * clazz.course.
 */
package app.course.data;

import static org.junit.Assert.assertEquals;

import com.elnoren.misavio.common.model.Clazz;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClazzParserTest {

    @Test
    public void readsTheFirstClassAndItsCourseFromTheBody() throws Exception {
        // The course is itself wrapped in a data array, and the assertions on k9 show that the
        // parser takes its first element.
        String json = "{\"data\":[{\"id\":\"c1\",\"chatid\":\"chat1\",\"bbsid\":\"b1\",\"name\":\"Class One\","
                + "\"course\":{\"data\":[{\"id\":\"k9\",\"imageurl\":\"http://localhost/k9.png\",\"name\":\"Course Nine\"}]}}]}";
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), json);

        Clazz clazz = new ClazzParser().parseBody(body);

        assertEquals("c1", clazz.id);
        assertEquals("chat1", clazz.chatid);
        assertEquals("Class One", clazz.name);
        assertEquals("k9", clazz.course.id);
        assertEquals("Course Nine", clazz.course.name);
    }
}
