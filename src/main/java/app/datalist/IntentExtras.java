package app.datalist;

/**
 * Shared intent extra keys and request codes. The fields are mutable statics, so every caller that
 * reads them sees any change made to them.
 */
public class IntentExtras {
    public static String extraFrom = "extra_from";
    public static String extraFrom2 = "extra_from2";
    public static String extraFrom3 = "extra_from3";
    public static String extraFrom4 = "extra_from4";
    public static int code1 = 1, code2 = 2, code3 = 3, code4 = 4, code5 = 5, code6 = 6, code7 = 7, code8 = 8, code9 = 9, code10 = 10,
            code11 = 11, code12 = 12, code13 = 13, code14 = 14, code15 = 15, code16 = 16, code17 = 17, code18 = 18, code19 = 19, code20 = 20,
            code21 = 21, code22 = 22, code23 = 23, code24 = 24, code25 = 25, code26 = 26, code27 = 27, code28 = 28, code29 = 29, code30 = 30,
            code31 = 31, code32 = 32, code33 = 33, code34 = 34, code35 = 35, code36 = 36, code37 = 37, code38 = 38, code39 = 39, code40 = 40,
            code41 = 41, code42 = 42, code43 = 43, code44 = 44, code45 = 45, code46 = 46, code47 = 47, code48 = 48, code49 = 49, code50 = 50,
            code51 = 51, code52 = 52, code53 = 53, code54 = 54, code55 = 55;

