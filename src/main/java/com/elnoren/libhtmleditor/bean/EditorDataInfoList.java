package com.elnoren.libhtmleditor.bean;

import java.util.ArrayList;

/**
 * The "data" of a knowledge's editor load: the knowledge (name and its cards) as a list.
 */
public class EditorDataInfoList extends ArrayList<EditorDataInfo> {
}
