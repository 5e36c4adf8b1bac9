// Stand-in for Luban image compression (top.zibin.luban; not served by any registry): OnCompressListener.
package top.zibin.luban;

import java.io.File;

/** Told how a compression goes. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
