// Stand-in for the AMR-NB encoder binding io.kvh.media.amr (native opencore-amr; not served by any registry).
package io.kvh.media.amr;

/**
 * AMR-NB encoder for 8 kHz, 16-bit PCM frames of 160 samples. The codec is native code that is not
 * present here: init fails and encode reports -1 (no bytes written).
 */
public class AmrEncoder {

    public enum Mode { MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122, MRDTX }

    private static boolean initialized;

    public static void init(int dtx) {
        initialized = false;
    }

    /** Encodes one frame into out; the number of bytes written, or -1 when no encoder is present. */
    public static int encode(int mode, short[] in, byte[] out) {
        return initialized ? 0 : -1;
    }

    public static void exit() {
        initialized = false;
    }
}
