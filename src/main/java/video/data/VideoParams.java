/*
 * Both interfaces declare no methods, so they only mark the types a render view accepts.
 */
package video.data;

/**
 * The callbacks a video render view takes: the snapshot callback it is created with and the
 * listener of its video parameters.
 */
public class VideoParams {

    public interface SnapshotCallback {
    }

    public interface VideoParamsListener {
    }
}
