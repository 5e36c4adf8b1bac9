/*
 * Saves apps through the MyAndFriendsDataLoader singleton and checks loading by owner, cataid and
 * folder id. Only u1's two apps in folder -1 may come back, sorted by ascending order. Saving key
 * b a second time must update that row instead of adding one.
 */
package app.resource.cache.db;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.resource.Resource;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAndFriendsDataLoaderTest {

    private static Resource app(String owner, String key, long cfid, int order, String content) {
        Resource resource = new Resource();
        resource.setOwner(owner);
        resource.setCataid("100000009");
        resource.setKey(key);
        resource.setCfid(cfid);
        resource.setOrder(order);
        resource.setContent(content);
        return resource;
    }

    @Test
    public void savedAppsOfTheRootFolderComeBackByOrderAndASecondSaveUpdates() {
        MyAndFriendsDataLoader loader = MyAndFriendsDataLoader.getInstance(RuntimeEnvironment.getApplication());
        loader.saveResource(app("u1", "b", -1L, 2, "{\"name\":\"b\"}"));
        loader.saveResource(app("u1", "a", -1L, 1, "{\"name\":\"a\"}"));
        loader.saveResource(app("u1", "c", 7L, 0, "{\"name\":\"c\"}"));
        loader.saveResource(app("u2", "d", -1L, 0, "{\"name\":\"d\"}"));
        // A second save of u1's b, with order 3 and new content. Since a has order 1, a comes
        // first either way, and b's content must show the update.
        loader.saveResource(app("u1", "b", -1L, 3, "{\"name\":\"b2\"}"));

        // The folder is passed as the string "-1", matching the cfid -1L saved above. That leaves
        // out c, in folder 7, and u2's d.
        List<Resource> list = loader.loadResources("u1", "100000009", "-1");

        assertEquals(2, list.size());
        assertEquals("a", list.get(0).getKey());
        assertEquals("b", list.get(1).getKey());
        assertEquals("{\"name\":\"b2\"}", list.get(1).getContent());
    }
}
