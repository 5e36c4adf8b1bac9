/*
 * Camera options passed as a Parcelable. JCameraConfigBuilder gathers the options into a private
 * working instance, and build() copies them into a fresh one. The resulting config is read through
 * getters. It round-trips through a parcel in a fixed field order, with the optional crop settings
 * nested as their own Parcelable.
 */
package com.elnoren.mobile.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Options of the camera screen: capture mode and features, how many pictures may be taken,
 * whether the gallery is offered, a warning shown instead of capturing, the output folder and
 * the crop settings. Built with JCameraConfigBuilder and passed in the intent.
 */
public class JCameraConfig implements Parcelable {

    /**
     * Rebuilds configs through the Parcel constructor; it is required for putting the config into
     * an Intent or Bundle.
     */
    public static final Parcelable.Creator<JCameraConfig> CREATOR = new Parcelable.Creator<JCameraConfig>() {
        @Override
        public JCameraConfig createFromParcel(Parcel source) {
            return new JCameraConfig(source);
        }

        @Override
        public JCameraConfig[] newArray(int size) {
            return new JCameraConfig[size];
        }
    };

    /** Crop after capture: aspect ratio and the largest side in pixels. */
    public static class CutImageConfig implements Parcelable {

        public static final Parcelable.Creator<CutImageConfig> CREATOR = new Parcelable.Creator<CutImageConfig>() {
            @Override
            public CutImageConfig createFromParcel(Parcel source) {
                return new CutImageConfig(source);
            }

            @Override
            public CutImageConfig[] newArray(int size) {
                return new CutImageConfig[size];
            }
        };

        /**
         * Public fields that are 0 until set; all three go through the parcel as ints in
         * declaration order.
         */
        public int aspectX;
        public int aspectY;
        public int maxPx;

        public CutImageConfig() {
        }

        /**
         * Reads in the order writeToParcel writes: aspectX, aspectY, then maxPx.
         */
        protected CutImageConfig(Parcel in) {
            aspectX = in.readInt();
            aspectY = in.readInt();
            maxPx = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(aspectX);
            dest.writeInt(aspectY);
            dest.writeInt(maxPx);
        }
    }

    /** Collects the options; build() makes the config. */
    public static class JCameraConfigBuilder {
        /**
         * Working copy that the setters change. It starts with the config's defaults, so maxCount
         * is 1 unless setMaxCount is called.
         */
        private final JCameraConfig config = new JCameraConfig();

        public JCameraConfigBuilder setMode(int mode) {
            config.mode = mode;
            return this;
        }

        public JCameraConfigBuilder setFeature(int feature) {
            config.feature = feature;
            return this;
        }

        /**
         * setFeatures and setFlags are aliases that store into the same feature field, so the last
         * of the three calls wins.
         */
        public JCameraConfigBuilder setFeatures(int features) {
            return setFeature(features);
        }

        public JCameraConfigBuilder setFlags(int flags) {
            return setFeature(flags);
        }

        /**
         * Alias of setMode; whichever of the two is called last sets mode.
         */
        public JCameraConfigBuilder setOptMode(int optMode) {
            return setMode(optMode);
        }

        public JCameraConfigBuilder setMultiSelect(boolean multiSelect) {
            config.multiSelect = multiSelect;
            return this;
        }

        public JCameraConfigBuilder setMaxCount(int maxCount) {
            config.maxCount = maxCount;
            return this;
        }

        public JCameraConfigBuilder setShowGallery(boolean showGallery) {
            config.showGallery = showGallery;
            return this;
        }

        public JCameraConfigBuilder setWarning(String warning) {
            config.warning = warning;
            return this;
        }

        /**
         * Alias of setWarning: the disabled tip and the warning are one field, so a later call
         * replaces the earlier text.
         */
        public JCameraConfigBuilder setDisabledTip(String tip) {
            return setWarning(tip);
        }

        public JCameraConfigBuilder setOutputDir(String outputDir) {
            config.outputDir = outputDir;
            return this;
        }

        public JCameraConfigBuilder setVideoNeedCompress(boolean videoNeedCompress) {
            config.videoNeedCompress = videoNeedCompress;
            return this;
        }

        public JCameraConfigBuilder setCutImageConfig(CutImageConfig cutImageConfig) {
            config.cutImageConfig = cutImageConfig;
            return this;
        }

        /**
         * Copies every option into a new instance, so later setter calls on the builder don't
         * change configs already built, and the builder can be reused. cutImageConfig is copied by
         * reference, so the built config and the builder share that object.
         */
        public JCameraConfig build() {
            JCameraConfig built = new JCameraConfig();
            built.mode = config.mode;
            built.feature = config.feature;
            built.maxCount = config.maxCount;
            built.multiSelect = config.multiSelect;
            built.showGallery = config.showGallery;
            built.warning = config.warning;
            built.outputDir = config.outputDir;
            built.cutImageConfig = config.cutImageConfig;
            built.videoNeedCompress = config.videoNeedCompress;
            return built;
        }
    }

    private int mode;
    private int feature;
    /**
     * Defaults to 1 here, but the parcel constructor overwrites it with whatever was written,
     * including 0.
     */
    private int maxCount = 1;
    private boolean multiSelect;
    private boolean showGallery;
    private String warning;
    private String outputDir;
    private CutImageConfig cutImageConfig;
    private boolean videoNeedCompress;

    public JCameraConfig() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Booleans travel as bytes,
     * where non-zero means true, and the crop config may come back null.
     */
    protected JCameraConfig(Parcel in) {
        mode = in.readInt();
        feature = in.readInt();
        maxCount = in.readInt();
        multiSelect = in.readByte() != 0;
        showGallery = in.readByte() != 0;
        warning = in.readString();
        outputDir = in.readString();
        cutImageConfig = in.readParcelable(CutImageConfig.class.getClassLoader());
        videoNeedCompress = in.readByte() != 0;
    }

    public int getMode() {
        return mode;
    }

    public int getFeature() {
        return feature;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isShowGallery() {
        return showGallery;
    }

    public String getWarning() {
        return warning;
    }

    public String getOutputDir() {
        return outputDir;
    }

    /** The folder (ending in a separator) the taken pictures are written to: outputDir, else the public pictures folder. */
    public String getImageHome() {
        // Example: outputDir "photos" gives "photos/" on Android, where the separator is "/", and
        // a path that already ends in the separator is kept as is. A null or empty outputDir falls
        // back to the absolute path of the shared Pictures directory plus the separator.
        String home = outputDir;
        if (home == null || home.length() == 0) {
            home = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
        }
        return home.endsWith(java.io.File.separator) ? home : home + java.io.File.separator;
    }

    /** The tip shown when only one kind of capture is allowed. */
    public String getSingleOptMessage() {
        // Returns the same warning field as getWarning, so setWarning and setDisabledTip both feed
        // it.
        return warning;
    }

    public boolean isVideoNeedCompress() {
        return videoNeedCompress;
    }

    public CutImageConfig getCutImageConfig() {
        return cutImageConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field; a mismatch shifts
        // every later read.
        dest.writeInt(mode);
        dest.writeInt(feature);
        dest.writeInt(maxCount);
        dest.writeByte((byte) (multiSelect ? 1 : 0));
        dest.writeByte((byte) (showGallery ? 1 : 0));
        dest.writeString(warning);
        dest.writeString(outputDir);
        // writeParcelable writes the class name before the fields and accepts null, which is why
        // the reader passes CutImageConfig's class loader.
        dest.writeParcelable(cutImageConfig, flags);
        dest.writeByte((byte) (videoNeedCompress ? 1 : 0));
    }
}
