/*
 * Wraps one string, set at construction and held in a public field.
 */
package app.teaching.model;

public class LabelHolder {
    public String value;

    public LabelHolder(String value){
        this.value = value;
    }
}
