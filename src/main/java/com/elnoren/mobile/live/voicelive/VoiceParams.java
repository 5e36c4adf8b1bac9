/*
 * Holds one voice live (room ids, push and play addresses, status, kind and class features) and
 * moves it between Android components as a Parcelable. There are no setters, so values arrive
 * through the parcel constructor or by filling the fields by name. The nested FunConfig travels
 * inside the same parcel, written last. getFunConfig turns that nested object back into JSON text
 * with the shared Gson instance, while getFunConfigs hands out the object itself.
 */
package com.elnoren.mobile.live.voicelive;

import android.os.Parcel;
import android.os.Parcelable;

import app.live.voice.FunConfigCreator;
import app.live.voice.VoiceParamsCreator;

import ui.popup.GsonHelper;

/**
 * A voice live as the web page hands it over (JSON): the room (liveId, streamName, vdoid), where
 * to push the voice or what to play, its status ("1" on air, "0" closed), the kind (audioLiveType
 * 1 a voice live, 2 an audio to play) and the class features it belongs to.
 */
public class VoiceParams implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor, so that constructor's read order is the
     * format.
     */
    public static final Parcelable.Creator<VoiceParams> CREATOR = new VoiceParamsCreator();

    private String liveId;
    private String streamName;
    private String vdoid;
    private String pushUrl;
    private String playUrl;
    private String mp4Url;
    private String status;
    private int audioLiveType;
    private FunConfig funConfigs;

    public VoiceParams() {
    }

    /**
     * Reads seven strings, one int and then FunConfig, exactly as writeToParcel writes them;
     * inserting a field means adding it at the same position on both sides.
     */
    public VoiceParams(Parcel in) {
        liveId = in.readString();
        streamName = in.readString();
        vdoid = in.readString();
        pushUrl = in.readString();
        playUrl = in.readString();
        mp4Url = in.readString();
        status = in.readString();
        audioLiveType = in.readInt();
        // FunConfig's own class loader is given so the nested Parcelable can be found; a null
        // written for a live without class features reads back as null.
        funConfigs = in.readParcelable(FunConfig.class.getClassLoader());
    }

    public String getLiveId() {
        return liveId;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getVdoid() {
        return vdoid;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getMp4Url() {
        return mp4Url;
    }

    public String getStatus() {
        return status;
    }

    public int getAudioLiveType() {
        return audioLiveType;
    }

    /** The class features as JSON text, as a class option log keeps them; null without them. */
    public String getFunConfig() {
        // Gson writes the instance fields by name and skips the static CREATOR; for example
        // iclassuid "c1" with funTag 1 becomes {"iclassuid":"c1","funTag":1}.
        return funConfigs == null ? null : GsonHelper.getGson().toJson(funConfigs);
    }

    public FunConfig getFunConfigs() {
        // Returns the held object, so a caller changing it changes this VoiceParams too.
        return funConfigs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel format shared with the Parcel constructor: liveId, streamName,
        // vdoid, pushUrl, playUrl, mp4Url, status, audioLiveType, funConfigs.
        dest.writeString(liveId);
        dest.writeString(streamName);
        dest.writeString(vdoid);
        dest.writeString(pushUrl);
        dest.writeString(playUrl);
        dest.writeString(mp4Url);
        dest.writeString(status);
        dest.writeInt(audioLiveType);
        // flags are passed on so the nested object is written under the same conditions as its
        // parent.
        dest.writeParcelable(funConfigs, flags);
    }

    /** The class the voice live belongs to (iclassuid); funTag 1 keeps its resources in step. */
    public static class FunConfig implements Parcelable {

        /**
         * Rebuilds FunConfig through its Parcel constructor, reading iclassuid before funTag.
         */
        public static final Parcelable.Creator<FunConfig> CREATOR = new FunConfigCreator();

        private String iclassuid;
        private int funTag;

        public FunConfig() {
        }

        /**
         * Read order must match writeToParcel below: the string first, then the int.
         */
        public FunConfig(Parcel in) {
            iclassuid = in.readString();
            funTag = in.readInt();
        }

        public String getIclassuid() {
            return iclassuid;
        }

        public int getFunTag() {
            return funTag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(iclassuid);
            dest.writeInt(funTag);
        }
    }
}
