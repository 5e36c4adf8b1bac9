/*
 * Holds a person's name, the name of their unit and an integer status for account verification,
 * exposed through plain getters and setters that do no validation.
 */
package app.account.verify;

public class AccountInfo2 {
    public int status;
    public String name;//人员姓名
    public String school;//单位名称

    public AccountInfo2() {
        // Status starts at -1 until setStatus assigns a value.
        status = -1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * @return the school
     */
    public String getSchool() {
        return school;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
