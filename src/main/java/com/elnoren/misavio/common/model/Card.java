package com.elnoren.misavio.common.model;

/**
 * Card.
 */
public class Card {
}
