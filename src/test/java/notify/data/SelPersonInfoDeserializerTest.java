/*
 * Registers SelPersonInfoDeserializer with Gson and checks that it fills the person and group
 * lists. It also turns each selDataInfo entry into a SelReceiverInfo whose object class depends on
 * its type field.
 */
package notify.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelPersonInfoDeserializerTest {

    @Test
    public void readsTheListsAndTheReceiversByTheirType() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(SelPersonInfo.class, new SelPersonInfoDeserializer())
                .create();
        // Two people and one group, no dept list, and three selected receivers: type 1 is a
        // person, type 2 a group, and type 9 is unknown.
        String json = "{\"list_person\":[{\"uid\":\"7\",\"name\":\"Li\"},{\"uid\":\"8\",\"name\":\"Wang\"}],"
                + "\"list_group\":[{\"id\":\"g9\",\"name\":\"Readers\"}],"
                + "\"selDataInfo\":[{\"type\":1,\"obj\":{\"uid\":\"7\",\"name\":\"Li\"}},"
                + "{\"type\":2,\"obj\":{\"id\":\"g9\",\"name\":\"Readers\"}},{\"type\":9,\"obj\":{}}]}";

        SelPersonInfo info = gson.fromJson(json, SelPersonInfo.class);

        assertEquals(2, info.list_person.size());
        assertEquals("Wang", info.list_person.get(1).getName());
        assertEquals("g9", info.list_group.get(0).getId());
        // list_dept is missing from the JSON but still comes back as an empty list rather than
        // null.
        assertEquals(0, info.list_dept.size());
        assertEquals(3, info.getSelDataInfo().size());
        SelReceiverInfo person = info.getSelDataInfo().get(0);
        assertEquals(1, person.getType());
        // Type 1 becomes a ContactPersonInfo and type 2 a Group, so each cast matches its type.
        assertEquals("7", ((ContactPersonInfo) person.getObj()).getUid());
        assertTrue(info.getSelDataInfo().get(1).getObj() instanceof Group);
        // an unknown type keeps its type but gets no object
        assertEquals(9, info.getSelDataInfo().get(2).getType());
        assertEquals(null, info.getSelDataInfo().get(2).getObj());
    }
}
