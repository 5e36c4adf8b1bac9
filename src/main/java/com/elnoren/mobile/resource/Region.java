package com.elnoren.mobile.resource;

/**
 * Region.
 */
public class Region {
}
