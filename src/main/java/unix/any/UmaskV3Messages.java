/*
 * Supplies fixed message text for a check that collects users' umask values, keyed by the public
 * constants and served by ListResourceBundle through getContents.
 */
package unix.any;

public class UmaskV3Messages extends java.util.ListResourceBundle {
  private static final java.lang.String COPYRIGHT = "Sample Vendor Confidential OCO Source Materials 5724-F82 (C) Copyright Sample Vendor 2003, 2004 The source code for this program is not published or otherwise divested of its trade secrets, irrespective of what has been deposited with the U.S. Copyright Office.";

  public static final java.lang.String CLASS_NAME = "unix.any.UmaskV3Messages";

  public static final java.lang.String description = "description";

  public static final java.lang.String HCVUA0282W = "HCVUA0282W";

  /**
   * Returns the shared static array itself, so every call yields the same table.
   */
  public java.lang.Object[][] getContents() {
    return contents_;
  }

  /**
   * Each row pairs a key with its text; {0} is a MessageFormat slot for the user.
   */
  private static final java.lang.Object[][] contents_ = {
    {
      description, "Description: Collects the default and effective umask values for users.\n"
      + "Default parameter: USER: All users in /etc/passwd file."
    },
    {
      HCVUA0282W, "HCVUA0282W An error occurred while collecting umask value for the user {0}."
    }
  };
}
