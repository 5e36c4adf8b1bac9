package com.elnoren.mobile.editor.bean;

/**
 * EditorData.
 */
public class EditorData {
}
