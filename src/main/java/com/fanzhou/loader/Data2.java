/*
 * A plain holder with one field per key of the reply, read and written only through its getters
 * and setters. It has no logic and does not check the values it holds.
 */
package com.fanzhou.loader;

import com.elnoren.misavio.common.model.ClassStudentListData;
import com.elnoren.misavio.common.model.StudentClassMember;

/**
 * Server reply of one page of a class's members: result (1 is success), msg / errorMsg, and the
 * page in data.
 */
public class Data2 {
    private int result;
    private String msg;
    private String errorMsg;
    /**
     * Null until setData is called; nothing in this class fills it.
     */
    private ClassStudentListData<StudentClassMember> data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public ClassStudentListData<StudentClassMember> getData() {
        return data;
    }

    public void setData(ClassStudentListData<StudentClassMember> data) {
        this.data = data;
    }
}
