package com.elnoren.libspeechrecognizer;

public final class R {
    public static final class color {
        public static final int customer_dialog_bg_color = 2131099930;
        public static final int normal_blue = 2131100214;
        public static final int trans_black = 2131100367;
    }

    public static final class drawable {
        public static final int customer_dialog_bg = 2131231704;
        public static final int icon_audio_record = 2131232867;
        public static final int icon_audio_record_disable = 2131232868;
        public static final int voice_input_more_1 = 2131234813;
        public static final int voice_input_more_2 = 2131234814;
        public static final int voice_input_more_3 = 2131234815;
    }

    public static final class id {
        public static final int btnRecordLeft = 2131296685;
        public static final int btnRecordRight = 2131296686;
        public static final int rbvRecord = 2131299705;
        public static final int tvTime = 2131301577;
        public static final int tvVoiceText = 2131301659;
    }

    public static final class layout {
        public static final int layout_record_panel = 2131428919;
    }

    public static final class string {
        public static final int app_name = 2131689616;
        public static final int can_speak_times = 2131689877;
        public static final int cancel = 2131689878;
        public static final int clear = 2131690065;
        public static final int no_content = 2131691689;
        public static final int please_speak = 2131692313;
        public static final int push_to_talk = 2131692377;
        public static final int send = 2131692656;
        public static final int yes = 2131693515;
    }

    public static final class style {
        public static final int record_recognizer_dialog = 2131755729;
    }
}
