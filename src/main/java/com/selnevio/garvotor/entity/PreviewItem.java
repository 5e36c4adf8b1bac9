package com.selnevio.garvotor.entity;

/**
 * PreviewItem.
 */
public class PreviewItem {
}
