/*
 * Holds process-wide player settings in static fields: the touch and lock switches, the render
 * mode and the screen orientation. The setters and getters read and write these fields directly
 * with no checks, so every caller in the process sees the same values. Render mode starts at
 * RENDER_MODE_0 and orientation at ORIENTATION_0.
 */
package video.data;

public class PlayerFlags {

    // 屏幕朝向常量
    public static final int ORIENTATION_0 = 0;
    public static final int ORIENTATION_1 = 1;
    public static final int ORIENTATION_2 = 2;


    public static final int RENDER_MODE_0 = 0;
    public static final int RENDER_MODE_1 = 1;
    public static final int RENDER_MODE_2 = 2;
    public static final int RENDER_MODE_4 = 4;
    public static final int RENDER_MODE_NEG_4 = -4;



    // 是否启用触屏
    public static boolean touchEnabled;
    // 是否允许锁屏
    public static boolean lockEnabled;
    // 当前的渲染模式
    public static int renderMode = RENDER_MODE_0;
    // 当前的屏幕方向
    public static int screenOrientation = ORIENTATION_0;


    public static void disableTouch(){
        touchEnabled = false;
    }

    public static void disableLock(){
        lockEnabled = false;
    }

    public static void enableTouch(){
        touchEnabled = true;
    }

    public static void enableLock(){
        lockEnabled = true;
    }

    public static int getRenderMode(){
        return renderMode;
    }

    public static int getScreenOrientation(){
        return screenOrientation;
    }

    public static boolean isTouchEnabled(){
        return touchEnabled;
    }

    public static boolean isLockEnabled(){
        return lockEnabled;
    }


    /**
     * Stores i as given; it is not checked against the RENDER_MODE constants, so any int is
     * accepted.
     */
    public static void setRenderMode(int i)
    {
        renderMode = i;
    }


    public static void setScreenOrientation(int orientation)
    {
        screenOrientation = orientation;
    }



}
