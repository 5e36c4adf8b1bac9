package app.chat.attach;

import android.content.Context;

import app.common.util.ImageLoader;

import com.elnoren.mobile.group.module.TopicOffsetData;
import com.elnoren.mobile.group.module.TopicOffsetListData;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import ui.popup.GsonHelper;

/**
 * Parses topic list JSON into a Result; status 1 means success, 0 failure.
 */
@NBSInstrumented
public class TopicListParser {

    /**
     * 解析JSON，结果写入Result对象
     *
     * @param context 上下文
     * @param result  结果对象
     * @param clazz   ListData中元素的类类型
     */
    public static void parseTopicList(Context context, Result result, Class clazz) {
        // Without a context no error text can be built, so only status 0 is set.
        if (context == null) {
            result.setStatus(0);
            return;
        }

        context = context.getApplicationContext();

        try {
            //构建带泛型的type
            java.lang.reflect.Type type = newParameterizedType(TopicOffsetListData.class, clazz);
            Gson gson = GsonHelper.getGson();
            String rawData = result.getRawData();
            // The instrumentation branch always runs for a Gson instance; both parse with the
            // built generic type.
            TopicOffsetListData listData = (TopicOffsetListData) (!(gson instanceof Gson) ? gson.fromJson(rawData, type)
                    : NBSGsonInstrumentation.fromJson(gson, rawData, type));

            if (listData != null) {
                // A server result of 1 means success; anything else takes the server's error
                // message.
                if (listData.getResult() == 1) {
                    if (listData.getData() != null) {
                        result.setStatus(1);
                        result.setData(listData.getData());
                        result.setMessage(listData.getMsg());
                        // Ensures callers get a non-null data object and list for an empty page.
                        if (result.getData() == null) {
                            result.setData(new ListData());
                        }
                        // Data is assumed to be TopicOffsetData; another type throws and is caught
                        // below as a parse failure.
                        TopicOffsetData _data = (TopicOffsetData) result.getData();
                        if (_data.getList() == null) {
                            _data.setList(new ArrayList<>());
                        }
                    } else {
                        result.setStatus(0);
                        // Success without data is reported as a JSON syntax error message.
                        result.setMessage(ImageLoader.getErrorMessage(context, new JsonSyntaxException("")));
                    }
                } else {
                    result.setStatus(0);
                    result.setMessage(listData.getErrorMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setStatus(0);
            result.setMessage(ImageLoader.getErrorMessage(context, e));
        }
    }

    /**
     * 产生带泛型的Type
     *
     * @param raw             raw类型
     * @param typeArguments泛型参数
     * @return 返回Type类型
     */
    public static ParameterizedType newParameterizedType(Class raw, Type... typeArguments) {
        // Builds e.g. TopicOffsetListData<clazz> for Gson.
        return new ParameterizedTypeImpl2(typeArguments, raw);
    }
}
