package com.selnevio.garvotor.entity;

/**
 * UploadTask.
 */
public class UploadTask {
}
