/*
 * Gson type token that captures the generic type List<MissionGroup>, so a JSON array can be parsed
 * into a typed list of mission groups.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.MissionGroup;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MissionGroupLoader extends TypeToken<List<MissionGroup>>{
    public final CourseActions owner;

    public MissionGroupLoader(CourseActions owner) {
        this.owner = owner;
    }
}
