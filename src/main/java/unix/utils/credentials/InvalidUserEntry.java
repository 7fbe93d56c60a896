package unix.utils.credentials;

/* An entry of a credentials source that could not be read as a user */
public class InvalidUserEntry extends User {

	private String errorEntry;

	/* errorEntry tells what was read and why it is invalid */
	public InvalidUserEntry(String userName, String errorEntry) {
		super(userName, null, null);
		this.errorEntry = errorEntry;
	}

	public String getErrorEntry() {
		return errorEntry;
	}
}
