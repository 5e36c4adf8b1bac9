package com.elnoren.mobile.main.Model;

/**
 * PersonalPrivacy.
 */
public class PersonalPrivacy {
}
