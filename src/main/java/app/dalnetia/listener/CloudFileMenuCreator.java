/*
 * Builds the right-side swipe menu for one row of the cloud list. It picks which move, rename,
 * modify and delete buttons to add from the row type, the user's role, the folder currently open
 * and who created the item. Folders and files each pass through three cases in order: a super
 * admin outside the personal cloud, shared content, then the user's own items. Each button is made
 * by callCreateTip from a label string and a colour. Items that match none of the cases get no
 * buttons.
 */
package app.dalnetia.listener;

import app.common.util.StringUtils3;
import app.dalnetia.DalneTiaUtils;

import app.widget.swipe.SwipeMenu;
import app.widget.swipe.SwipeMenuCreator;

import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.clouddisk.ui.CloudFragment;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;

/**
 * 列表项菜单
 */
public class CloudFileMenuCreator implements SwipeMenuCreator {

    /**
     * Supplies the file list, the open folder, the role flags and the button factory that together
     * decide each row's menu.
     */
    public final CloudFragment fragment;

    public CloudFileMenuCreator(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // The row is taken from getFileList by position, so position must be a valid index into
        // that list when the menu is built.
        final DalneTiaFile1 dalneTiaFile1 = CloudFragment.getFileList(fragment).get(position);
        //文件夹可选择项
        if (!dalneTiaFile1.isIsfile()) {
            //非个人云盘且为超级管理员
            if (!CloudFragment.isPersonalCloudOf(fragment) && CloudFragment.isSuperAdmin(fragment)) {
                rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_move), fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
                rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_rename), fragment.getResources().getColor(R.color.common_edit)));
                rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
            }
            //共享文件夹
            else if (DalneTiaUtils.isShared(dalneTiaFile1) || (CloudFragment.getFolder(fragment) != null && DalneTiaUtils.isShared(CloudFragment.getFolder(fragment)))) {
                //一级目录
                if (CloudFragment.getFolder(fragment) == null) {
                    //可编辑
                    if (DalneTiaUtils.isEditable(dalneTiaFile1)) {
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_modify), fragment.getResources().getColor(R.color.common_edit)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                    } else {
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                    }
                }
                //二级目录
                else {
                    // Subfolders inside a shared folder get rename and delete, but never move.
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_rename), fragment.getResources().getColor(R.color.common_edit)));
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                }
            }
            //自建文件夹
            else {
                //自己创建的文件夹才可以操作
                if (StringUtils3.isEqual(AccountManager.getInstance().getAccount().getPuid(), dalneTiaFile1.getPuid())) {
                    //一级目录
                    if (CloudFragment.getFolder(fragment) == null) {
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_move), fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_modify), fragment.getResources().getColor(R.color.common_edit)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                    }
                    //二级目录
                    else {
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_move), fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_rename), fragment.getResources().getColor(R.color.common_edit)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                    }
                }
            }
        }
        //文件可选择项
        else {
            //非个人云盘且为超级管理员
            if (!CloudFragment.isPersonalCloudOf(fragment) && CloudFragment.isSuperAdmin(fragment)) {
                //SPEED_CLASS类型资源
                if (StringUtils3.isEqual(dalneTiaFile1.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_move), fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                } else {
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_move), fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_rename), fragment.getResources().getColor(R.color.common_edit)));
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                }
            }
            //位于共享文件夹内部
            else if (CloudFragment.getFolder(fragment) != null && DalneTiaUtils.isShared(CloudFragment.getFolder(fragment))) {
                //SPEED_CLASS类型资源
                if (StringUtils3.isEqual(dalneTiaFile1.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                } else {
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_rename), fragment.getResources().getColor(R.color.common_edit)));
                    rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                }
            }
            //自建文件
            else {
                //自己建的文件
                if (StringUtils3.isEqual(AccountManager.getInstance().getAccount().getPuid(), dalneTiaFile1.getPuid())) {
                    //SPEED_CLASS类型资源
                    if (StringUtils3.isEqual(dalneTiaFile1.getFiletype(), DalneTiaFile1.RES_TYPE.SPEED_CLASS.name())) {
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_move), fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                    } else {
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_move), fragment.getResources().getColor(com.elnoren.mobile.R.color.common_move)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(R.string.common_rename), fragment.getResources().getColor(R.color.common_edit)));
                        rightMenu.addMenuItem(CloudFragment.callCreateTip(fragment, fragment.getString(com.elnoren.mobile.R.string.common_delete), fragment.getResources().getColor(R.color.common_delete)));
                    }
                }
            }
        }
    }
}
