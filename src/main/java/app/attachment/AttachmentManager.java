package app.attachment;

import com.elnoren.mobile.attachment.UploadAttachment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dalnetia.UploadListener;

/**
 * The recorder's and editor's way to other modules: recorded files go to the cloud disk, picked
 * attachments to the upload queue, and the live class and voice call in progress are asked
 * whether they hold the microphone. The modules register their services at start.
 */
public class AttachmentManager {

    private static final AttachmentManager INSTANCE = new AttachmentManager();

    public static final List<Object> services = new ArrayList<>();

    public static AttachmentManager getInstance() {
        return INSTANCE;
    }

    public static synchronized void register(Object service) {
        services.add(service);
    }

    /** The last registered service of the given type, or null when none is. */
    public static synchronized <T> T get(Class<T> type) {
        for (int i = services.size() - 1; i >= 0; i--) {
            Object service = services.get(i);
            if (type.isInstance(service)) {
                return type.cast(service);
            }
        }
        return null;
    }

    /** Puts each file on the cloud disk, one after another; the listener hears every upload. */
    public void upload(List<String> paths, UploadListener listener) {
        for (String path : paths) {
            app.api.urls.attachment.AttachmentManager.getInstance().upload(new File(path), listener);
        }
    }

    /** Takes an attachment into the upload queue. */
    public interface AttachmentHandler {
        void insert(UploadAttachment attachment);
    }

    /** Whether something (a live class, a voice call) is going on now. */
    public interface ActiveState {
        boolean isActive();
    }

    public interface LiveState extends ActiveState {
    }

    public interface CallState extends ActiveState {
    }

    public static AttachmentHandler getAttachmentHandler() {
        return get(AttachmentHandler.class);
    }

    public static LiveState getLiveState() {
        return get(LiveState.class);
    }

    public static CallState getCallState() {
        return get(CallState.class);
    }
}
