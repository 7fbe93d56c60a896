package any.common;

import java.util.Vector;

import com.ibm.jac.CollectorV2;

/* Declares a collector parameter: its name, how many values it takes and of which type (0 text, 1 number) */
public class CollectorParameter {

	public static final int TYPE_NUMBER = 1;

	String name;
	int minValues;
	int type;
	int maxValues;
	Vector defaults;

	public CollectorParameter(String name, CollectorV2 collector, int minValues, int type, int maxValues, Vector defaults) {
		this.name = name;
		this.minValues = minValues;
		this.type = type;
		this.maxValues = maxValues;
		this.defaults = defaults;
	}
}
