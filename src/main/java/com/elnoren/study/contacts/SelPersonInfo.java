package com.elnoren.study.contacts;

/**
 * SelPersonInfo.
 */
public class SelPersonInfo {

    public interface ArrayListObj {
    }
}
