/*
 * Retrofit service description for the cloud drive backend. It covers the personal drive, share
 * spaces, the exclusive sarepan space, media info, uploads and a few classroom endpoints. Most
 * methods return LiveData of Resource2, so callers observe results; the few returning Call must be
 * executed or enqueued by the caller. @Query values go into the URL. @Field values are sent as a
 * form body and require @FormUrlEncoded on the same method. @Url methods take their whole address
 * from the argument, which can come from the CloudUrls builders.
 */
package app.dalnetia.api;

import android.arch.lifecycle.LiveData;

import app.net.resource.Resource2;

import com.elnoren.mobile.dalnetia.bean.CloudBaseResponse;
import com.elnoren.mobile.dalnetia.bean.CloudCopyRightResponse;
import com.elnoren.mobile.dalnetia.bean.CloudCreateFolderResponse;
import com.elnoren.mobile.dalnetia.bean.CloudCreateShareResponse;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import com.elnoren.mobile.dalnetia.bean.CloudFolderShareResponse;
import com.elnoren.mobile.dalnetia.bean.CloudListResponse;
import com.elnoren.mobile.dalnetia.bean.CloudMediaResponse;
import com.elnoren.mobile.dalnetia.bean.CloudThirdDataResponse;
import com.elnoren.mobile.dalnetia.bean.CloudUploadResponse;
import com.elnoren.mobile.dalnetia.bean.CloudUserAuthResponse;
import com.elnoren.mobile.dalnetia.bean.FileCrcResponse;
import com.elnoren.mobile.dalnetia.bean.PPTClassResponseResult;
import com.elnoren.mobile.dalnetia.bean.ScreenCastStatusResponseResult;
import com.elnoren.mobile.dalnetia.bean.SharePersonListResponse;
import com.elnoren.mobile.dalnetia.bean.UnitCloudSaveResponse;
import com.elnoren.mobile.dalnetia.bean.UserToken;
import com.fanzhou.loader.Result;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.MultipartBody;

public interface CloudApi {

    String BASE_URL = "https://files.example/";

    /*
    资源管理
     */

    /**
     * 用户验证
     *
     * @param puid 登录的用户id
     */
    @GET("api/sarepan/getUserAuth")
    LiveData<Resource2<CloudUserAuthResponse>> getUserAuth(
            @Query("puid") String puid
    );

    /**
     * 获取用户token（同步）
     */
    @GET("api/token/uservalid")
    Call<UserToken> getUserToken();

    /**
     * 获取用户token
     */
    @GET("api/token/uservalid")
    LiveData<Resource2<UserToken>> getUserTokenLive();

    /**
     * 根据objectiId获取下载地址
     */
    @GET("api/objectid2DownloadUrl")
    LiveData<Resource2<DalneTiaFile1>> getDownloadUrlByObjectId(
            @Query("puid") String puid,
            @Query("objectid") String objectid
    );

    /**
     * 获取网盘列表
     *
     * @param puid  puid
     * @param fldid 文件夹id
     * @param page  当前页
     * @param size  分页数量
     */
    @GET("api/getDirAndFiles")
    LiveData<Resource2<CloudListResponse>> listDirAndFiles(
            @Query("puid") String puid,
            @Query("fldid") String fldid,
            @Query("page") int page,
            @Query("size") int size,
            @Query("addrec") int rec,
            @Query("showShare") String show
    );

    @GET
    LiveData<Resource2<CloudListResponse>> listByUrl(@Url String url);

    /**
     * 获取网盘文件夹列表
     *
     * @param puid  puid
     * @param fldid 文件夹id
     * @param page  当前页
     * @param size  分页数量
     */
    @GET("api/getDirs")
    LiveData<Resource2<CloudListResponse>> listDirs(
            @Query("puid") String puid,
            @Query("fldid") String fldid,
            @Query("page") int page,
            @Query("size") int size,
            @Query("showShare") String show
    );

