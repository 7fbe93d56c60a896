package any.common;

import java.util.Arrays;

import com.ibm.jac.Message;

/* Writes a collector's trace and results, to standard output when appendToStdout is set */
public class Logger {

	private Object owner;
	private boolean appendToStdout = false;

	public Logger(Object owner) {
		this.owner = owner;
	}

	public void setAppendToStdout(boolean appendToStdout) {
		this.appendToStdout = appendToStdout;
	}

	public void logCollectorEntryInformation() {
		write("Starting collector " + owner.getClass().getName());
	}

	/* Each message's name, then each of its rows on one line */
	public void logResultMessages(Message[] messages) {
		for (int i = 0; messages != null && i < messages.length; i++) {
			write(messages[i].getName());
			for (int j = 0; j < messages[i].getDataVector().size(); j++) {
				write(Arrays.asList((Object[]) messages[i].getDataVector().elementAt(j)).toString());
			}
		}
	}

	public void debug(String text) {
		write(text);
	}

	private void write(String line) {
		if (appendToStdout)
			System.out.println(line);
	}
}
