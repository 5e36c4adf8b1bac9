package com.elnoren.study.account.model;

/**
 * Account.
 */
public class Account {
}
