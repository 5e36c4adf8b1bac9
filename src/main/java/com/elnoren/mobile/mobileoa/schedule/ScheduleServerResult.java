/*
 * Public fields with getters, filled as a whole from a server reply. Nothing here checks result or
 * parses data, so callers do both.
 */
package com.elnoren.mobile.mobileoa.schedule;

/**
 * Reply of the schedule server: result 1 on success, 0 with errorMsg on failure; data holds
 * the payload as a JSON string (an id, or a list of to-dos or labels).
 */
public class ScheduleServerResult {
    public int result;
    public String errorMsg;
    public String data;

    public int getResult() {
        return result;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getData() {
        return data;
    }
}
