package com.elnoren.mobile.wifi.bean;

/**
 * WiFiBean.
 */
public class WiFiBean {
}
