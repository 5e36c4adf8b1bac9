package com.elnoren.core;

/**
 * FragmentContainerActivity.
 */
public class FragmentContainerActivity {
}
