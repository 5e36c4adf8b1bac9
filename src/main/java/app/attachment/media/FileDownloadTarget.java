/*
 * Receives a file fetched through Glide, copies it to the path given at construction and reports
 * the outcome through the given MutableLiveData. Glide calls either onLoadFailed or
 * onResourceReady, and both post the value rather than set it, so observers receive it on the main
 * thread whichever thread the callback runs on. Observers get the copied File on success and null
 * on any failure.
 */
package app.attachment.media;

import android.arch.lifecycle.MutableLiveData;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import app.common.util.ImageLoader;

import app.common.util.StringUtils3;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * 文件下载目标实现类
 * 用于处理文件下载过程中的资源准备和状态管理
 */
public final class FileDownloadTarget extends SimpleTarget<File> {
    /**
     * liveData对象，用于通知观察者下载状态的变化
     */
    public final MutableLiveData liveData;
    /**
     * 下载文件的保存路径
     */
    public final String path;

    /**
     * 构造函数，初始化FileDownloadTarget实例
     * @param path 下载文件的保存路径
     * @param liveData 用于通知下载状态的MutableLiveData实例
     */
    public FileDownloadTarget(String path, MutableLiveData liveData) {
        this.path = path;
        this.liveData = liveData;
    }

    /**
     * 下载开始时的回调方法
     * 当前实现为空
     */
    @Override
    public void onStart() {
    }

    /**
     * 未得到文件时的回调方法
     * 将null通知给观察者
     * @param drawable 回调传入的图片，可能为null
     */
    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        // Posting null is the same failure signal that onResourceReady sends for an unusable file,
        // so observers must read null as a failed download.
        this.liveData.postValue(null);
    }

    /**
     * 资源加载成功时的回调方法
     * 获取下载的文件资源，并将其保存到指定路径
     * @param file 下载完成的文件资源
     * @param transition 过渡动画，用于展示加载结果
     */
    @Override
    public void onResourceReady(File file, Transition<? super File> transition) {
        // 检查下载的资源是否有效
        if (file != null && file.isFile() && file.exists() && !StringUtils3.isEmpty(this.path)) {
            // 创建目标文件对象并复制下载的资源到指定路径
            File targetFile = new File(this.path);
            // The File posted next is the target at path, not the source File that Glide handed
            // over.
            ImageLoader.copyFile(file, targetFile);
            // 通知观察者下载成功
            this.liveData.postValue(targetFile);
        } else {
            // 下载的资源无效，通知观察者下载失败
            this.liveData.postValue(null);
        }

    }
}
