/*
 * Wraps a raw PCM file in a WAV container by reading the file twice. A first pass only counts its
 * bytes, and that count fills a WavHeader describing mono 16-bit PCM at 16000 Hz. A second pass
 * copies the bytes after the header, and any I/O failure propagates to the caller.
 */
package audio.recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class WavWriter {
    public static void convertPcmToWav(File pcmFile, File wavFile) throws Exception{
        FileInputStream in;
        FileOutputStream out;
        int totalAppData = 0;
        byte[] buffer = new byte[1024000];
        in = new FileInputStream(pcmFile);
        out = new FileOutputStream(wavFile);

        int dataSize = in.read(buffer);
        while (dataSize != -1) {
            totalAppData = totalAppData + dataSize;
            dataSize = in.read(buffer);
        }
        in.close();

        WavHeader wavHeader = new WavHeader();
        //下面pcm数据的采样率
        wavHeader.chunkSize = totalAppData + 36;
        wavHeader.subchunk1Size = 16;
        wavHeader.bitsPerSample = 16;
        wavHeader.numChannels = 1;
        wavHeader.audioFormat = 1;
        wavHeader.sampleRate = 16000;
        wavHeader.blockAlign = (short)(wavHeader.numChannels * wavHeader.bitsPerSample / 8);
        // blockAlign works out to 1 × 16 / 8 = 2 bytes per frame, so byteRate is 2 × 16000 = 32000
        // bytes per second.
        wavHeader.byteRate = wavHeader.blockAlign * wavHeader.sampleRate;
        wavHeader.dataSize = totalAppData;

        byte[] h = wavHeader.toBytes();
        out.write(h, 0, h.length);

        in = new FileInputStream(pcmFile);
        int size = in.read(buffer);
        while (size != -1) {
            out.write(buffer, 0, size);
            size = in.read(buffer);
        }
        in.close();
        out.close();
    }
}
