/*
 * Declares four notifications that carry plain int or string codes. The interface itself does not
 * define what the code values are.
 */
package app.meeting.ui;

/**
 * 会议页面收到的会议状态回调：呼叫状态、管控结果、成员状态和会议状态变更。
 */
public interface MeetingStatusCallback {

    void onCallStatus(int callId, int statusCode);

    void onControlResult(int controlType, int resultCode);

    void onMemberStatusChanged(String memberId, int memberState);

    void onMeetingStateChanged(int meetingState);
}
