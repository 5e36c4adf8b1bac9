/*
 * Mutable boolean holder whose public flag may change after construction.
 */
package app.attachment.model;

public class FlagHolder {

    public boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag(){
        return flag;
    }

}
