/*
 * Checks that MissionStatusTask still returns a bean when its request fails. doInBackground gives
 * a bean carrying the network-error message, and onPostExecute hands that same bean to the
 * listener. Both phases are called directly on the test thread instead of through execute.
 */
package app.chat.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.elnoren.mobile.chat.bean.MissionStatusBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionStatusTaskTest {

    @Test
    public void anUnreachableServerStillGivesTheCallerABeanWithTheNetworkError() {
        MissionStatusTask task = new MissionStatusTask();
        final MissionStatusBean[] delivered = new MissionStatusBean[1];
        // Only onStatusLoaded records anything, into a one-element array the anonymous class can
        // write to.
        task.setListener(new MissionStatusTask.MissionStatusCallback() {
            @Override
            public void onPreExecute() {
            }

            @Override
            public void onStatusLoaded(MissionStatusBean bean) {
                delivered[0] = bean;
            }
        });

        // the servers are not reachable here, so the request fails as it would offline
        MissionStatusBean result = task.doInBackground("group1", "p1", "name", "10");
        assertNotNull(result);
        // The bean carries the task's fixed network-error message rather than a status.
        assertEquals("访问网络出错", result.getMessage());

        task.onPostExecute(result);
        // assertSame shows the bean is passed on as the same instance, not rebuilt.
        assertSame(result, delivered[0]);
    }
}
