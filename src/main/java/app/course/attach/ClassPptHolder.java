/*
 * Mutable wrapper around a list of ClassPPT items; the constructor and setter store the given list
 * reference as is, without copying it.
 */
package app.course.attach;

import com.elnoren.mobile.misavio.ClassPPT;

import java.util.List;

public class ClassPptHolder {
    public List<ClassPPT> pptList;

    public ClassPptHolder(List<ClassPPT> list) {
        this.pptList = list;
    }

    public List<ClassPPT> getPptList() {
        return this.pptList;
    }

    public void setPptList(List<ClassPPT> list) {
        this.pptList = list;
    }
}
