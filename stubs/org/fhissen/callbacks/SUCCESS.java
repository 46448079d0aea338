/*
 * Stand-in for the maker's callback library: the outcome a SuccessCallback reports.
 */
package org.fhissen.callbacks;

public enum SUCCESS {
	TRUE, FALSE
}
