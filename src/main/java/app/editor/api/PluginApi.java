package app.editor.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.libhtmleditor.bean.EditorUpdateResponse;
import com.elnoren.mobile.study.api.Data;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 编辑器插件相关接口
 */
public interface PluginApi {


    /**
     * 获取编辑器插件的更新信息
     */
    @GET("apis/plugin/getPlugin?type=1")
    LiveData<Resource2<Data<EditorUpdateResponse>>> getPlugin(@Query("pluginVersion") String version);
}
