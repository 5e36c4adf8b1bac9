package com.elnoren.mobile.resource;

/**
 * AttResource.
 */
public class AttResource {
}
