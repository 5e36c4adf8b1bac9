/*
 * Rolls member counts up a department tree stored in DepartmentDao. refreshUserCounts takes the
 * non-custom departments of one fid below level 1, groups them by level and walks the levels
 * deepest first, replacing each parent's stored count with the sum of its children's counts and
 * saving it. Level-1 departments are then set from the totals gathered for their ids.
 */
package app.contacts.loader;

import android.content.Context;
import android.text.TextUtils;

import app.datalist.ContextHolder;
import app.contacts.dao.DepartmentDao;

import com.elnoren.study.contacts.ContactsDepartmentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 组织管理
 */
public class DepartmentManager extends ContextHolder {
    public static DepartmentManager instance;
    /**
     * Static but assigned in the constructor, so each construction replaces it.
     */
    public static DepartmentDao departmentDao;

    public DepartmentManager(Context context) {
        super(context);
        departmentDao = DepartmentDao.getInstance(context);
    }

    public static DepartmentManager getInstance(Context context) {
        if (instance == null) {
            instance = new DepartmentManager(context.getApplicationContext());
        }
        return instance;
    }

    public void refreshUserCounts(String fid) {
        //不统计自定义群组
        List<ContactsDepartmentInfo> list = new ArrayList<>();
        List<ContactsDepartmentInfo> departmentList = departmentDao.listAll();
        if (departmentList != null && departmentList.size() > 0) {
            for (int i = 0; i < departmentList.size(); i++) {
                if (departmentList.get(i).getCustom() != 1) {
                    list.add(departmentList.get(i));
                }
            }
        }
        //筛选本单位下的非顶级部门
        List<ContactsDepartmentInfo> tempList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getLevel() == 1) {//顶级单位 需要特殊处理
                    continue;
                }
                // An empty fid selects no departments, so nothing is updated.
                if (!TextUtils.isEmpty(fid) && list.get(i).getFid().equals(fid)) {
                    tempList.add(list.get(i));
                }
            }
            if (tempList.size() > 0) {
                //按level分组
                Map<Integer, List<ContactsDepartmentInfo>> groupTempMap = new TreeMap<>();
                for (int i = 0; i < tempList.size(); i++) {
                    int key = tempList.get(i).getLevel();
                    if (groupTempMap.get(key) == null) {
                        List<ContactsDepartmentInfo> templist = new ArrayList<ContactsDepartmentInfo>();
                        templist.add(tempList.get(i));
                        groupTempMap.put(key, templist);
                    } else {
                        groupTempMap.get(key).add(tempList.get(i));
                    }
                }
                if (groupTempMap != null && groupTempMap.size() > 0) {
                    //按level倒序
                    Map<Integer, List<ContactsDepartmentInfo>> tMap = sortByLevel(groupTempMap);
                    // Never cleared between levels, so each level's sums, keyed by parent id, stay
                    // available to the levels above and to the level-1 pass.
                    Map<String, Integer> totalsByPid = new TreeMap<>();
                    //按level从大往小循环更新部门人数。level=1时单独循环。
                    for (Integer integer : tMap.keySet()) {
                        int level = integer;
                        List<ContactsDepartmentInfo> levelDepts = tMap.get(level);
                        for (int i = 0; i < levelDepts.size(); i++) {
                            String deptId = levelDepts.get(i).getPid();
                            int count = levelDepts.get(i).getUsercount();
                            if (totalsByPid.get(deptId) == null) {
                                totalsByPid.put(deptId, count);
                            } else {
                                totalsByPid.put(deptId, count + totalsByPid.get(deptId));
                            }
                        }
                        // After level L is summed, the rows at L-1 are updated, and the next pass
                        // sums those new values, so counts roll up. Example: at level 3, A (pid X,
                        // 5) and B (pid X, 3) give X=8, so level-2 department X is set to 8; at
                        // level 2, X (pid T) adds T=8. A department whose id has no total keeps
                        // its stored count. At level 2 the decremented level is 1, which the loop
                        // below handles.
                        if (--level > 1 && tMap.get(level) != null) {
                            // If the level just below has no rows, there is nothing to update
                            // there.
                            for (ContactsDepartmentInfo departmentInfo : tMap.get(level)) {
                                Integer count = totalsByPid.get(departmentInfo.getId());
                                if (count != null) {
                                    departmentInfo.setUsercount(count);
                                    departmentDao.save(departmentInfo);
                                }
                            }
                        }
                    }
                    //刷新第一级部门
                    for (ContactsDepartmentInfo departmentInfo : list) {
                        if (departmentInfo.getLevel() != 1) {
                            continue;
                        }
                        Integer count = totalsByPid.get(departmentInfo.getId());
                        if (count != null) {
                            departmentInfo.setUsercount(count);
                            departmentDao.save(departmentInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for an empty map; refreshUserCounts calls it only with a non-empty map and
     * relies on the returned TreeMap, ordered by DescendingIntComparator, yielding the deepest
     * level first.
     */
    public Map<Integer, List<ContactsDepartmentInfo>> sortByLevel(Map<Integer, List<ContactsDepartmentInfo>> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<Integer, List<ContactsDepartmentInfo>> sortMap = new TreeMap<Integer, List<ContactsDepartmentInfo>>(new DescendingIntComparator(this));
        sortMap.putAll(map);
        return sortMap;
    }

}
