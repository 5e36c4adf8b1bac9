/*
 * Checks that DataListLoader turns JSON into TDataList pages of the nested Item type, and what
 * loadInBackground answers when the Bundle gives no address.
 */
package com.fanzhou.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.elnoren.mobile.R;
import com.fanzhou.to.TDataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataListLoaderTest {

    /**
     * Element type for the loader's pages; each entry of the JSON list fills name.
     */
    public static class Item {
        public String name;
    }

    @Test
    public void readsAPageAndAnswersAFailureWithoutAddress() {
        DataListLoader<Item> loader = new DataListLoader<>(RuntimeEnvironment.getApplication(), new Bundle(), Item.class, false);

        TDataList<Item> page = loader.parse("{\"result\":1,\"data\":{\"list\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}");
        assertEquals(1, page.getResult());
        assertEquals("b", page.getData().getList().get(1).name);
        // An answer with result but no data still yields non-null data holding an empty list.
        assertTrue(loader.parse("{\"result\":1}").getData().getList().isEmpty());

        // The Bundle is empty, so loading is expected to return result 0 with the app's empty-url
        // message rather than throw.
        TDataList<Item> failed = loader.loadInBackground();
        assertEquals(0, failed.getResult());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.exception_url_is_empty), failed.getErrorMsg());
    }
}
