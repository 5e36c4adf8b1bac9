/*
 * Holds the shared state of a call (context, audio manager, ringtone player, state, ids, direction
 * and hands-free flag) and drives the AudioManager for each stage. startOutgoingCall puts the
 * audio in communication mode on the earpiece, enableHandsFree and disableHandsFree switch the
 * speaker while the call runs, and releaseAudioResources ends the call by freeing the ringtone and
 * returning the audio to normal mode. The fields are public, so subclasses and callers read and
 * set them directly.
 */
package com.elnoren.mobile.chat.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.hyphenate.chat.EMCallStateChangeListener;

/**
 * Base of the call managers: the call's audio and ringtone, who the call is with and in which
 * direction, the call's state, and the hands-free switch.
 */
public class CallManager {

    /** The states a call goes through, and the ways it can end. */
    public enum CallingState {
        CONNECTING, CONNECTED, IN_CALL, DISCONNNECTED, CANCED, REFUESD, BEREFUESD, BUSY, OFFLINE,
        NORESPONSE, TIMEOUT, ERROR, FINISH
    }

    public Context context;
    public AudioManager audioManager;
    public MediaPlayer ringtonePlayer;
    public CallingState callingState;
    public EMCallStateChangeListener callStateListener;
    public String callId;
    // The user the call is with.
    public String contactId;
    public boolean incoming;
    public boolean handsFree;

    public CallManager(Context context) {
        // The application context is kept when there is one, so the manager does not hold on to an
        // Activity; the audio service is then read from that context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Puts the audio in call mode, on the earpiece, as a call in either direction starts. */
    public void startOutgoingCall() {
        callingState = CallingState.CONNECTING;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        handsFree = false;
    }

    /** Whether the call has reached the other side (ringing there or talking). */
    public boolean isConnected() {
        return callingState == CallingState.CONNECTED || callingState == CallingState.IN_CALL;
    }

    public void enableHandsFree() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        handsFree = true;
    }

    public void disableHandsFree() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        handsFree = false;
    }

    /** Stops and frees the ringtone and gives the audio back to normal use. */
    public void releaseAudioResources() {
        if (ringtonePlayer != null) {
            // stop is called only on a playing player, release follows in both cases, and the
            // field is nulled so a second call skips this block.
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        // The speaker, microphone mute and mode are reset even when there was no ringtone, so
        // every ended call leaves the speaker off, the microphone on and the mode normal.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        handsFree = false;
    }
}
