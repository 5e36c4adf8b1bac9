/*
 * A serializable bean with public id, knowledgeid and description strings, and a no-argument
 * constructor.
 */
package com.elnoren.misavio.common.model;

import java.io.Serializable;

/**
 * Card bean, filled from the server JSON and passed between screens.
 */
public class Card implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;
    public String knowledgeid;
    public String description;

    public Card() {
    }
}
