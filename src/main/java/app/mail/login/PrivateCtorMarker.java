package app.mail.login;

/**
 * Empty type whose only role is to give RecipientCache and its singleton holder a distinct
 * constructor signature.
 */
public class PrivateCtorMarker {
}
