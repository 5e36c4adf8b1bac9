package com.elnoren.mobile.chat.bean;

import java.util.ArrayList;

/**
 * The read list of one group message: an entry per member who should read it, stored with the
 * message as JSON.
 */
public class MsgReadUsers extends ArrayList<MsgReadUserInfo> {
}
