/*
 * Turns a raw PCM file into an AMR file by two routes. encodePcmToAmr reads the file in 320-byte
 * frames, decodes each frame as 160 little-endian 16-bit samples and encodes it with the native
 * AmrEncoder at mode MR122. encodeStreamToAmr instead copies whatever the platform AmrInputStream
 * produces from a stream; convertPcmFileToAmr feeds it a PcmInputStream, which keeps every other
 * sample. convertToAmr, which AudioRecorder calls, takes the first route. Both routes write a
 * six-byte header before any frame and report failures only by printing the stack trace, so
 * callers never see an exception.
 */
package audio.recorder;

import android.media.AmrInputStream;

import io.kvh.media.amr.AmrEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AmrConverter {

	/**
	 * 使用AmrEncoder将pcm文件编码为AMR
	 */
	public static void encodePcmToAmr(File pcmFile, File amrFile) {
		try {
			// The native encoder has to be initialised before the first encode call, and it is
			// released by exit() once every frame has been written.
			AmrEncoder.init(0);
			List<short[]> samples = new ArrayList<>();
			FileInputStream inputStream = new FileInputStream(pcmFile);
			FileOutputStream fos = new FileOutputStream(amrFile);
			// bytes头信息
			fos.write(new byte[] { 35, 33, 65, 77, 82, 10 });

			// A frame is 160 samples of 2 bytes each. At the recorder's 8000 Hz, 160 samples is 20
			// ms of audio.
			int bufsize = 160 * 2;
			byte[] buffer = new byte[bufsize];
			while (inputStream.read(buffer, 0, buffer.length) > 0) {
				short[] s = new short[bufsize / 2];
				// The 320 bytes are reinterpreted as 160 shorts, with the low byte of each pair
				// first.
				ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
				samples.add(s);
			}
			for (int i = 0; i < samples.size(); i++) {
				byte[] output = new byte[samples.get(i).length * 2];
				// All frames are read into memory before encoding starts, so the whole file is
				// held as short arrays at once.
				int byteOutputLength = AmrEncoder.encode(AmrEncoder.Mode.MR122.ordinal(),
						samples.get(i), output);
				// Only the byte count the encoder reports is copied out of the oversized output
				// buffer. A zero or negative count writes nothing for that frame.
				if (byteOutputLength > 0) {
					byte[] outData = new byte[byteOutputLength];
					System.arraycopy(output, 0, outData, 0, byteOutputLength);
					fos.write(outData, 0, byteOutputLength);
				}
			}
			AmrEncoder.exit();
			fos.close();
			inputStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void convertPcmFileToAmr(File pcmFile, File amrFile) {
		try {
			InputStream pcmStream = new PcmInputStream(pcmFile);
			encodeStreamToAmr(pcmStream, amrFile);
			pcmStream.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static void convertToAmr(File pcmFile, File amrFile) {
		encodePcmToAmr(pcmFile, amrFile);
	}

	/**
	 * 编码amr文件
	 */
	public static void encodeStreamToAmr(InputStream pcmStream, File amrFile) {
		try {
			// The platform stream performs the encoding as it is read, so the loop below only
			// copies its output bytes after the header.
			AmrInputStream amrStream = new AmrInputStream(pcmStream);
			FileOutputStream fos = new FileOutputStream(amrFile); // output
																	// stream
			byte[] buffer = new byte[4096];

			// write header
			fos.write('#');
			fos.write('!');
			fos.write('A');
			fos.write('M');
			fos.write('R');
			fos.write('\n');

			int readSize;
			while ((readSize = amrStream.read(buffer)) > 0) {
				fos.write(buffer, 0, readSize);
			}
			fos.close();
			amrStream.close();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
