package app.editor.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.libhtmleditor.bean.EditorUpdateResponse;
import com.elnoren.mobile.study.api.Data;

import k.c.f_2;
import k.c.t;

/**
 * 编辑器插件相关接口
 */
public interface PluginApi {


    /**
     * 获取编辑器插件的更新信息
     */
    @f_2("apis/plugin/getPlugin?type=1")
    LiveData<Resource2<Data<EditorUpdateResponse>>> getPlugin(@t("pluginVersion") String version);
}
