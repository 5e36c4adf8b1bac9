package com.elnoren.mobile.resource;

/**
 * ResourceActivity.
 */
public class ResourceActivity {
}
