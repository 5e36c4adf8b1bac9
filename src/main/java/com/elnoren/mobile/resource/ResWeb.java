package com.elnoren.mobile.resource;

/**
 * ResWeb.
 */
public class ResWeb {
}