    /**
     * Same shape as listByUrl: any list URL, for example one built by CloudUrls.searchUrl or
     * sortedFilesUrl, parsed as a CloudListResponse.
     */
    @GET
    LiveData<Resource2<CloudListResponse>> listFilesByUrl(@Url String url);

    /**
     * 新建文件夹
     *
     * @param puid  puid
     * @param name  文件夹名
     * @param pntid 父文件夹id
     */
    @FormUrlEncoded
    @POST("api/newfld")
    LiveData<Resource2<CloudCreateFolderResponse>> createFolder(
            @Field("puid") String puid,
            @Field("name") String name,
            @Field("pntid") String pntid
    );

    /**
     * Generic GET by address whose reply is parsed into the loader Result type rather than a cloud
     * bean.
     */
    @GET
    LiveData<Resource2<Result>> getByUrl(@Url String url);

    /**
     * Returns a Call instead of LiveData, so nothing is sent until the caller runs execute or
     * enqueue. The body is converted to Resource2 of String by whichever converter the building
     * client installs.
     */
    @GET
    Call<Resource2<String>> getStringByUrl(@Url String url);

    /**
     * The Java parameter target is sent as the fldid query, naming the destination folder. resids
     * carries every moved resource in one string, and the reply is a folder listing.
     */
    @GET("api/move")
    LiveData<Resource2<CloudListResponse>> moveFiles(
            @Query("puid") String puid,
            @Query("fldid") String target,
            @Query("resids") String resids
    );

    /**
     * Overloaded with the three-argument deleteFiles below; both hit api/delete. Java picks the
     * overload by argument count, and this one omits resid and parses only the base success and
     * message reply.
     */
    @GET("api/delete")
    LiveData<Resource2<CloudBaseResponse>> deleteFiles(
            @Query("puid") String puid,
            @Query("resids") String resids
    );

    /**
     * Deletes the given items (resids) from the folder resid; the folder's list comes back.
     */
    @GET("api/delete")
    LiveData<Resource2<CloudListResponse>> deleteFiles(
            @Query("puid") String puid,
            @Query("resid") String resid,
            @Query("resids") String resids
    );

    /**
     * The fileId argument is sent as fleid. The reply is parsed as DalneTiaFile1, the same type
     * returned by getDownloadUrlByObjectId for lookups by object id.
     */
    @GET("api/getDownloadUrl")
    LiveData<Resource2<DalneTiaFile1>> getDownloadUrl(
            @Query("puid") String puid,
            @Query("fleid") String fileId
    );

    /**
     * Form POST sharing createFolder's reply type, so a rename is read back the same way as a
     * newly created folder.
     */
    @FormUrlEncoded
    @POST("api/rename")
    LiveData<Resource2<CloudCreateFolderResponse>> renameFile(
            @Field("puid") String puid,
            @Field("name") String name,
            @Field("resid") String resid
    );

    /**
     * 新建文件
     *
     * @param puid     puid
     * @param fs       文件大小
     * @param fndest   目标文件名
     * @param fnorigin 原始文件名
     * @param date     日期
     * @param crc      crc值
     * @param fldid    目标文件夹id
     */
    @FormUrlEncoded
    @POST("api/newfle")
    LiveData<Resource2<CloudUploadResponse>> createFile(
            @Field("puid") String puid,
            @Field("fs") long fs,
            @Field("fndest") String fndest,
            @Field("fnorigin") String fnorigin,
            @Field("date") long date,
            @Field("crc") String crc,
            @Field("fldid") String fldid
    );

    /**
     * 上传单个文件
     *
     * @param file file
     */
    @POST("upload")
    Call<String> uploadMultipart(@Body MultipartBody file);

    /**
     * 上传文件
     *
     * @param file file
     */
    @POST("upload/uploadfile")
    Call<String> uploadFile(@Body MultipartBody file);

