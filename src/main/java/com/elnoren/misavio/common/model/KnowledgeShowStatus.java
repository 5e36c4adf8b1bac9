/*
 * Values are serialized by name inside Knowledge, so renaming one breaks saved or parceled copies.
 */
package com.elnoren.misavio.common.model;

/**
 * How a knowledge node shows in the chapter list: its icon, and whether it opens.
 */
public enum KnowledgeShowStatus {
    OPEN, LOCK, JOB_NOT_OVER, ALREADY_READ, CAN_NOT_LOOK
}
