package com.elnoren.mobile.resource;

/**
 * ResTopic.
 */
public class ResTopic {
}
