package app.resource.folder;

// SKELETON
public class FolderMoveTask {

    public interface FolderMoveCallback {
    }

    public static class ConfirmCallback {
    }

    public interface ResourceActionCallback {
    }

    public interface OnMoveListener {
    }
}
