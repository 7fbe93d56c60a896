/*
 * Holds a collection failure as message id, catalog, default text and arguments, and turns it into
 * the one-element Message array a collector returns; any other exception can be wrapped the same
 * way under id HCVHC0001E.
 */
package any.common;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

/* A failure of the collection, carrying the message id, catalog, default text and its arguments */
public class CollectorException extends Exception {

	private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";

	private String id;
	private String catalog;
	private String text;
	private Object[] args;

	public CollectorException(String id, String catalog, String text, Object[] args) {
		// Joins the id and the unformatted text, so placeholders such as {0} stay as written.
		super(id + " " + text);
		this.id = id;
		this.catalog = catalog;
		this.text = text;
		this.args = args;
	}

	public Message[] getErrorMessages(CollectorV2 collector) {
		return new Message[] { collector.errorMessage(id, catalog, text, args) };
	}

	public static Message[] createErrorMessagesFromException(CollectorV2 collector, Exception e) {
		return new CollectorException("HCVHC0001E", COMMON_MESSAGE_CATALOG,
				"An unexpected exception occurred: {0}.", new Object[] { e.toString() }).getErrorMessages(collector);
	}
}
