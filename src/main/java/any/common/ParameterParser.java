/*
 * Reads each declared parameter's values from the collector and falls back to the declared
 * defaults when none were given. It checks the count against the declared minimum and maximum and
 * turns number values into Integer. Any failure becomes a CollectorException with id HCVHC0030E.
 */
package any.common;

import java.util.Hashtable;
import java.util.Vector;

import com.ibm.jac.CollectorV2;

/* Reads the values that the host handed the collector and checks them against their declarations */
public class ParameterParser {

	private static final String COMMON_MESSAGE_CATALOG = "com.ibm.jac.msg.CollectorMessages";

	private CollectorV2 collector;

	public ParameterParser(CollectorV2 collector) {
		this.collector = collector;
	}

	/* Each parameter name to the Vector of its values: Integer for a number, blank values kept */
	public Hashtable parseParameters(CollectorParameter[] parms) throws CollectorException {
		Hashtable parsed = new Hashtable();
		for (int i = 0; i < parms.length; i++) {
			Vector given = collector.getParameterValues(parms[i].name);
			if (given.isEmpty() && parms[i].defaults != null)
				given = parms[i].defaults;
			// Defaults are counted too: with minValues 0 and maxValues 1, USER=a USER=b gives two
			// values and fails here.
			if (given.size() < parms[i].minValues || given.size() > parms[i].maxValues)
				throw incorrectValue(given, parms[i].name);
			Vector values = new Vector();
			for (int j = 0; j < given.size(); j++) {
				String value = given.elementAt(j).toString();
				// A blank number value is kept as its String rather than rejected, so
				// PROCESS_LDAP_INFO= stays "".
				if (parms[i].type == CollectorParameter.TYPE_NUMBER && value.trim().length() > 0) {
					try {
						values.addElement(Integer.valueOf(value.trim()));
					} catch (NumberFormatException e) {
						// Reports the single bad value, not the whole Vector.
						throw incorrectValue(value, parms[i].name);
					}
				} else {
					values.addElement(value);
				}
			}
			parsed.put(parms[i].name, values);
		}
		return parsed;
	}

	private CollectorException incorrectValue(Object value, String name) {
		return new CollectorException("HCVHC0030E", COMMON_MESSAGE_CATALOG,
				"An incorrect value {0} for parameter {1} was specified.", new Object[] { value, name });
	}
}
