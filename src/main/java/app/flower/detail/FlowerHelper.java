package app.flower.detail;

import com.elnoren.mobile.resource.flower.UserFlower;
import java.util.List;
// SKELETON
public class FlowerHelper {

    public interface GroupLoadListener {

        /** The flowers of the requested users are loaded. */
        void onLoadComplete();
    }

    public interface LoadListener {

        void onLoadComplete(List<UserFlower> flowers);
    }
}
