package unix.utils.credentials;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import any.common.CollectorException;

import com.ibm.jac.CollectorV2;

/* Reads the local users from /etc/passwd */
public class LocalCredentialsProvider {

	private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";
	private static final String PASSWD = "/etc/passwd";
	/* name:password:uid:gid:gecos:home:shell */
	private static final int PASSWD_FIELDS = 7;

	private CollectorV2 collector;

	/* The second argument has no use for /etc/passwd */
	public LocalCredentialsProvider(CollectorV2 collector, boolean unused) {
		this.collector = collector;
	}

	/* One User per /etc/passwd entry, in file order; an unreadable line gives an InvalidUserEntry,
	 * or a CollectorException when throwException is true. The second argument has no use here. */
	public List retrieveUsers(boolean throwException, boolean unused) throws CollectorException {
		collector.entry(this, "retrieveUsers");
		List users = new Vector();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(PASSWD));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0 || line.trim().startsWith("#"))
					continue;
				String[] fields = line.split(":", -1);
				if (fields.length == PASSWD_FIELDS) {
					users.add(new User(fields[0], fields[5], fields[6]));
				} else if (throwException) {
					throw new CollectorException("HCVHC0031E", COMMON_MESSAGE_CATALOG,
							"The entry {0} of file {1} is not valid.", new Object[] { line, PASSWD });
				} else {
					users.add(new InvalidUserEntry(fields[0], "Invalid entry in " + PASSWD + ": " + line
							+ " (" + fields.length + " fields instead of " + PASSWD_FIELDS + ")"));
				}
			}
		} catch (IOException e) {
			throw new CollectorException("HCVHC0032E", COMMON_MESSAGE_CATALOG,
					"The file {0} could not be read: {1}", new Object[] { PASSWD, e.getMessage() });
		} finally {
			try {
				if (reader != null) reader.close();
			} catch (IOException e) {
			}
			collector.exit(this, "retrieveUsers");
		}
		return users;
	}
}
