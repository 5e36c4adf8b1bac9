/*
 * A holder type with no fields and only an empty constructor.
 */
package app.teaching.model;

public class EmptyHolder {
    public EmptyHolder(){
    }
}
