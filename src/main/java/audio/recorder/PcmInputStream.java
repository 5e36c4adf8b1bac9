/*
 * Reads a PCM file at half its sample rate. Each read pulls twice the requested bytes from the
 * file into an internal buffer, then copies every other 16-bit sample into the caller's array and
 * returns half the number of bytes read.
 */
package audio.recorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class PcmInputStream extends FileInputStream {
	public byte[] buffer;

	public PcmInputStream(File file) throws FileNotFoundException {
		super(file);
	}

	public PcmInputStream(String path) throws FileNotFoundException {
		super(path);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if (this.buffer == null) {
			// The internal buffer is sized only once, at twice the length of the first caller's
			// array.
			this.buffer = new byte[buffer.length * 2];
		}
		int readSize = super.read(this.buffer, offset * 2, length * 2);
		if (readSize == -1) {
			return readSize;
		}
		int i = 0;
		// 每隔一个16位采样取一个
		for (int j = 0; j < (readSize / 2) - 1; j += 2) {
			buffer[j] = this.buffer[i];
			buffer[j + 1] = this.buffer[i + 1];
			i += 4;
		}
		return readSize / 2;
	}

}
