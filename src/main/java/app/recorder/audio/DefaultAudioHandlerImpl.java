/*
 * Inherits all recording behaviour from AudioHandlerImpl unchanged; the constructor only forwards
 * the service.
 */
package app.recorder.audio;

import com.selnevio.garvotor.service.RecorderService;

public class DefaultAudioHandlerImpl extends AudioHandlerImpl {
    public DefaultAudioHandlerImpl(RecorderService service) {
        super(service);
    }
}