    // Names the contact screens give to some of the keys and codes above.
    public static String KEY_FROM = extraFrom;
    public static String KEY_CHOICE_TYPE = extraFrom3;
    public static int CHOICE_TYPE_MEMBER = code20;
    // The person picker opened to add group members (as ShareToGroupFragment does).
    public static int CHOICE_TYPE_PERSON = code20;
    public static int LIST_TYPE_READ_ONLY = code20;
    // A course chat opened from a class task.
    public static int codeTaskChat = 56;
    // A person's page opened from the member list of a class.
    public static int fromClassMember = 57;
    public static int resCountCode = code1;
    public static int extraResCountCode = code3;
    public static int noClickCode = code6;
    public static int TYPE_SEND_PERSON = code5;
    public static int TYPE_PICK_PERSON = code6;
    public static int TYPE_SELECT_ONE = code11;
    public static int FROM_EDIT_MEMBER = code5;
    public static int FROM_ADD_MEMBER = code6;
    public static int FROM_ADD_GROUP_MEMBER = code7;
    public static int FROM_SELECT_CONTACT = code4;
    public static int FROM_SELECT_MEMBER = code9;
    public static int FROM_PICK_PERSON = code10;
    // Notice lists opened with these show no move button, or no folder checkboxes in choice mode.
    public static int FROM_NO_MOVE = code43;
    public static int FROM_NO_FOLDER_CHOICE = code44;
    // A note opened at its last reply from a shared-note list.
    public static int FROM_SHARE_NOTE = code29;
    // The note search opened from the home search.
    public static int fromHomeSearch = code30;
    // The note search opened from the "mine" search (MineSearchNavigator); the note search treats it as the home search's.
    public static int fromMineSearch = fromHomeSearch;
    // A notice written from a group's topic list, to the group's members.
    public static int fromGroup = code33;
    // The group chat picker's modes (as ChatFragment reads them): forward to the tapped chat,
    // return the tapped chat, create a chat from the picked groups' members.
    public static int fromForward = code6;
    public static int fromSelect = code15;
    public static int fromCreateChat = code4;
    public static int FROM_CREATE_CHAT = fromCreateChat;
    // A group chat opened from the chat group list (ChattingActivity keeps it as its chat mode).
    public static int fromGroupList = code17;
    // A chat opened from the chat record search (as SearchByDateFragment passes them): course chats
    // are told apart by code12, and the opened chat is marked as coming from the search by code35.
    public static int fromCourseChat = code12;
    public static int fromSearch = code35;
    public static int FROM_NOTE_REPLY = code29;
    // A note, topic or notice opened from the replies-to-me list.
    public static int fromReplyMe = code29;
    // An attachment or forward made from a note; a note body shown without its praise row.
    public static int FROM_NOTE = code45;
    // The note list opened from a web page to pick notes (as the other note pickers open it).
    public static int fromSelectNote = code32;
    public static int FROM_HIDE_PRAISE = code46;
    // A notice reply opened from the notice detail (as ReplyReceiverTask passes code46).
    public static int FROM_NOTICE_REPLY = code46;
    // The note list opened in choice mode from a course's chapters, to import notes into it.
    public static int FROM_COURSE_CHAPTER = code50;
    // A note or topic opened from a dynamic: recommended items (isRecom == 1) code22, others code23.
    public static int FROM_RECOMMEND = code22;
    public static int FROM_DYNAMIC = code23;
    // The group screens' names: a topic opened from a course (KEY_SOURCE_TYPE) or a course chat
    // (KEY_FROM_TYPE), the member list opened from a group profile, a topic search from a class.
    public static String EXTRA_FROM = extraFrom;
    public static String KEY_SOURCE_TYPE = extraFrom2;
    public static String KEY_FROM_TYPE = extraFrom4;
    public static int SOURCE_TYPE_COURSE = code1;
    public static int SOURCE_TYPE_COURSE_CLASS = code2;
    public static int SOURCE_TYPE_COURSE_GROUP = code3;
    public static int FROM_COURSE_CHAT = code47;
    public static int FROM_GROUP_PROFILE = code48;
    public static int FROM_CLAZZ = code49;
    public static int FROM_COURSE_CLASS = code51;
    // The rich text editor's: a red packet or a chat group picked for it, and its uploads (code47,
    // as the editor's attachment sends give).
    public static int FROM_RED_PACKET = code53;
    public static int FROM_CHAT_GROUP = code54;
    public static int FROM_HTML_EDITOR = code47;
    public static int VOICE_ATTACHMENT_FROM = code47;
    public static int VIDEO_ATTACHMENT_FROM = code47;
    // An image viewer opened on an image the server shows (not a local or cached one).
    public static int SOURCE_SERVER = code2;
    // The note list opened to pick notes only (as the rich text editor opens it, where only notes
    // count toward the limit): its folders show no check box.
    public static int DEFAULT_CODE = code32;
    // The old note editor opened from a dynamic (as the new editor tells it by code23): its folder
    // title drops down the notebook chooser.
    public static int FROM_TYPE_SPECIAL = code23;
    // A notice opened from its attachment card: a topic discussion or a homework notice (told apart
    // under extraFrom), and the card as its source under extraSource.
    public static String extraSource = "extra_source";
    // A user's profile opened from a course chat's topic (with the class under "clazzData").
    public static int sourceCourseChat = code40;
    public static int FROM_TOPIC_DISCUSS = code36;
    public static int FROM_HOMEWORK = code37;
    public static int SOURCE_ATTACHMENT_NOTICE = code38;
    // The contact picker opened from a web page (ChooseContactHandler): several people, one
    // person, or departments too; under extraFromPerson, that only people can be picked.
    public static String extraFromPerson = "extra_from_person";
    public static int fromMultiChoice = code24;
    public static int fromSingleChoice = code25;
    public static int fromChooseDept = code26;
    public static int fromOnlyPerson = code27;
    // The chat list opened from a web page to pick a chat (SelectChatHandler).
    public static int fromSelectChat = code28;
    // A web viewer opened on a live stream from a course attachment.
    public static int fromLiveStream = code39;
    // The group picker opened for one group only (SelGroupsFragment's page type).
    public static int FROM_SINGLE_CHOICE = fromSingleChoice;
    // The group picker opened to search groups on the server (SelGroupSearchActivity).
    public static int FROM_SEARCH_GROUP = code42;
    // The attachment operations pager's "UI_FLAG" for pictures and camera only.
    public static int UI_FLAG_IMAGE_ONLY = code1;
    // The group member list's modes under extraFrom (GroupMemberFragment): choosing a new owner
    // (code41, as ContactFragment tells it), a course group's members (no add or delete), and the
    // person picker it opens to add members.
    public static int fromSelectNewOwner = code41;
    public static int fromCourseGroup = code40;
    // The chat a screen was opened from, under extraFrom (as the red packet form reads it): a
    // course's chat (as fromCourseChat), a class's chat and a team's chat.
    public static int fromCourse = fromCourseChat;
    public static int fromClass = FROM_CLAZZ;
    public static int fromTeam = code52;
    public static int fromAddGroupMember = FROM_ADD_GROUP_MEMBER;
    // A profile opened from a class's member list tells its source under extraSourceType.
    public static String extraSourceType = "extra_source_type";
    public static int sourceClazz = SOURCE_TYPE_COURSE_CLASS;
}
