/*
 * Declares Retrofit GET endpoints for chat: two calls whose replies arrive as LiveData of
 * Resource2, which needs a matching call adapter in the Retrofit setup, and a raw streamed
 * download of any URL.
 */
package chat.info.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.chat.bean.DataChatRecord;
import com.fanzhou.to.TData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import okhttp3.ResponseBody;

public interface ChatApi {
    @GET("apis/im/dissolveChatGroup")
    LiveData<Resource2<TData<String>>> dissolveChatGroup(@Query("cgid") String cgid);

    /**
     * Sends msgId, a time value as last_msg_time and the page size as query parameters.
     */
    @GET("apis/message/getChatRoomHistory")
    LiveData<Resource2<DataChatRecord>> getChatRoomHistory(@Query("msgId") String msgId,
                                                          @Query("last_msg_time") long currentTime,
                                                          @Query("pageSize") int pageSize);

    @GET
    @Streaming
    Call<ResponseBody> fetchUrl(@Url String url);
}
