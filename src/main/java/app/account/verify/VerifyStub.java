/*
 * Declares an empty public class with no members of its own.
 */
package app.account.verify;

public class VerifyStub {
}
