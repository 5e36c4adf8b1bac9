package com.elnoren.mobile;

/**
 * IResourceInfo.
 */
public interface IResourceInfo {
}
