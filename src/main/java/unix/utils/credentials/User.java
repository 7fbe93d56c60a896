package unix.utils.credentials;

/* A user account read from a credentials source. Two users are equal when their names are. */
public class User {

	private String userName;
	private String home;
	private String shell;

	public User(String userName, String home, String shell) {
		this.userName = userName;
		this.home = home;
		this.shell = shell;
	}

	public String getUserName() {
		return userName;
	}

	public String getHome() {
		return home;
	}

	public String getShell() {
		return shell;
	}

	public boolean equals(Object other) {
		if (!(other instanceof User))
			return false;
		String otherName = ((User) other).getUserName();
		return userName == null ? otherName == null : userName.equals(otherName);
	}

	public int hashCode() {
		return userName == null ? 0 : userName.hashCode();
	}
}
