// Stand-in for the CXIM chat-room client SDK (com.ndk.cxim): CXIMDefines (SDK not served by any registry).
package com.ndk.cxim;

/** Constants of the chat-room client. */
public class CXIMDefines {

    public enum CXDevice { CXDevice_android, CXDevice_ios, CXDevice_web, CXDevice_pc }

    public enum CXMessagetype { MT_Chat, MT_Cmd, MT_Notice, MT_System }

    public enum CXIMConversationType { CT_SINGLE, CT_GROUP, CT_CHATROOM }
}
