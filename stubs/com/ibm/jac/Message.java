/* Plain stand-in for the host collection framework: a named message whose rows are Object[]. */
package com.ibm.jac;

import java.util.Vector;

public class Message {

	private String name;
	private Vector dataVector = new Vector();

	public Message(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Vector getDataVector() {
		return dataVector;
	}
}
