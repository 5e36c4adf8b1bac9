package com.elnoren.mobile.group.bean;

/**
 * TopicArgsBean.
 */
public class TopicArgsBean {
}
