/*
 * Receiver owned by AudioPlayerService that turns pause and resume broadcasts into calls on its
 * player manager. A pause action pauses only while playing, and with the isStop extra set it also
 * stops the service. A resume action resumes only while paused. Other actions are ignored.
 */
package app.video.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.video.media.broadcast.PlaybackAction;
import com.elnoren.video.player.AudioPlayerService;

public class PlaybackReceiver extends BroadcastReceiver
{
    public final AudioPlayerService service;

    public PlaybackReceiver( AudioPlayerService service )
    {
        this.service = service;
    }

    @Override
    public void onReceive( Context context , Intent data )
    {
        // The intent must carry an action, since a null action would throw at equals.
        String action = data.getAction();
        boolean isStop = data.getBooleanExtra( "isStop" , false );
        if( action.equals( PlaybackAction.ACTION_PAUSE ) )
        {
            if( AudioPlayerService.playerManagerOf( service ).isPlaying() )
                AudioPlayerService.playerManagerOf( service ).pause();
            if( isStop )
            {
                service.stopSelf();
            }
        }
        else if( action.equals( PlaybackAction.ACTION_RESUME )
                && AudioPlayerService.playerManagerOf( service ).isPaused() )
        {
            AudioPlayerService.playerManagerOf( service ).resume();
        }
    }
}
