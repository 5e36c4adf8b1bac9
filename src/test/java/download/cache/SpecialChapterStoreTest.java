/*
 * Round-trips a SpecialForChapterItem through SpecialChapterStore. The item is inserted and looked
 * up by special id with every field intact. It is then deleted by that id, and the lookup comes
 * back empty.
 */
package download.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elnoren.mobile.downloadspecial.bean.SpecialForChapterItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpecialChapterStoreTest {

    @Test
    public void aSubjectDownloadedByChaptersIsFoundByItsIdUntilDeleted() {
        SpecialChapterStore store = new SpecialChapterStore(RuntimeEnvironment.getApplication());
        SpecialForChapterItem item = new SpecialForChapterItem();
        item.setPuid("u1");
        item.setSpecialId("special-7");
        item.setDownloadUrl("http://localhost/special-7.zip");
        item.setChapterCount(3);
        item.setStatus(1);
        store.insert(item);

        List<SpecialForChapterItem> found = store.queryBySpecialId("special-7");
        assertEquals(1, found.size());
        assertEquals("u1", found.get(0).getPuid());
        assertEquals("http://localhost/special-7.zip", found.get(0).getDownloadUrl());
        assertEquals(3, found.get(0).getChapterCount());
        assertEquals(1, found.get(0).getStatus());

        // delete returns the number of rows removed: here the one row inserted above.
        assertEquals(1, store.delete("special-7"));
        assertTrue(store.queryBySpecialId("special-7").isEmpty());
        // An empty special id gives -1, which is not the same as a count of zero rows.
        assertEquals(-1, store.delete(""));
    }
}
