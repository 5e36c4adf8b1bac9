package com.elnoren.mobile.main.Model;

/**
 * CurrentUserAuth.
 */
public class CurrentUserAuth {
}
