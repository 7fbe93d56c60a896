/* Plain stand-in for the host collection framework: the base type of every collector. */
package com.ibm.jac;

public abstract class Collector {
}
