/*
 * Maps JSON objects onto instances of a BaseGearBean subclass by reflection over its public
 * fields. The fields are cached once in the constructor. parseBean creates a fresh instance for
 * each object, copies every field whose type is listed in supportedTypes from the JSON key of the
 * same name, then passes the raw object to setJsonData and parseJsonData. The list methods read a
 * "data" array, either directly or inside a keyed object, and the first-item methods take element
 * zero of that list.
 */
package app.model.parcel;

import com.elnoren.misavio.common.model.BaseGearBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanMapper<T extends BaseGearBean> {

    public Class<T> beanClass;
    public Field[] fields;
    public T bean;

    /**
     * Types are matched by identity, so only these exact classes are mapped or named in the field
     * list; lists, arrays and nested beans are skipped.
     */
    public static final Class[] supportedTypes = new Class[]{
            int.class, Integer.class,
            long.class, Long.class,
            double.class, Double.class,
            float.class, Float.class,
            boolean.class, Boolean.class,
            String.class
    };

    /**
     * getFields returns only public fields, inherited ones included. The sample bean is used only
     * for appendUrlParms; if instantiation fails, the error is printed and the bean stays null.
     */
    public BeanMapper(Class<T> clazz){
        this.beanClass = clazz;
        fields = clazz.getFields();
        try {
            bean = clazz.newInstance();
        } catch (Exception e) {e.printStackTrace();}
    }

    public String buildFieldParams(){
        return buildFieldParams(false);
    }

    public ArrayList<T> parseListByKey(JSONObject json, String key){

        if(json == null)
            return null;

        JSONObject jsonObj = json.optJSONObject(key);
        if(jsonObj == null)
            return null;

        return parseDataList(jsonObj);
    }

    public ArrayList<T> parseDataList(JSONObject json){

        if(json == null)
            return null;

        JSONArray arrayJson = json.optJSONArray("data");
        if(arrayJson == null)
            return null;
        return parseArray(arrayJson);
    }

    /**
     * Example: public fields int id, String name and a List give "id,name". deleteCharAt drops the
     * trailing comma, and any URL suffix is appended straight after it with no separator. With no
     * supported field the result is null.
     */
    public String buildFieldParams(boolean hasUrlParams){

        StringBuilder sb = new StringBuilder();
        for (Field field : fields) {
            if(isSupportedType(field)){
                sb.append(field.getName()).append(",");
            }
        }
        if(sb.length() == 0)
            return null;
        sb.deleteCharAt(sb.length() - 1);
        if(hasUrlParams){
            String urlParams = bean.appendUrlParms();
            if(urlParams != null)
                sb.append(urlParams);
        }
        return sb.toString();
    }

    /**
     * Any exception while creating or filling the entity is printed, so the result may be null or
     * only partly filled.
     */
    public T parseBean(JSONObject json){

        if(json == null)
            return null;

        T entity = null;
        try {

            entity = beanClass.newInstance();
            for(Field field: fields){
                setFieldValue(entity, field, json);
            }
            entity.setJsonData(json);
            entity.parseJsonData();

        } catch (Exception e) {e.printStackTrace();}
        return entity;
    }

    /**
     * Returns null when the "data" array is absent or yields no items.
     */
    public T parseFirst(JSONObject response){

        List<T> items = parseDataList(response);
        if(items == null || items.isEmpty())
            return null;
        return items.get(0);
    }

    /**
     * A null or empty array gives an empty list, not null. An element that is not a JSON object is
     * printed and skipped.
     */
    public ArrayList<T> parseArray(JSONArray json){

        ArrayList<T> items = new ArrayList<>();
        if(json == null || json.length() <= 0) {
            return items;
        }

        T item;
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject obj = json.getJSONObject(i);
                item = parseBean(obj);
                if(item != null)
                    items.add(item);
                item.setJsonData(obj);
            } catch (JSONException e) {e.printStackTrace();}
        }
        return items;
    }

    public T parseFirstByKey(JSONObject json, String key){
        if(json == null)
            return null;

        List<T> items = parseListByKey(json, key);
        if(items == null || items.isEmpty())
            return null;
        return items.get(0);
    }

    private boolean isSupportedType(Field field){
        Class<?> type = field.getType();
        for (Class supportedType : supportedTypes) {
            if(type == supportedType){
                return true;
            }
        }
        return false;
    }
    /**
     * A missing key gives 0 for numbers, false for booleans and optString's default for strings. A
     * field that cannot be assigned is silently left unchanged.
     */
    private void setFieldValue(T bean, Field field, JSONObject json){
        Class<?> type = field.getType();
        try{
            if(type == int.class || type == Integer.class){
                field.set(bean, json.optInt(field.getName(), 0));
            } else if(type == float.class || type == Float.class){
                field.set(bean, (float)json.optDouble(field.getName(), 0));
            } else if(type == long.class || type == Long.class){
                field.set(bean, json.optLong(field.getName(), 0));
            } else if(type == double.class || type == Double.class){
                field.set(bean, json.optDouble(field.getName(), 0));
            } else if(type == boolean.class || type == Boolean.class){
                field.set(bean, json.optBoolean(field.getName()));
            } else if(type == String.class){
                field.set(bean, json.optString(field.getName()));
            }
        } catch (IllegalArgumentException | IllegalAccessException ignored) {}
    }
}
