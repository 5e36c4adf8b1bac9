/*
 * Holds the fields of a work submission: a file reference, an introduction, a display name, a
 * department, a phone number and an email. All fields are public and mutable, with getters and
 * setters and no validation.
 */
package app.weldalio.libs;

public class LibsUploadParam {

    public String file;
    public String content;  //作品介绍
    public String displayName;  //作品名\班级名字
    public String department;  //部门
    public String phone;  //电话
    public String email;  //邮箱

    public String getFile() {
        return file;
    }

    public String getContent() {
        return content;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDepartment() {
        return department;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String toString() {
        // Every field is printed, with nulls shown as the text "null", so the string includes the
        // phone and email values.
        return "BestLibsUploadParam [file=" + file + ", content=" + content
                + ", displayName=" + displayName + ", department=" + department
                + ", phone=" + phone + ", email=" + email + "]";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


}
