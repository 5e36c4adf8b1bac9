/*
 * Stores the tracker's root and home folder names, built through Builder, and resolves them as
 * nested folders under external storage.
 */
package app.study.infra.tracker;

import android.os.Environment;

import java.io.File;

/**
 * Where the screen tracker keeps its files: a root folder on external storage and the app's home
 * folder in it.
 */
public class TrackerConfig {

    public final String rootDir;
    public final String homeDir;

    public TrackerConfig(Builder builder) {
        this.rootDir = builder.rootDir;
        this.homeDir = builder.homeDir;
    }

    public String getRootDir() {
        return rootDir;
    }

    public String getHomeDir() {
        return homeDir;
    }

    /**
     * The folder root/home on external storage.
     */
    public File getTrackerDir() {
        // The two names are nested in order, so root "logs" and home "app" give the external
        // storage directory, then logs/app.
        return new File(new File(Environment.getExternalStorageDirectory(), rootDir), homeDir);
    }

    public static final class Builder {
        /**
         * These values are kept when a setter is not called.
         */
        public String rootDir = "";
        public String homeDir = "";

        public Builder setRootDir(String rootDir) {
            this.rootDir = rootDir;
            return this;
        }

        public Builder setHomeDir(String homeDir) {
            this.homeDir = homeDir;
            return this;
        }

        public TrackerConfig build() {
            // The config copies the builder's current values, so later setter calls on the builder
            // do not change a config already built.
            return new TrackerConfig(this);
        }
    }

}
