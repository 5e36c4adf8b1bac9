/*
 * Gson deserializer that rebuilds a SelPersonInfo from a JSON object. Five named arrays are parsed
 * into the object's typed lists. The "selDataInfo" array is turned into SelReceiverInfo entries
 * whose payload class is chosen by a numeric type. List items are parsed with the shared Gson from
 * GsonHelper, while receiver payloads use a new Gson per item. Missing or empty arrays leave the
 * matching list untouched.
 */
package notify.data;

import android.os.Parcelable;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.chat.bean.AttChatGroup;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.bean.SelReceiverInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.SelDataInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;

import ui.popup.GsonHelper;

@NBSInstrumented
public class SelPersonInfoDeserializer implements JsonDeserializer<SelPersonInfo> {

    @Override
    public SelPersonInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null element yields a null result, while a non-object element makes getAsJsonObject
        // throw.
        if (json == null) return null;

        SelPersonInfo selPersonInfo = new SelPersonInfo();

        JsonObject jsonObject = json.getAsJsonObject();

        fillList(jsonObject, "list_person", selPersonInfo.list_person, ContactPersonInfo.class);
        fillList(jsonObject, "list_chat_group", selPersonInfo.list_chat_group, AttChatGroup.class);
        fillList(jsonObject, "list_clazz", selPersonInfo.list_clazz, Clazz.class);
        fillList(jsonObject, "list_group", selPersonInfo.list_group, Group.class);
        fillList(jsonObject, "list_dept", selPersonInfo.list_dept, ContactsDepartmentInfo.class);

        SelDataInfo selDataInfo = selPersonInfo.getSelDataInfo();
        // Cleared before refilling so the result holds only the receivers from this JSON, in array
        // order.
        selDataInfo.clear();
        // getAsJsonArray returns null when the key is missing, and that skips the loop.
        JsonArray dataArray = jsonObject.getAsJsonArray("selDataInfo");
        if (dataArray != null && dataArray.size() > 0) {
            for (int i = 0; i < dataArray.size(); i++) {
                JsonElement dIElement = dataArray.get(i);
                JsonObject dIObject = dIElement.getAsJsonObject();
                SelReceiverInfo sri = parseReceiver(dIObject);
                selDataInfo.addItem(sri);
            }
        }
        return selPersonInfo;
    }

    /**
     * Appends parsed items to an existing list. A null list or a missing or empty array adds
     * nothing, and null elements or items Gson parses to null are skipped.
     */
    private void fillList(JsonObject dicObject, String listName, SelPersonInfo.ArrayListObj list, Class<? extends Parcelable> clazz) {
        if (list == null) return;
        JsonArray contactPersonInfoList = dicObject.getAsJsonArray(listName);
        if (contactPersonInfoList == null || contactPersonInfoList.size() == 0) return;
        for (int i = 0; i < contactPersonInfoList.size(); i++) {
            JsonElement cpiElement = contactPersonInfoList.get(i);
            Parcelable cpi;
            if (cpiElement != null) {
                Gson gson = GsonHelper.getGson();
                cpi = !(gson instanceof Gson) ? gson.fromJson(cpiElement, clazz)
                        : NBSGsonInstrumentation.fromJson(gson, cpiElement, clazz);
                if (cpi != null) {
                    list.add(cpi);
                }
            }
        }
    }

    /**
     * Reads "type", taking 0 when absent, and picks the payload class from it: 1
     * ContactPersonInfo, 2 Group, 3 ContactsDepartmentInfo, 4 AttChatGroup, 5 Clazz. For example,
     * {"type":3,"obj":{...}} yields a ContactsDepartmentInfo. Any other type, or a missing "obj",
     * leaves the payload unset while the type is still stored.
     */
    private SelReceiverInfo parseReceiver(JsonObject dicObject) {
        SelReceiverInfo selReceiverInfo = new SelReceiverInfo();
        int type = 0;
        JsonElement typeElement = dicObject.get("type");
        if (typeElement != null) {
            type = typeElement.getAsInt();
        }
        selReceiverInfo.setType(type);
        JsonElement data = dicObject.get("obj");
        Parcelable obj = null;
        if (data != null) {
            if (type == 1) {
                obj = NBSGsonInstrumentation.fromJson(new Gson(), data, ContactPersonInfo.class);
            } else if (type == 3) {
                obj = NBSGsonInstrumentation.fromJson(new Gson(), data, ContactsDepartmentInfo.class);
            } else if (type == 2) {
                obj = NBSGsonInstrumentation.fromJson(new Gson(), data, Group.class);
            } else if (type == 4) {
                obj = NBSGsonInstrumentation.fromJson(new Gson(), data, AttChatGroup.class);
            } else if (type == 5) {
                obj = NBSGsonInstrumentation.fromJson(new Gson(), data, Clazz.class);
            }
            if (obj != null) {
                selReceiverInfo.setObj(obj);
            }
        }
        return selReceiverInfo;
    }
}
