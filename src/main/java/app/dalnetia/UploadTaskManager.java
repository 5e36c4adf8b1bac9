/*
 * Lazily created singleton that holds two maps keyed by Attachment: one to an
 * AvatarPanelCloseListener and one to its ProgressCallback. Every caller of getInstance shares the
 * same maps.
 */
package app.dalnetia;

import com.elnoren.mobile.attachment.Attachment;

import java.util.HashMap;
import java.util.Map;

public class UploadTaskManager {

    /**
     * HashMap keys use Attachment's equals and hashCode, so two attachments that compare equal
     * share one entry.
     */
    public Map<Attachment, AvatarPanelCloseListener> tasks = new HashMap<>();

    public Map<Attachment, AvatarPanelCloseListener.ProgressCallback> listeners = new HashMap<>();

    public static UploadTaskManager instance;

    public static UploadTaskManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock ensures that threads racing past the first
            // check create only one instance.
            synchronized (UploadTaskManager.class) {
                if (instance == null) {
                    instance = new UploadTaskManager();
                }
            }
        }
        return instance;
    }

    public void reset() {

    }

}
