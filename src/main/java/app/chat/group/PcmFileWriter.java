/*
 * Receives the recorder's buffered PCM chunks and writes them in order to filePath plus ".pcm". If
 * a non-empty file results, it hands the file to VoicePlayer.uploadVoiceFile with a
 * FileDownloadCallback wrapping this writer. The recorder is stopped on every path. When no upload
 * starts, the callback, if any, gets null directly.
 */
package app.chat.group;

import android.content.Context;

import app.common.task.TaskCallback;
import chat.text.VoiceRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @title PCM文件写入类
 * @introduce
 */
public final class PcmFileWriter implements VoiceRecorder.PcmDataListener
{
    private final String filePath;

    private final Context context;

    /**
     * Public, while the upload path passes this writer to FileDownloadCallback.
     */
    public final TaskCallback callback;

    private final VoiceRecorder recoder;

    public PcmFileWriter(final String filePath, final Context context, final TaskCallback onFileUploadedCallback, VoiceRecorder recoder)
    {
        this.filePath = filePath;
        this.context = context;
        callback = onFileUploadedCallback;
        this.recoder = recoder;
    }

    public void onPcmData(ArrayList<byte[]> data)
    {
        boolean fileWillBeUploaded = false;
        if(data != null)
        {
            // For example, "/x/rec" becomes "/x/rec.pcm". FileOutputStream truncates any existing
            // file of that name.
            File pcmFile = new File(filePath + ".pcm");
            FileOutputStream fos = null;
            try
            {
                fos = new FileOutputStream(pcmFile);
                for(byte[] pcmPart : data)
                {
                    fos.write(pcmPart);
                }
                fos.flush();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if(fos != null)
                        fos.close();
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }

            }

            // Checks the file on disk rather than the write outcome. An empty chunk list or a
            // failed open leaves no usable file, so no upload happens.
            if(pcmFile.isFile() && pcmFile.length() > 0)
            {
                VoicePlayer.uploadVoiceFile(context, pcmFile.getPath(), new FileDownloadCallback(this, pcmFile));
                fileWillBeUploaded = true;
            }
        }
        //停止录音
        recoder.stopRecording();
        // Without this, a caller would never hear back when nothing was uploaded.
        if(!fileWillBeUploaded && callback != null)
        {
            callback.onPostExecute(null);
        }

    }
}
