/*
 * Decides where the audio screen should play a video from, then signals the screen. A cached video
 * plays from a fixed file under external storage during temp playback, and from its cache path
 * otherwise. An uncached video uses its id as the path. The screen is then marked ready and
 * message 3 goes to its handler.
 */
package app.video.player;

import android.os.Environment;

import app.video.util.CacheFileManager;

public class DownloadCheckTask implements Runnable
{
    public final AudioPlayerScreen owner;
    public final String            strVideoId;

    public DownloadCheckTask( AudioPlayerScreen owner , String strVideoId )
    {
        this.owner = owner;
        this.strVideoId = strVideoId;
    }

    @Override
    public void run()
    {
        if( CacheFileManager.getInstance().isCached( strVideoId ) )
        {
            AudioPlayerScreen.setCached( owner , true );
            if( AudioPlayerScreen.isTempPlayback( owner ) )
            {
                AudioPlayerScreen.setPlayPath( owner , Environment.getExternalStorageDirectory()
                        + "/.temp/a1b2c3d4e5f6g7h8j9k0x" );
            }
            else
            {
                AudioPlayerScreen.setPlayPath( owner , CacheFileManager.getInstance()
                        .getCachePath( strVideoId ) );
            }
        }
        else
        {
            AudioPlayerScreen.setCached( owner , false );
            AudioPlayerScreen.setPlayPath( owner , strVideoId );
        }

        // Ready and the path are both set before the message is sent, so the handler sees the
        // final values.
        AudioPlayerScreen.setReady( owner , true );
        owner.handler.sendEmptyMessage( 3 );
    }
}
