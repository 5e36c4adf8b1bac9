/*
 * Static helpers that build Intents for the group screens and either start them or return them to
 * the caller. Topic-list entry points pass either a parcelable Group or separate groupId, bbsId
 * and name strings as top-level extras. Course entries also add a CourseGroupInfo whose class list
 * is serialized to JSON by buildClassInfoJson. The resource helpers fall back to a plain start
 * when no result is wanted, and openGroupResourceFromTopic builds its own root folder with
 * createRootFolderResource. Each topic-list starter marks the group read after launching.
 */
package app.group.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.datalist.IntentExtras;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.branch.GroupListActivity;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.mobile.group.branch.TopicListActivity;
import com.elnoren.mobile.group.topic.CourseGroupInfo;
import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.group.ui.TopicListInFolderActivity;
import com.elnoren.mobile.group.ui.TopicSearchActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 小组页面导航
 */
@NBSInstrumented
public class GroupNavigator {

    /**
     * Sends the same extras as openTopicListById plus the message id under the key validateMsgId.
     * An empty groupId still opens the screen but skips markRead.
     */
    public static void startTopicListWithValidate(Context c, String groupId, String bbsId, String name, String msgValidateId) {
        Intent intent = new Intent(c, TopicListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("groupId", groupId);
        extras.putString("bbsId", bbsId);
        extras.putString("name", name);
        extras.putString("validateMsgId", msgValidateId);
        intent.putExtras(extras);
        c.startActivity(intent);
        // 标记已读
        if (!StringUtils3.isEmpty(groupId)) {
            GroupManager.getInstance(c).markRead(groupId);
        }
    }


    /**
     * Marks the group read unconditionally after starting, so group must be non-null. markRead
     * receives whatever getId returns, including an empty id.
     */
    public static void openTopicList(Context context, Group group) {
        Bundle extras = new Bundle();
        extras.putParcelable("group", group);
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
        GroupManager.getInstance(context).markRead(group.getId());
    }

    /**
     * Passes the Group under the key folder. Unlike the topic-list openers, it marks nothing read.
     */
    public static void openGroupList(Context c, Group folder) {
        Bundle extras = new Bundle();
        extras.putParcelable("folder", folder);
        Intent intent = new Intent(c, GroupListActivity.class);
        intent.putExtras(extras);
        c.startActivity(intent);
    }

    /**
     * Identical to openTopicList except that it targets the TopicListActivity in the ui package
     * rather than the imported branch one.
     */
    public static void openLegacyTopicList(Context context, Group group) {
        Bundle extras = new Bundle();
        extras.putParcelable("group", group);
        Intent intent = new Intent(context, com.elnoren.mobile.group.ui.TopicListActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
        GroupManager.getInstance(context).markRead(group.getId());
    }

    public static void openTopicListById(Context context, String groupId, String bbsId, String name) {
        Intent intent = new Intent(context, TopicListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("groupId", groupId);
        extras.putString("bbsId", bbsId);
        extras.putString("name", name);
        intent.putExtras(extras);
        context.startActivity(intent);
        // 标记已读
        if (!StringUtils3.isEmpty(groupId)) {
            GroupManager.getInstance(context).markRead(groupId);
        }
    }

    /**
     * Builds the same Intent as openTopicList without starting it or marking the group read, so a
     * caller that starts it later leaves the read state unchanged.
     */
    public static Intent createTopicListIntent(Context context, Group group) {
        Bundle extras = new Bundle();
        extras.putParcelable("group", group);
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtras(extras);
        return intent;
    }


    /**
     * String-based counterpart of createTopicListIntent; it also leaves the read state alone.
     */
    public static Intent createTopicListIntentById(Context context, String groupId, String bbsId, String name) {
        Intent intent = new Intent(context, TopicListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("groupId", groupId);
        extras.putString("bbsId", bbsId);
        extras.putString("name", name);
        intent.putExtras(extras);
        return intent;
    }

    //带入课程信息
    public static Intent createCourseTopicListIntent(Context context, String groupId, String bbsId, String name,
                                                     Course simpleCourse, int rule, int position,
                                                     List<Clazz> clazzList) {
        // simpleCourse is dereferenced below, so it must be non-null. A null or empty clazzList
        // leaves classInfos null.
        Intent intent = new Intent(context, TopicListActivity.class);
        Bundle extras = new Bundle();
        extras.putString("groupId", groupId);
        extras.putString("bbsId", bbsId);
        extras.putString("name", name);

        String classInfos = buildClassInfoJson(clazzList, simpleCourse, rule);

        // rule is stored as the role on the info and is also stamped on every class item inside
        // the JSON.
        CourseGroupInfo info = new CourseGroupInfo();
        info.setRole(rule);
        info.setClassInfos(classInfos);
        info.setCourseId(simpleCourse.id);
        info.setPosition(position);
        // Only id, name, classscore, imageurl and teacherfactor are copied into a fresh Course, so
        // no other field of simpleCourse travels in the parcel.
        Course s = new Course();
        s.id = simpleCourse.id;
        s.name = simpleCourse.name;
        s.classscore = simpleCourse.classscore;
        s.imageurl = simpleCourse.imageurl;
        s.teacherfactor = simpleCourse.teacherfactor;
        info.setSimpleCourseInfo(s);


        // The CourseGroupInfo rides next to the three id strings, so the receiver gets both the
        // plain topic-list extras and the course context.
        extras.putParcelable("courseGroupInfo", info);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * Returns null for a null or empty list, and skips null entries. With two classes, for
     * example, the result is a JSON array of two items. Each item carries its class id, name, chat
     * id and class bbsid, plus the shared course id and rule. course is read for every kept entry,
     * so it must be non-null whenever the list holds a non-null class.
     */
    public static String buildClassInfoJson(List<Clazz> clazzList, Course course, int rule) {
        if (clazzList == null || clazzList.isEmpty()) return null;
        List<CourseGroupClassItem> cgList = new ArrayList<>();
        for (Clazz c : clazzList) {
            if (c == null) continue;
            CourseGroupClassItem item = new CourseGroupClassItem();
            item.setClassId(c.id);
            item.setName(c.name);
            item.setChatId(c.chatid);
            item.setClassBbsid(c.bbsid);
            item.setCourseId(course.id);
            item.setRule(rule);
            cgList.add(item);
        }
        Gson gson = GsonHelper.getGson();
        return !(gson instanceof Gson) ? gson.toJson(cgList) : NBSGsonInstrumentation.toJson(gson, cgList);
    }

    /**
     * Starts the screen for a result only when requestCode is non-zero and context is an Activity,
     * and only then adds aboutResourceCount = 1. A requestCode of 0 or a non-Activity context
     * starts it plainly, with no result and no count flag.
     */
    public static void openGroupResource(Context context, Group group,
                                         Resource resource, int login, int requestCode) {
        Intent intent = new Intent(context, GroupResourceActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("group", group);
        extras.putParcelable("folder", resource);
        extras.putInt("from", login);
        intent.putExtras(extras);
        if (requestCode != 0 && context instanceof Activity) {
            intent.putExtra("aboutResourceCount", 1);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    public static void openGroupResourceFromTopic(Activity context, String groupId, String bbsId, int from, int requestCode) {
        Intent intent = new Intent(context, GroupResourceActivity.class);
        // A root-folder Resource is built here instead of being passed in, so the screen opens at
        // the top folder for the given groupId and bbsId.
        Resource resource = createRootFolderResource(context);
        Bundle extras = new Bundle();
        extras.putString("groupId", groupId);
        extras.putString("bbsId", bbsId);
        extras.putParcelable("folder", resource);
        extras.putInt("from", from);
        intent.putExtras(extras);
        // Waits for a result only when the caller is the branch TopicListActivity. Any other
        // Activity starts the screen without a result, even with a non-zero requestCode.
        if (requestCode != 0 && context instanceof TopicListActivity) {
            intent.putExtra("aboutResourceCount", 1);
            context.startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }

    }

    /**
     * Unlike the other openers, this one puts every value into a nested Bundle stored under args,
     * so none of them are top-level extras of the Intent.
     */
    public static void openTopicSearch(Context c, Group group, TopicFolder folder,
                                       CourseGroupClassItem item, ChatCourseInfo chatCourseInfo) {
        Intent intent = new Intent(c, TopicSearchActivity.class);
        Bundle args = new Bundle();

        // The source marker and the clazzData parcel are added only for a chat course. group,
        // folder and item are put in every case and may be null.
        if (chatCourseInfo != null) {
            args.putInt(IntentExtras.extraFrom2, IntentExtras.code54);
            args.putParcelable("clazzData", chatCourseInfo);
        }

        args.putParcelable("groupInfo", group);
        args.putParcelable("folder", folder);
        args.putParcelable("courseGroupClassInfo", item);
        intent.putExtra("args", args);
        c.startActivity(intent);
    }

    /**
     * Returns 0 for an empty id. A non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    public static long parseGroupId(Group group) {
        if (StringUtils3.isEmpty(group.getId())) return 0L;
        return Long.parseLong(group.getId());
    }

    /**
     * The Resource and its FolderInfo both use cfid -1 and the current account uid. The folder
     * name comes from a string resource, and the FolderInfo is serialized to JSON as the resource
     * content beside a fixed category id.
     */
    public static Resource createRootFolderResource(Context context) {
        Resource rs = new Resource();
        rs.setCfid(-1L);
        rs.setOwner(AccountManager.getInstance().getAccount().getUid());
        rs.setCataid("100000017");
        FolderInfo info = new FolderInfo();
        info.setFolderName(context.getString(R.string.comment_root_folder));
        info.setUid(AccountManager.getInstance().getAccount().getUid());
        info.setCfid(-1L);
        Gson gson = GsonHelper.getGson();
        rs.setContent(!(gson instanceof Gson) ? gson.toJson(info) : NBSGsonInstrumentation.toJson(gson, info));
        return rs;
    }

    /**
     * Builds a bare Group holding only the id and a TopicFolder holding the id and name, and
     * passes them as separate extras. Exceptions thrown while building or starting are printed and
     * swallowed rather than passed to the caller.
     */
    public static void openTopicFolder(Context context, String groupid, int foldId, String foldName, CourseGroupClassItem item ) {
        try {
            Group group = new Group();
            TopicFolder folder = new TopicFolder();
            group.setId(groupid);
            folder.setId(foldId);
            folder.setName(foldName);
            Intent intent = new Intent(context, TopicListInFolderActivity.class);
            intent.putExtra("group", group);
            intent.putExtra("folder", folder);
            intent.putExtra("courseGroupClassInfo", item);
            context.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

}
