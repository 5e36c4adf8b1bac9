/*
 * Stores one JSON-encoded course record per teacher and student pair in a private
 * SharedPreferences file, and rebuilds course and class lists from all stored records.
 * saveCourseInfo and getCourseInfo address one record by a key made from the two ids.
 * getCourseList and getClazzList read every record through getInfos, skip the records without ids
 * and merge duplicates by id. getInstance returns a shared instance, but the public constructor
 * can make more, and all of them use the same file.
 */
package com.elnoren.mobile.chat.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.chat.ChatCourseInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Remembers the course and class that each one-to-one course chat (a teacher and a student)
 * belongs to, as the chat messages carry it, and lists those courses and classes.
 */
public class CourseChatManager {
    private static final String PREFS_NAME = "course_chat_info";

    private static CourseChatManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public CourseChatManager(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized CourseChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new CourseChatManager(context);
        }
        return instance;
    }

    /** Stores the course of the chat between the teacher and the student (none on the teacher's side). */
    public void saveCourseInfo(String teaPuid, String stuPuid, ChatCourseInfo courseInfo) {
        if (TextUtils.isEmpty(teaPuid) || courseInfo == null) {
            return;
        }
        // The key is the teacher id, an underscore, then the student id, with an empty student id
        // for null: "t1" and "s9" give "t1_s9", and "t1" with null gives "t1_". A later save for
        // the same pair replaces the earlier record.
        String key = teaPuid + "_" + (stuPuid == null ? "" : stuPuid);
        prefs.edit().putString(key, gson.toJson(courseInfo)).apply();
    }

    public ChatCourseInfo getCourseInfo(String teaPuid, String stuPuid) {
        // Builds the key the same way saveCourseInfo does; a missing key or a value that cannot be
        // read gives null.
        return parse(prefs.getString(teaPuid + "_" + (stuPuid == null ? "" : stuPuid), null));
    }

    /** The courses of the stored chats, each with the classes its chats belong to. */
    public List<Course> getCourseList() {
        // The LinkedHashMap keeps courses in the order their first record is met, and records are
        // met in the order the preferences map yields them.
        Map<String, Course> courses = new LinkedHashMap<>();
        for (ChatCourseInfo info : getInfos()) {
            if (TextUtils.isEmpty(info.getCourseid())) {
                continue;
            }
            Course course = courses.get(info.getCourseid());
            if (course == null) {
                course = new Course();
                course.id = info.getCourseid();
                course.name = info.getCoursename();
                course.clazzList = new ArrayList<>();
                courses.put(course.id, course);
            }
            // A class is added to its course once per class id: two chats in class "c1" of course
            // "k1" give one course holding one class, and records without a class id add no class.
            if (!TextUtils.isEmpty(info.getClassid()) && !containsClazz(course.clazzList, info.getClassid())) {
                Clazz clazz = toClazz(info);
                clazz.course = course;
                course.clazzList.add(clazz);
            }
        }
        return new ArrayList<>(courses.values());
    }

    /** The classes of the stored chats, one for each class id. */
    public List<Clazz> getClazzList() {
        List<Clazz> clazzes = new ArrayList<>();
        for (ChatCourseInfo info : getInfos()) {
            // Unlike getCourseList, classes are merged here across all courses and carry no link
            // back to a course; the first record met for a class id supplies its name and chat id.
            if (!TextUtils.isEmpty(info.getClassid()) && !containsClazz(clazzes, info.getClassid())) {
                clazzes.add(toClazz(info));
            }
        }
        return clazzes;
    }

    private List<ChatCourseInfo> getInfos() {
        List<ChatCourseInfo> infos = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            // Values that are not strings, or that do not parse as a record, are dropped.
            ChatCourseInfo info = value instanceof String ? parse((String) value) : null;
            if (info != null) {
                infos.add(info);
            }
        }
        return infos;
    }

    private ChatCourseInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, ChatCourseInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    private static Clazz toClazz(ChatCourseInfo info) {
        Clazz clazz = new Clazz();
        clazz.id = info.getClassid();
        clazz.name = info.getClazzName();
        clazz.chatid = info.getChatid();
        clazz.courseid = info.getCourseid();
        return clazz;
    }

    private static boolean containsClazz(List<Clazz> clazzes, String classId) {
        for (Clazz clazz : clazzes) {
            if (TextUtils.equals(clazz.id, classId)) {
                return true;
            }
        }
        return false;
    }
}
