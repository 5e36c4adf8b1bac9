package chat.text;

import com.elnoren.mobile.chat.bean.VoiceToTextCacheBean;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The texts recognised from voice messages, by message id, and the voices whose conversion is
 * still running.
 */
public class VoiceToTextCache {

    private static final VoiceToTextCache INSTANCE = new VoiceToTextCache();

    private final Map<String, VoiceToTextCacheBean> texts = new ConcurrentHashMap<>();
    private final Set<String> converting = new HashSet<>();

    public static VoiceToTextCache getInstance() {
        return INSTANCE;
    }

    public void put(String msgId, VoiceToTextCacheBean bean) {
        texts.put(msgId, bean);
    }

    public VoiceToTextCacheBean get(String msgId) {
        return texts.get(msgId);
    }

    /** Drops the text kept under the id. */
    public void remove(String id) {
        texts.remove(id);
        removeConverting(id);
    }

    public synchronized void addConverting(String voiceId) {
        converting.add(voiceId);
    }

    public synchronized boolean isConverting(String voiceId) {
        return converting.contains(voiceId);
    }

    /** The conversion of the voice has ended. */
    public synchronized void removeConverting(String voiceId) {
        converting.remove(voiceId);
    }
}
