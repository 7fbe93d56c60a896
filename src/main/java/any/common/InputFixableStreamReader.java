package any.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/* Reads a process stream in the platform's charset */
public class InputFixableStreamReader extends InputStreamReader {

	public InputFixableStreamReader(InputStream in) throws UnsupportedEncodingException {
		super(in, Charset.defaultCharset().name());
	}
}
