package com.elnoren.misavio.aphone.ui.chapter;

/**
 * KnowledgePagerActivity.
 */
public class KnowledgePagerActivity {
}
