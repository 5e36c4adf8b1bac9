/*
 * Progress listener holding a DalneTiaSaver; its onProgress ignores every update.
 */
package app.dalnetia;

import app.dalnetia.upload.ProgressListener;

public class ProgressHolder implements ProgressListener
{
    public ProgressHolder(DalneTiaSaver saver)
    {
        data = saver;
    }

    @Override
    public void onProgress(long current, long total, boolean done) {

    }

    public final DalneTiaSaver data;
}
