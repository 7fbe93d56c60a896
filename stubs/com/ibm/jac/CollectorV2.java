/*
 * Plain stand-in for the host collection framework: what a collector inherits from it. The host
 * hands the parameter values in through setParameterValues before calling executeV2().
 */
package com.ibm.jac;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

public abstract class CollectorV2 extends Collector {

	private Hashtable parameterValues = new Hashtable();

	public abstract Message[] executeV2();

	public abstract CollectorTable[] getTables();

	/* Each parameter name to a Vector of its String values */
	public void setParameterValues(Hashtable parameterValues) {
		this.parameterValues = parameterValues;
	}

	public Vector getParameterValues(String name) {
		Vector values = (Vector) parameterValues.get(name);
		return values == null ? new Vector() : values;
	}

	/* Method tracing is the host's: the stand-in keeps no trace */
	public void entry(Object caller, String method) {
	}

	public void exit(Object caller, String method) {
	}

	public void stackTrace(Throwable t, Object caller, String method) {
		System.err.println(caller.getClass().getName() + "." + method + ":");
		t.printStackTrace();
	}

	/* The error message carries the id as its name and the filled-in text as its one row */
	public Message errorMessage(String id, String catalog, String text, Object[] args) {
		Message message = new Message(id);
		message.getDataVector().addElement(new Object[] { MessageFormat.format(text, args) });
		return message;
	}

	public void logMessage(String id, String catalog, String text, Object[] args) {
		System.out.println(id + " " + MessageFormat.format(text, args));
	}

	public static class CollectorTable {

		private Vector columns = new Vector();

		public CollectorTable(String name) {
		}

		public void addColumn(Column column) {
			columns.addElement(column);
		}

		public Vector getColumns() {
			return columns;
		}

		public static class Column {

			private String name;

			public Column(String name, int sqlType, int size) {
				this.name = name;
			}

			public String getName() {
				return name;
			}
		}
	}
}
