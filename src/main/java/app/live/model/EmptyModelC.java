/*
 * An empty class with no data. VoiceRecordingBall posts an instance on the EventBus whenever it
 * starts pushing.
 */
package app.live.model;

public class EmptyModelC
{}
