package com.selnevio.garvotor.entity;

/**
 * NetResource.
 */
public class NetResource {
}
