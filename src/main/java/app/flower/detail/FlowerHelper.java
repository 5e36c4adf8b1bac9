package app.flower.detail;

// SKELETON
public class FlowerHelper {

    public interface GroupLoadListener {
    }

    public interface LoadListener {
    }
}
