/*
 * Declares an empty public class with no members of its own.
 */
package app.live.voice;

public class PlayerStub {
}
