package com.elnoren.reminder.bean;

/**
 * RemindBean.
 */
public class RemindBean {
}
