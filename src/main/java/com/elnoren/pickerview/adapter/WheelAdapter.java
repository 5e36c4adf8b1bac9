/*
 * Supplies a WheelView with its item count and its items by index.
 */
package com.elnoren.pickerview.adapter;

/**
 * The items a WheelView shows.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
