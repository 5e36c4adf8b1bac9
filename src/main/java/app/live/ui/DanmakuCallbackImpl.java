package app.live.ui;

public class DanmakuCallbackImpl implements f.a.a.a.o_2.a_2 {
    public final DanmakuController controller;
    public final long startTime;

    public DanmakuCallbackImpl(DanmakuController controller, long startTime) {
        this.controller = controller;
        this.startTime = startTime;
    }

    @Override
    public void j() {

    }

    /**
     * This callback seeks to the start position given at creation; a start of 0 starts playback
     * instead of seeking.
     */
    @Override
    public void k() {
        DanmakuController.seekTo(controller, startTime);
    }

    @Override
    public void a(f.a.a.b.b.f_2 timer) {

    }

    @Override
    public void b(f.a.a.b.b.d_2 item) {

    }
}
