package unix.utils.credentials.ldap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

import any.common.CollectorException;

import com.ibm.jac.CollectorV2;

import unix.utils.credentials.InvalidUserEntry;
import unix.utils.credentials.User;

/* Reads the posixAccount users of the LDAP directory named by the system's LDAP client settings */
public class LDAPCredentialsProvider {

	private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";
	/* Searched in this order when the LDAPCONF environment variable names no file, as ldap.conf(5) does */
	private static final String[] LDAP_CONF_LOCATIONS = { "/etc/ldap/ldap.conf", "/etc/openldap/ldap.conf", "/etc/ldap.conf" };
	private static final String USER_FILTER = "(objectClass=posixAccount)";
	private static final String[] USER_ATTRIBUTES = { "uid", "homeDirectory", "loginShell" };

	private CollectorV2 collector;

	public LDAPCredentialsProvider(CollectorV2 collector) {
		this.collector = collector;
	}

	/* One User per posixAccount entry; an entry lacking uid, homeDirectory or loginShell gives an
	 * InvalidUserEntry. Missing settings or an unreachable directory give a CollectorException when
	 * throwException is true, else a single InvalidUserEntry with the reason. The second argument
	 * has no use here. */
	public List retrieveUsers(boolean throwException, boolean unused) throws CollectorException {
		collector.entry(this, "retrieveUsers");
		List users = new Vector();
		String reason = null;
		try {
			String fileName = findSettingsFile();
			Hashtable settings = fileName == null ? new Hashtable() : readSettings(fileName);
			if (settings.get("URI") == null || settings.get("BASE") == null) {
				reason = "No LDAP URI and BASE settings found in " + (fileName == null ? "LDAPCONF or "
						+ Arrays.asList(LDAP_CONF_LOCATIONS) : fileName);
			} else {
				searchUsers((String) settings.get("URI"), (String) settings.get("BASE"), users);
			}
		} catch (IOException e) {
			reason = "The LDAP settings could not be read: " + e;
		} catch (NamingException e) {
			reason = "The LDAP directory could not be searched: " + e;
		}
		collector.exit(this, "retrieveUsers");
		if (reason != null) {
			if (throwException)
				throw new CollectorException("HCVHC0034E", COMMON_MESSAGE_CATALOG,
						"The LDAP users could not be retrieved: {0}", new Object[] { reason });
			users.clear();
			users.add(new InvalidUserEntry(null, reason));
		}
		return users;
	}

	/* The file named by LDAPCONF, else the first of LDAP_CONF_LOCATIONS that exists, else null */
	private String findSettingsFile() {
		String fileName = System.getenv("LDAPCONF");
		for (int i = 0; fileName == null && i < LDAP_CONF_LOCATIONS.length; i++) {
			if (new File(LDAP_CONF_LOCATIONS[i]).exists())
				fileName = LDAP_CONF_LOCATIONS[i];
		}
		return fileName;
	}

	/* The values of the URI and BASE lines, under those keywords */
	private Hashtable readSettings(String fileName) throws IOException {
		Hashtable settings = new Hashtable();
		BufferedReader reader = new BufferedReader(new FileReader(fileName));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				StringTokenizer tokens = new StringTokenizer(line);
				if (tokens.countTokens() < 2)
					continue;
				String keyword = tokens.nextToken().toUpperCase();
				if (keyword.equals("URI") || keyword.equals("BASE"))
					settings.put(keyword, line.trim().substring(keyword.length()).trim());
			}
		} finally {
			reader.close();
		}
		return settings;
	}

	private void searchUsers(String uri, String base, List users) throws NamingException {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
		// URI may list several servers, separated by spaces, which JNDI tries in turn
		env.put(Context.PROVIDER_URL, uri);
		env.put(Context.SECURITY_AUTHENTICATION, "none");
		DirContext context = new InitialDirContext(env);
		try {
			SearchControls controls = new SearchControls();
			controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
			controls.setReturningAttributes(USER_ATTRIBUTES);
			NamingEnumeration results = context.search(base, USER_FILTER, controls);
			while (results.hasMore()) {
				SearchResult result = (SearchResult) results.next();
				Attributes attributes = result.getAttributes();
				String[] values = new String[USER_ATTRIBUTES.length];
				String lacking = "";
				for (int i = 0; i < USER_ATTRIBUTES.length; i++) {
					Attribute attribute = attributes.get(USER_ATTRIBUTES[i]);
					if (attribute != null)
						values[i] = (String) attribute.get();
					if (values[i] == null || values[i].length() == 0)
						lacking = lacking + " " + USER_ATTRIBUTES[i];
				}
				if (lacking.length() == 0)
					users.add(new User(values[0], values[1], values[2]));
				else
					users.add(new InvalidUserEntry(values[0], "LDAP entry " + result.getNameInNamespace() + " lacks" + lacking));
			}
		} finally {
			context.close();
		}
	}
}
