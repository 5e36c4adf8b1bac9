/*
 * Loads a chat room's stored messages in pages, turns each into a timed danmaku entry with its
 * sender's name, and hands the result to a danmaku parser. For every message, ContactPersonManager
 * is asked for the sender, with a DanmakuMessageCallback appending a DanmakuModel to a shared
 * list. That list is serialized with Gson, read back through the library's AcFun-format loader,
 * and the resulting data source goes to dataSink.load. Between nearly every step the run checks
 * whether the service owner's executor has shut down and returns early if so.
 */
package app.live.ui;

import com.elnoren.mobile.live.DanmakuModel;
import com.elnoren.mobile.live.LiveDanmakuService;
import com.elnoren.mobile.live.LiveParams;
import com.ndk.cxim.CXIMMessage;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.contacts.loader.ContactPersonManager;
import app.chat.group.CxChatClient;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;

@NBSInstrumented
public class DanmakuLoader implements Runnable {

    public final BaseDanmakuParser dataSink;
    public final LiveParams params;
    public final LiveDanmakuService.DanmakuBinder service;

    public DanmakuLoader(LiveDanmakuService.DanmakuBinder service, LiveParams params, BaseDanmakuParser dataSink) {
        this.service = service;
        this.params = params;
        this.dataSink = dataSink;
    }

    @Override
    public void run() {

        /*判断service是否正在关闭*/
        if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

        /*
         * [非常重要]
         * 对获取聊天记录进行分页，每页100条，到有某页分页数不为100为止
         *
         * */

        List<CXIMMessage> cximMessageList = new ArrayList<>();
        // Paging starts from id "0" and moves on to the last id of each page; a full page of 100
        // continues the loop, so 250 messages load as 100, 100 and 50, while exactly 200 need a
        // third, empty request to stop.
        String lastMessageId = "0";
        int count = 0;
        do {
            /*判断service是否正在关闭*/
            if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

            /*
             *获取指定id消息记录之后的指定数量消息记录
             *参数1:String 聊天室id
             * 参数2:int 获取的消息数量
             * 参数3:Sting 基准消息id
             * 返回ArrayList<CXIMMessage> 聊天室指定id消息之后的多条消息
             * */
            ArrayList<CXIMMessage> cxImMessages = CxChatClient.getInstance(service.owner.getApplicationContext()).getChatRoomManager().LoadNumbersChatroomOfMessagesAfterMessageId(params.getChatRoomId() + "", 100, lastMessageId);
            /*判断service是否正在关闭*/
            if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;
            // A null or empty page sets count to 0 and ends paging; messages gathered so far are
            // kept.
            if (cxImMessages != null && cxImMessages.size() > 0) {
                count = cxImMessages.size();
                lastMessageId = cxImMessages.get(count - 1).getMessageId();
                cximMessageList.addAll(cxImMessages);
            } else {
                count = 0;
            }

            /*判断service是否正在关闭*/
            if (count == 0) break;
            if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

            /*直到分页数非100，才跳出循环*/
        } while (count == 100);

        // With no messages at all, dataSink receives nothing.
        if (cximMessageList.size() == 0) return;
        /*判断service是否正在关闭*/
        if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

        List<DanmakuModel> danmakuList = new ArrayList<>();
        for (CXIMMessage message : cximMessageList) {

            /*判断service是否正在关闭*/
            if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

            String uid = message.getSendUid();
            ContactPersonManager manager = ContactPersonManager.getInstance(service.owner.getApplicationContext());
            // DanmakuMessageCallback appends to danmakuList, which is serialized right after this
            // loop.
            manager.getPerson(uid, new DanmakuMessageCallback(this, message, danmakuList));
        }

        /*判断service是否正在关闭*/
        if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

        /*将弹幕列表序列化为JSON*/
        String toString = NBSGsonInstrumentation.toJson(new Gson(), danmakuList);

        /*判断service是否正在关闭*/
        if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

        /*将JSON包装为输入流*/
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(toString.getBytes());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(byteArrayInputStream);

        /*判断service是否正在关闭*/
        if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

        /*创建弹幕加载器*/
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_ACFUN);
        // The loader parses the JSON built from the DanmakuModel list; an IllegalDataException is
        // only printed, and the data source is still read below.
        try {
            loader.load(bufferedInputStream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }

        IDataSource<?> parser = loader.getDataSource();

        /*判断service是否正在关闭*/
        if (LiveDanmakuService.getExecutor(service.owner).isShutdown()) return;

        // Handing the data source to dataSink is the last step, so every early return above leaves
        // the parser without new data.
        dataSink.load(parser);
    }
}
