package any.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/* Reads a stream to its end in a thread of its own, so the process writing it never blocks */
public class StreamSucker extends Thread {

	private Reader reader;
	private StringBuffer held = new StringBuffer();

	private StreamSucker(Reader reader) {
		this.reader = reader;
		setDaemon(true);
	}

	public static StreamSucker eatAndHold(Reader reader) {
		StreamSucker sucker = new StreamSucker(reader);
		sucker.start();
		return sucker;
	}

	public void run() {
		char[] buffer = new char[1024];
		int read;
		try {
			while ((read = reader.read(buffer)) != -1)
				held.append(buffer, 0, read);
		} catch (IOException e) {
			// a closed stream ends the reading: what was read stays held
		}
	}

	/* Waits for the end of the stream and gives back the held text */
	public InputStream regurgitateStream() throws InterruptedException {
		join();
		return new ByteArrayInputStream(held.toString().getBytes());
	}
}
