// Stand-in for the Kingsoft Cloud (KSY) live SDK streamer: GLRender (SDK not served by any registry).
package com.ksyun.media.streamer.util.gles;

/** The streamer's OpenGL renderer that image filters draw with. */
public class GLRender {
}
