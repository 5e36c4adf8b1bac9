package app.bridge;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.base.mobile.resource.flower.db.PetalDatabase;
import app.platform.mobile.service.api.FlowerDialogApi;

import com.elnoren.mobile.resource.flower.PetalStandardValueItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlowerDialogServiceTest {

    @Test
    public void storedPetalsAreReportedAsLoadedAtOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the kept database may belong to an earlier test's application
        Field instance = PetalDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (int type : new int[]{1, 2}) {
            PetalStandardValueItem item = new PetalStandardValueItem();
            item.setFlowerType(type);
            PetalDatabase.getInstance(context).insert(item);
        }
        final List<String> heard = new ArrayList<>();

        new FlowerDialogService().checkFlowerAndShow(context, new FlowerDialogApi.Callback() {
            @Override
            public void onLoaded(int result) {
                heard.add("loaded " + result);
            }

            @Override
            public void onError() {
                heard.add("error");
            }
        });

        assertEquals("[loaded 1]", heard.toString());
    }
}
