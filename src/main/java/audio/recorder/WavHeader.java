/*
 * Holds the fields of the 44-byte RIFF/WAVE header for PCM audio and serialises them through
 * toBytes in the standard order. Integers are written little-endian and identifiers as single
 * bytes. None of the numeric fields is derived here, so callers set chunkSize, byteRate,
 * blockAlign and dataSize to match the audio that follows.
 */
package audio.recorder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
    public final char[] riffId = {'R', 'I', 'F', 'F'};
    public int chunkSize;  // 4 bytes  数据大小 + 44 - 8,或者文件长度 - 8
    public char[] waveId = {'W', 'A', 'V', 'E'};
    // sub-chunk "fmt "
    public char[] fmtId = {'f', 'm', 't', ' '};
    public int subchunk1Size;  // 4 bytes  16 for PCM.  This is the size of the
    // rest of the Sub-chunk which follows this number.
    public short audioFormat;  // 2 bytes  PCM = 1
    public short numChannels;  // 2 bytes  Mono = 1, Stereo = 2, etc.
    public int sampleRate;  // 4 bytes  8000, 44100, etc.
    public int byteRate;  // 4 bytes  == SampleRate * NumChannels * BitsPerSample/8
    public short blockAlign;  // 2 bytes  == NumChannels * BitsPerSample/8
    public short bitsPerSample;  // 2 bytes  8 bits = 8, 16 bits = 16
    // sub-chunk "data"
    public char[] dataId = {'d', 'a', 't', 'a'};
    public int dataSize;  // 4 bytes  == NumSamples * NumChannels * BitsPerSample/8

    private void writeShort(ByteArrayOutputStream stream, int value) throws IOException {
        byte[] buffer = new byte[2];
        // Shifting left and then arithmetically right keeps a single byte. For example, 0x1234
        // puts 0x34 in buffer[0] and 0x12 in buffer[1], low byte first as WAV requires.
        buffer[1] = (byte) (value << 16 >> 24);
        buffer[0] = (byte) (value << 24 >> 24);
        stream.write(buffer);
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // The write order follows the WAVE layout: a 12-byte RIFF descriptor, a 24-byte fmt
        // sub-chunk, and then the 8-byte data sub-chunk header.
        writeChars(stream, this.riffId);
        writeInt(stream, this.chunkSize);
        writeChars(stream, this.waveId);
        writeChars(stream, this.fmtId);
        writeInt(stream, this.subchunk1Size);
        writeShort(stream, this.audioFormat);
        writeShort(stream, this.numChannels);
        writeInt(stream, this.sampleRate);
        writeInt(stream, this.byteRate);
        writeShort(stream, this.blockAlign);
        writeShort(stream, this.bitsPerSample);
        writeChars(stream, this.dataId);
        writeInt(stream, this.dataSize);
        stream.flush();

        byte[] array = stream.toByteArray();
        stream.close();
        return array;
    }

    private void writeInt(ByteArrayOutputStream stream, int value) throws IOException {
        byte[] buffer = new byte[4];
        // Bytes are stored least significant first, so 16000 (0x00003E80) becomes 80 3E 00 00.
        buffer[3] = (byte) (value >> 24);
        buffer[2] = (byte) (value << 8 >> 24);
        buffer[1] = (byte) (value << 16 >> 24);
        buffer[0] = (byte) (value << 24 >> 24);
        stream.write(buffer);
    }

    private void writeChars(ByteArrayOutputStream stream, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            // ByteArrayOutputStream.write(int) keeps only the low eight bits, so each char becomes
            // one byte.
            stream.write(chars[i]);
        }
    }
}
