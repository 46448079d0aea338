/*
 * Stand-in for the maker's callback library: told the outcome of a finished step.
 */
package org.fhissen.callbacks;

public interface SuccessCallback {
	public void callbackValue(Object value, SUCCESS success);
}
