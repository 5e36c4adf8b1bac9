package com.elnoren.mobile.dalnetia;

/**
 * ThirdCloudData.
 */
public class ThirdCloudData {
}
