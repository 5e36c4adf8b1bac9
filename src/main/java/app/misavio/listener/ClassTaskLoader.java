package app.misavio.listener;

import com.elnoren.mobile.misavio.ClassTask;

import java.util.List;

// 携带 List<ClassTask> 类型参数的空子类
public class ClassTaskLoader extends com.google.gson.reflect.TypeToken<List<ClassTask>> {
    public final PersonalMissionFragment host;

    public ClassTaskLoader(PersonalMissionFragment host) {
        this.host = host;
    }
}
