/*
 * Declares an empty class with no constants or other members.
 */
package app.notice.ui;

public class NoticeConstants {
}
