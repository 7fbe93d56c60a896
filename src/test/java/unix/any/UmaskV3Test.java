/*
 * Runs the UmaskV3 collector in-process with NAME=value arguments, parsed as the runner parses
 * them. It checks the one message returned: error ids for bad parameters, the header and a row for
 * a named local user, and the LOCAL or LDAP type of each row when users also come from an
 * in-memory directory on port 10389.
 */
package unix.any;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.ibm.jac.Message;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import runner.CollectorRunner;

/* Runs the collector as the runner joins it; as root, since it calls su. */
public class UmaskV3Test {

	/**
	 * assertEquals compares with equals, and a Short never equals an Integer, so these must be
	 * Short to match the USER_TYPE column.
	 */
	private static final Short LOCAL = new Short((short) 0);
	private static final Short LDAP = new Short((short) 1);

	private static Vector collect(String[] args) {
		UmaskV3 collector = new UmaskV3();
		collector.setParameterValues(CollectorRunner.parseParameters(args));
		Message[] messages = collector.executeV2();
		assertEquals(1, messages.length);
		// Copies the rows, then puts the message name at index 0, so index 1 holds the header or
		// error text and user rows start at 2.
		Vector rows = new Vector(messages[0].getDataVector());
		rows.add(0, messages[0].getName());
		return rows;
	}

	private static Object[] row(Vector rows, String userName) {
		Object[] found = null;
		// Starts at 2 to skip the name and header; fails when a user has two rows, and returns
		// null when it has none.
		for (int i = 2; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			if (userName.equals(row[0])) {
				assertNull("one row for " + userName, found);
				found = row;
			}
		}
		return found;
	}

	@Test
	public void wrongParametersEndInOneErrorMessage() {
		// A non-number fails parsing with HCVHC0030E, and the whole result is then that one error
		// message.
		assertEquals("HCVHC0030E", collect(new String[] { "PROCESS_LDAP_INFO=x" }).get(0));
		// PROCESS_LDAP_INFO=2 is for AIX only
		assertEquals("HCVHC0030E", collect(new String[] { "PROCESS_LDAP_INFO=2" }).get(0));
		// An unknown user is not an error: it gives a warning whose row names the user.
		Vector rows = collect(new String[] { "USER=nosuchuser" });
		assertEquals("HCVHC0024W", rows.get(0));
		assertTrue(Arrays.asList((Object[]) rows.get(1)).toString().contains("nosuchuser"));
	}

	@Test
	public void collectsTheLocalUserAsked() {
		Vector rows = collect(new String[] { "USER=root" });
		assertEquals("UNIX_UMASK_V3", rows.get(0));
		assertEquals(Arrays.asList(new String[] { "USER_NAME", "DEFAULT_UMASK", "EFFECTIVE_UMASK", "USER_TYPE" }),
				Arrays.asList((Object[]) rows.get(1)));
		// Name, header and exactly one row: only the asked user is collected.
		assertEquals(3, rows.size());
		Object[] root = (Object[]) rows.get(2);
		assertEquals("root", root[0]);
		assertTrue(((String) root[1]).matches("[0-7]{3}"));
		assertTrue(((String) root[2]).matches("[0-7]{3}"));
		assertEquals(LOCAL, root[3]);
	}

	@Test
	public void collectsTheLdapUsers() throws Exception {
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=com");
		// no schema, as InMemoryDirectoryServerTool runs it by default
		config.setSchema(null);
		config.setListenerConfigs(new InMemoryListenerConfig[] { InMemoryListenerConfig.createLDAPConfig("default", 10389) });
		InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
		server.importFromLDIF(true, "stubs/users.ldif");
		server.startListening();
		Vector rows;
		try {
			rows = collect(new String[] { "PROCESS_LDAP_INFO=1" });
			assertEquals(LOCAL, row(rows, "root")[3]);
			// daemon is in both: only its local row stays
			assertEquals(LOCAL, row(rows, "daemon")[3]);
			Object[] ldapUser = row(rows, "ldapuser1");
			assertEquals(LDAP, ldapUser[3]);
			// An LDAP user's DEFAULT_UMASK column is null.
			assertNull(ldapUser[1]);
			assertEquals(LDAP, row(rows, "ldapuser2")[3]);
			// An entry lacking loginShell becomes a row whose first column holds the reason and
			// whose type is null.
			assertEquals(null, row(rows, "LDAP entry uid=noshell,ou=people,dc=example,dc=com lacks loginShell")[3]);

			rows = collect(new String[] { "USER=ldapuser2", "PROCESS_LDAP_INFO=1" });
			// With USER set, only the named LDAP user gives a row.
			assertEquals(3, rows.size());
			assertEquals(LDAP, row(rows, "ldapuser2")[3]);
		} finally {
			server.shutDown(true);
		}
		// the directory down: the local rows, then one error row
		rows = collect(new String[] { "PROCESS_LDAP_INFO=1" });
		assertEquals(LOCAL, row(rows, "root")[3]);
		Object[] last = (Object[]) rows.lastElement();
		assertTrue(((String) last[0]).startsWith("The LDAP directory could not be searched"));
		assertNull(row(rows, "ldapuser1"));
	}
}
