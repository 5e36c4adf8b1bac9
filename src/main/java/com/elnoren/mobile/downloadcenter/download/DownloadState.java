/*
 * Stages a download task passes through, parcelled by name.
 */
package com.elnoren.mobile.downloadcenter.download;

/**
 * Where a download stands.
 */
public enum DownloadState {
    INITIALIZE, DOWNLOADING, PAUSE, FAILED, FINISHED
}
