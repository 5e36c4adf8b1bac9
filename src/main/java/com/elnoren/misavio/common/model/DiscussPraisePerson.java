/*
 * Serializable holder of one praiser's cxid, kept in Discuss.praisePersonList.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * Someone who praised a class discussion, by account id.
 */
public class DiscussPraisePerson implements Serializable {

    public String cxid;
}
