package com.elnoren.pathserver;

/**
 * PathResponse.
 */
public class PathResponse {
}
