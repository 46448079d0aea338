/*
 * Stand-in for the maker's settings library: the key type of a KeyvalueFile.
 */
package org.fhissen.settings;

public interface IKeys {
	public String name();
}
