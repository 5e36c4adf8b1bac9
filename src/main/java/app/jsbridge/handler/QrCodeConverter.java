/*
 * Response parser for the course QR-code request. It reads the whole response body as a string and
 * passes it to ClazzQrController.parseQrCode with the stored controller.
 */
package app.jsbridge.handler;

import app.net.livedata.TypeToken;

import com.elnoren.mobile.resource.CourseQrCode;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Description: 课程二维码的转换器
 */
public class QrCodeConverter extends TypeToken<CourseQrCode> {

    public final ClazzQrController loader;

    public QrCodeConverter(ClazzQrController loader) {
        this.loader = loader;
    }

    @Override
    public CourseQrCode parseBody(ResponseBody body) throws IOException {
        return ClazzQrController.parseQrCode(loader, body.string());
    }

}
