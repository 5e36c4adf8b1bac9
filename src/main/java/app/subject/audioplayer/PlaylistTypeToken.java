/*
 * Captures the generic type List<SubjectAudioProfile> so Gson can parse playlist JSON arrays.
 */
package app.subject.audioplayer;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.subject.audioplayer.SubjectAudioProfile;

import java.util.List;

public class PlaylistTypeToken extends TypeToken<List<SubjectAudioProfile>> {
}