    /**
     * CRC状态查询
     *
     * @param puid puid
     * @param crc  crc值
     */
    @GET("api/crcstatus")
    LiveData<Resource2<FileCrcResponse>> getCrcStatus(
            @Query("puid") String puid,
            @Query("crc") String crc
    );

    /**
     * Looks up external file info by resids, puid and objectId together, all sent as query
     * parameters in that order.
     */
    @GET("api/extfilesInfo")
    LiveData<Resource2<DalneTiaFile1>> getExternalFilesInfo(
            @Query("resids") String resids,
            @Query("puid") String puid,
            @Query("objectId") String objectId
    );

    /**
     * Synchronous variant of media info. It returns a plain Call with the bean unwrapped, whereas
     * getMediaInfoLive below queries the same endpoint with the same three parameters but delivers
     * a LiveData Resource2.
     */
    @GET("api/media/info")
    Call<CloudMediaResponse> getMediaInfo(
            @Query("puid") String puid,
            @Query("fleid") String fleid,
            @Query("objectid") String objectid
    );


    /**
     * LiveData counterpart of getMediaInfo: same path and query names, observed instead of
     * executed.
     */
    @GET("api/media/info")
    LiveData<Resource2<CloudMediaResponse>> getMediaInfoLive(
            @Query("puid") String puid,
            @Query("fleid") String fleid,
            @Query("objectid") String objectid
    );

    @FormUrlEncoded
    @POST
    LiveData<Resource2<CloudThirdDataResponse>> uploadThirdData(@Url String url, @Field("name") String retData);

    /*

    分享空间
     */

    /**
     * 共享空间列表
     * @param shareid 共享空间id
     * */
    @GET("api/share/content")
    LiveData<Resource2<CloudListResponse>> listShareContent(
            @Query("puid") String puid,
            @Query("shareid") String shareid,
            @Query("fldid") String fldid,
            @Query("size") int size,
            @Query("page") int page
    );

