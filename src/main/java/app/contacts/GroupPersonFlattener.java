/*
 * Turns a flat contact list into groups keyed by each person's head pinyin, sorts the people
 * inside each group and then the groups by their own ordering, and can flatten the groups back
 * into one list in that order.
 */
package app.contacts;

import com.elnoren.study.contacts.ContactPersonGroup;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPersonFlattener {

    // 根据首字母拼音对通讯录中的人进行分组并排序
    public static ArrayList<ContactPersonGroup> groupByPinyin(List<ContactPersonInfo> persons) {
        ArrayList<ContactPersonGroup> groups = new ArrayList<>();
        for (ContactPersonInfo person : persons) {
            String headPinyin = person.getHeadPinyin();
            // findGroup scans linearly, so grouping costs persons times groups comparisons; e.g.
            // heads B, A, B make group B with 2 people and group A with 1, sorted afterwards.
            ContactPersonGroup group = findGroup(groups, headPinyin);
            if (group == null) {
                group = new ContactPersonGroup(headPinyin);
                groups.add(group);
            }

            group.addPersonInfo(person);
        }

        for (ContactPersonGroup group : groups) {
            group.sortPersonInfo();
        }

        Collections.sort(groups);

        return groups;
    }

    /**
     * Returns the first group whose head pinyin equals headPinyin, or null; headPinyin must be
     * non-null because equals is called on it.
     */
    public static ContactPersonGroup findGroup(ArrayList<ContactPersonGroup> groups, String headPinyin) {
        ContactPersonGroup group = null;
        for (ContactPersonGroup contactPersonGroup : groups) {
            if (headPinyin.equals(contactPersonGroup.getHeadPinyin())) {
                group = contactPersonGroup;
                break;
            }
        }
        return group;
    }

    // 将所有分组中的人按顺序合并到一个列表中
    public static List<ContactPersonInfo> flatten(ArrayList<ContactPersonGroup> groups) {
        List<ContactPersonInfo> contactPersonInfos = new ArrayList<>();
        if (groups == null) {
            return contactPersonInfos;
        }

        for (ContactPersonGroup group : groups) {
            List<ContactPersonInfo> persons = group.getPersonList();
            for (ContactPersonInfo person : persons) {
                contactPersonInfos.add(person);
            }
        }

        return contactPersonInfos;
    }
}
