/*
 * When playback ends, this rewinds the player to the start without restarting it, so the next
 * start plays from the beginning.
 */
package b.f.q.ba.signinfo;

import android.media.MediaPlayer;

import com.elnoren.mobile.sign.ui.StartSignActivity;

public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener{
	 public final StartSignActivity activity;

     public PlayerCompletionListener(StartSignActivity activity){
   	  	    this.activity=activity;
     }
	
	@Override
	public void onCompletion(MediaPlayer player) {
	      player.seekTo(0);
	    }
}
