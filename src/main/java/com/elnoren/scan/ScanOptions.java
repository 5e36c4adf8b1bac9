/*
 * Holds the scan screen's flags and carries them across an Android Parcel, so they can travel
 * inside an Intent or Bundle. Callers fill a Builder, and its build() copies every flag into a
 * fresh instance. The scan screen then reads the flags through the getters, and the album flag is
 * combined with its veto flag when read. The Parcel constructor and writeToParcel handle the six
 * flags one byte each, in the same order.
 */
package com.elnoren.scan;

import android.os.Parcel;
import android.os.Parcelable;

import app.scan.listeners.ScanOptionsCreator;

/**
 * Options of the QR code scan screen: whether the album and manual input are offered, whether
 * one code ends the scan, and whether scanning starts enabled. Built with Builder.
 */
public class ScanOptions implements Parcelable {

    public static final Parcelable.Creator<ScanOptions> CREATOR = new ScanOptionsCreator();

    /**
     * Album and enabled start true and the other flags false, so build() keeps these values for
     * any flag the caller never sets.
     */
    private boolean showAlbum = true;
    private boolean albumUnable;
    private boolean inputUnable;
    private boolean singleScan;
    private boolean enabled = true;
    private boolean beepEnabled;

    public ScanOptions() {
    }

    public ScanOptions(Parcel in) {
        // Reads the six flags in exactly the order writeToParcel writes them, and any non-zero
        // byte counts as true. A new flag must go at the same position in both methods.
        showAlbum = in.readByte() != 0;
        albumUnable = in.readByte() != 0;
        inputUnable = in.readByte() != 0;
        singleScan = in.readByte() != 0;
        enabled = in.readByte() != 0;
        beepEnabled = in.readByte() != 0;
    }

    public boolean isShowAlbum() {
        // The album shows only when it is asked for and not vetoed. For example, showAlbum true
        // with albumUnable true gives false, so albumUnable overrides setShowAlbum.
        return showAlbum && !albumUnable;
    }

    public boolean isInputUnable() {
        return inputUnable;
    }

    public boolean isSingleScan() {
        return singleScan;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether a beep sounds when a code is read. */
    public boolean isBeepEnabled() {
        return beepEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showAlbum ? 1 : 0));
        dest.writeByte((byte) (albumUnable ? 1 : 0));
        dest.writeByte((byte) (inputUnable ? 1 : 0));
        dest.writeByte((byte) (singleScan ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (beepEnabled ? 1 : 0));
    }

    /** Collects the options; build() makes them. */
    public static class Builder {
        /**
         * Scratch instance that the setters change. build() hands out a copy, so later setter
         * calls on the same Builder leave options that were already built unchanged.
         */
        private final ScanOptions options = new ScanOptions();

        public Builder setShowAlbum(boolean showAlbum) {
            options.showAlbum = showAlbum;
            return this;
        }

        public Builder setAlbumUnable(boolean albumUnable) {
            options.albumUnable = albumUnable;
            return this;
        }

        public Builder setInputUnable(boolean inputUnable) {
            options.inputUnable = inputUnable;
            return this;
        }

        public Builder setSingleScan(boolean singleScan) {
            options.singleScan = singleScan;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            options.enabled = enabled;
            return this;
        }

        public Builder setBeepEnabled(boolean beepEnabled) {
            options.beepEnabled = beepEnabled;
            return this;
        }

        public ScanOptions build() {
            ScanOptions built = new ScanOptions();
            built.showAlbum = options.showAlbum;
            built.albumUnable = options.albumUnable;
            built.inputUnable = options.inputUnable;
            built.singleScan = options.singleScan;
            built.enabled = options.enabled;
            built.beepEnabled = options.beepEnabled;
            return built;
        }
    }
}
