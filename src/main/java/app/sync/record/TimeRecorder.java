package app.sync.record;

/**
 * The resource change times under the name the sort screen uses.
 */
public class TimeRecorder extends app.mobile.main.record.time.TimeRecorder {
}
