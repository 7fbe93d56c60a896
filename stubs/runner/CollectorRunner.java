/*
 * Plain stand-in for the host collection framework's start: shows the collector's description
 * from its message bundle, hands it the NAME=value arguments as parameters and calls executeV2().
 * The collector's own Logger prints what it returns.
 */
package runner;

import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import unix.any.UmaskV3;

public class CollectorRunner {

	public static void main(String[] args) {
		System.out.println(ResourceBundle.getBundle("unix.any.UmaskV3Messages").getString("description"));
		UmaskV3 collector = new UmaskV3();
		collector.setParameterValues(parseParameters(args));
		collector.executeV2();
	}

	/* Each NAME=value argument added to the Vector of that name's values */
	public static Hashtable parseParameters(String[] args) {
		Hashtable parameters = new Hashtable();
		for (int i = 0; i < args.length; i++) {
			int equals = args[i].indexOf('=');
			String name = equals < 0 ? args[i] : args[i].substring(0, equals);
			if (parameters.get(name) == null)
				parameters.put(name, new Vector());
			((Vector) parameters.get(name)).addElement(equals < 0 ? "" : args[i].substring(equals + 1));
		}
		return parameters;
	}
}