    /**
     * 共享空间列表
     * @param shareid 共享空间id
     * */
    @GET("api/share/content")
    LiveData<Resource2<CloudListResponse>> listShareContentByPage(
            @Query("puid") String puid,
            @Query("shareid") String shareid,
            @Query("fldid") String fldid,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 共享空间文件夹列表
     * @param shareid 共享空间id
     * */
    @GET("api/share/getDirs")
    LiveData<Resource2<CloudListResponse>> listShareDirs(
            @Query("puid") String puid,
            @Query("shareid") String shareid,
            @Query("fldid") String fldid,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 复制到共享空间
     * @param shareid 共享空间id
     * @param fldid 目标文件夹id
     * @param resids 资源id
     */
    @GET("api/share/copyUserRes2Share")
    LiveData<Resource2<CloudListResponse>> copyToShare(
            @Query("puid") String puid,
            @Query("fldid") String fldid,
            @Query("shareid") String shareid,
            @Query("resids") String resids
    );

    /**
     * 共享空间内文件直接复制到共享空间
     * @param shareid 共享空间id
     * @param fldid 目标文件夹ID
     * @param fromshareid 原共享空间id
     * @param resids 资源id
     */
    @FormUrlEncoded
    @POST("api/share/saveShare2Share")
    LiveData<Resource2<CloudBaseResponse>> saveShareToShare(
            @Field("puid") String puid,
            @Field("fldid") String fldid,
            @Field("shareid") String shareid,
            @Field("fromshareid") String fromshareid,
            @Field("resids") String resids
    );

    /**
     * 复制到资源网盘
     * @param puid 用户id
     * @param fldid 目标文件夹id
     */
    @FormUrlEncoded
    @POST("api/share/savefrom")
    LiveData<Resource2<CloudBaseResponse>> saveFromShare(
            @Field("puid") String puid,
            @Field("fldid") String fldid,
            @Field("sarepuid") String sarepuid,
            @Field("objectid") String objectid,
            @Field("fleid") String fleid,
            @Field("fn") String fn);

    /**
     * 保存分享
     * @param puid 用户id
     * @param shareid 共享空间id
     * @param target 目标文件夹
     * @param resids 资源id
     */
    @FormUrlEncoded
    @POST("api/share/save")
    LiveData<Resource2<CloudBaseResponse>> saveShare(
            @Field("puid") String puid,
            @Field("shareid") String shareid,
            @Field("target") String target,
            @Field("resids") String resids
    );

    /**
     * 共享空间新建文件
     * @param puid 用户id
     * @param fldid 目标文件夹id
     * @param shareid 共享空间id
     * @param crc 资源crc值
     */
    @FormUrlEncoded
    @POST("api/share/newfle")
    LiveData<Resource2<CloudUploadResponse>> createShareFile(
            @Field("puid") String puid,
            @Field("fs") long fs,
            @Field("fn") String fn,
            @Field("shareid") String shareid,
            @Field("crc") String crc,
            @Field("fldid") String fldid
    );

    /**
     * 上传单个文件到共享空间
     *
     * @param file file
     */
    @POST("upload/share")
    Call<String> uploadShareFile(@Body MultipartBody file);

    /**
     * 获取外链文件信息
     *
     * @param urlPath 外链文件地址
     */
    @GET("")
    LiveData<Resource2<DalneTiaFile1>> getFileByUrl(@Url String urlPath);

    /**
     * 转存到网盘
     *
     * @param puid         puid
     * @param resourcePath 资源地址
     * @param resourceName 资源名称
     * @param resourcetype 资源类型
     * @param fldid        文件夹id
     * @param topuid
     */
    @FormUrlEncoded
    @POST("upload/saveUrlResource")
    Call<CloudBaseResponse> saveUrlResource(
            @Field("puid") String puid,
            @Field("resourcePath") String resourcePath,
            @Field("resourceName") String resourceName,
            @Field("resourcetype") String resourcetype,
            @Field("fldid") String fldid,
            @Field("topuid") String topuid
    );

    /**
     * 专属存储空间列表
     *
     * @param puid puid
     * @param fldid 文件夹id
     * @param page  当前页
     * @param size  分页数量
     */
    @GET("api/sarepan/list")
    LiveData<Resource2<CloudListResponse>> listSarepan(
            @Query("puid") String puid,
            @Query("fldid") String fldid,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 获取共享空间成员列表
     */
    @GET("api/share/userslist")
    LiveData<Resource2<SharePersonListResponse>> listShareUsers(
            @Query("puid") String puid,
            @Query("shareid") String shareid,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 删除共享空间成员用户
     */
    @GET("api/share/delusers")
    LiveData<Resource2<CloudBaseResponse>> removeShareUsers(
            @Query("puid") String puid,
            @Query("shareid") String shareid,
            @Query("users") String users
    );

    /**
     * 删除共享空间文件
     */
    @GET("api/share/delete")
    LiveData<Resource2<CloudBaseResponse>> deleteShareFiles(
            @Query("puid") String puid,
            @Query("shareid") String shareid,
            @Query("resids") String resids
    );

    /**
     * 获取共享空间文件下载地址
     */
    @GET("api/share/downloadUrl")
    LiveData<Resource2<DalneTiaFile1>> getShareDownloadUrl(
            @Query("puid") String puid,
            @Query("sarepuid") String sarepuid,
            @Query("objectid") String objectid,
            @Query("fleid") String fleid
    );

    /**
     * 共享空间文件重命名
     * @param puid
     * @param name 新文件名
     * @param resid 资源id
     */
    @FormUrlEncoded
    @POST("api/share/rename")
    LiveData<Resource2<CloudCreateFolderResponse>> renameShareFile(
            @Field("puid") String puid,
            @Field("name") String name,
            @Field("resid") String resid,
            @Field("shareid") String shareid
    );


    /**
     * 创建共享空间文件夹
     * @param fldid 目标文件夹ID
     * @param name 文件夹名字
     * @param shareid 共享空间id
     */
    @FormUrlEncoded
    @POST("api/share/newfld")
    LiveData<Resource2<CloudCreateFolderResponse>> createShareFolderIn(
            @Field("puid") String puid,
            @Field("name") String name,
            @Field("fldid") String fldid,
            @Field("shareid") String shareid);

    /**
     * 保存CRC文件到分享空间
     *
     * @param puid
     * @param shareid
     * @param crc
     * @param fs
     * @param fn
     * @param fldid
     */
    @FormUrlEncoded
    @POST("api/share/newfle")
    LiveData<Resource2<CloudUploadResponse>> createShareFileCrc(
            @Field("puid") String puid,
            @Field("shareid") String shareid,
            @Field("crc") String crc,
            @Field("fs") long fs,
            @Field("fn") String fn,
            @Field("fldid") String fldid
    );

    /**
     * 更新分享口令
     *
     * @param puid
     * @param shareid
     */
    @GET("api/share/updateincode")
    LiveData<Resource2<DalneTiaFile1>> updateShareCode(
            @Query("puid") String puid,
            @Query("shareid") String shareid
    );

    /**
     * 创建分享
     *
     * @param puid
     * @param resids
     * @param type
     * @param vt
     * @param sharetype
     */
    @GET("api/share/create")
    LiveData<Resource2<CloudFolderShareResponse>> createShare(
            @Query("puid") String puid,
            @Query("resids") String resids,
            @Query("type") String type,
            @Query("vt") String vt,
            @Query("pantype") String sharetype
    );

    /**
     * 创建分享空间
     */
    @FormUrlEncoded
    @POST("api/share/create")
    LiveData<Resource2<CloudCreateShareResponse>> createShareLink(
            @Field("puid") String puid,
            @Field("resids") String resids,
            @Field("type") String type,
            @Field("vt") String vt
    );

    /**
     * 分享取消
     * @param puid 用户id
     * @param shareids 分享码
     */
    @FormUrlEncoded
    @POST("api/share/cancel")
    LiveData<Resource2<CloudBaseResponse>> cancelShare(
            @Field("puid") String puid,
            @Field("shareids") String shareids
    );

    /**
     * 退出共享空间
     * @param puid 用户id
     * @param shareids 分享码
     */
    @GET("api/share/removeJoinedShares")
    LiveData<Resource2<CloudBaseResponse>> removeJoinedShares(
            @Query("puid") String puid,
            @Query("shareids") String shareids
    );

    /**
     * A GET that copies one file, identified by fleid, objectid and its owner frompuid, into
     * folder fldid of share space shareid. Unlike saveShareToShare, which posts a form, every
     * value here travels in the query string.
     */
    @GET("api/share/save2share")
    LiveData<Resource2<CloudBaseResponse>> saveToShare(
            @Query("puid") String puid,
            @Query("fldid") String fldid,
            @Query("shareid") String shareid,
            @Query("fleid") String fleid,
            @Query("frompuid") String frompuid,
            @Query("objectid") String objectid
    );

    /**
     * 创建共享空间文件夹
     *
     * @param puid
     * @param name
     * @param parentId
     * @param shareId
     * @param deepurl
     */
    @FormUrlEncoded
    @POST("api/newShareFld")
    LiveData<Resource2<CloudCreateFolderResponse>> createShareFolder(
            @Field("puid") String puid,
            @Field("name") String name,
            @Field("pntid") String parentId,
            @Field("shareType") String shareId,
            @Field("vt") String deepurl
    );

    @GET("api/belonger")
    LiveData<Resource2<CloudCopyRightResponse>> getCopyRight(
            @Query("objectid") String objectId
    );

    /**
     * Form POST that updates the holder's self-introduction for an object. The intro text goes in
     * the body rather than the URL, so its length is not limited by the query string.
     */
    @FormUrlEncoded
    @POST("api/belonger/updateSelf")
    LiveData<Resource2<CloudBaseResponse>> updateSelfIntro(
            @Field("objectid") String objectId,
            @Field("puid") String puid,
            @Field("intro") String intro
    );


    /*

    专属空间
     */

    /**
     * 专属存储空间列表
     *
     * @param puid puid
     * @param fldid 文件夹id
     * @param page  当前页
     * @param size  分页数量
     */
    @GET("api/sarepan/dirlist")
    LiveData<Resource2<CloudListResponse>> listSarepanDir(
            @Query("puid") String puid,
            @Query("fldid") String fldid,
            @Query("page") int page,
            @Query("size") int size
    );

    /**
     * 创建专属空间文件夹
     * @param puid
     * @param name 文件夹名称
     * @param fldid 目标文件夹
     *
     */
    @FormUrlEncoded
    @POST("api/sarepan/newfld")
    LiveData<Resource2<CloudCreateFolderResponse>> createSarepanFolder(
            @Field("puid") String puid,
            @Field("name") String name,
            @Field("fldid") String fldid
    );

    /**
     * 专属空间文件重命名
     * @param puid
     * @param name 新名称
     * @param resid 资源id
     *
     */
    @FormUrlEncoded
    @POST("api/sarepan/rename")
    LiveData<Resource2<CloudCreateFolderResponse>> renameSarepanFile(
            @Field("puid") String puid,
            @Field("name") String name,
            @Field("resid") String resid
    );

    /**
     * 专属空间文件移动
     * @param puid
     * @param resids 资源id
     * @param fldid 目标文件ID
     */
    @GET("api/sarepan/move")
    LiveData<Resource2<CloudListResponse>> moveSarepanFiles(
            @Query("puid") String puid,
            @Query("fldid") String fldid,
            @Query("resids") String resids
    );

    /**
     * 创建专属空间文件
     * @param puid
     * @param type 文件类型
     * @param fs 文件大小
     * @param name 文件名称
     * @param date 日期
     * @param crc 文件CRC
     * @param fldid 目标文件夹
     *
     */
    @FormUrlEncoded
    @POST("api/sarepan/newfle")
    LiveData<Resource2<CloudUploadResponse>> createSarepanFile(
            @Field("puid") String puid,
            @Field("type") String type,
            @Field("fs") long fs,
            @Field("name") String name,
            @Field("date") long date,
            @Field("crc") String crc,
            @Field("fldid") String fldid
    );

    /**
     * 删除专属空间文件
     */
    @GET("api/sarepan/delete")
    LiveData<Resource2<CloudBaseResponse>> deleteSarepanFiles(
            @Query("puid") String puid,
            @Query("resids") String resids
    );


    /**
     * 复制到专属空间
     */
    @GET("api/sarepan/save")
    LiveData<Resource2<UnitCloudSaveResponse>> saveSarepanFiles(
            @Query("puid") String puid,
            @Query("resids") String resids,
            @Query("frompuid") String frompuid,
            @Query("fldid") String fldid
    );


    /**
     * Path under widget rather than api, still resolved against BASE_URL. The whole postBody
     * string is sent as the one form field pptData.
     */
    @FormUrlEncoded
    @POST("widget/teachingPlan/cloudPptBeginClass")
    LiveData<Resource2<PPTClassResponseResult>> beginPptClass(@Field("pptData") String postBody);

    /**
     * No parameters at all; it returns a Call of Resource2 that the caller must execute or enqueue
     * itself to read the screen-cast switch status.
     */
    @GET("apis/toScreen/toScreenSwitchStatus")
    Call<Resource2<ScreenCastStatusResponseResult>> getScreenCastStatus();

    /**
     * Reuses SharePersonListResponse, the same type as listShareUsers, so a single-user lookup is
     * parsed as a member list.
     */
    @GET("apis/user/getUserByPuid")
    LiveData<Resource2<SharePersonListResponse>> getUserByPuid(@Query("puid") String puid);


    @POST("upload/sarepan")
    Call<String> uploadSarepanFile(@Body MultipartBody file);
}
