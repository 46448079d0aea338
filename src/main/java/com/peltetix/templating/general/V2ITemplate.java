/*
 * Contract for file templates, their keys and code actions: printing, action and parameter flags,
 * sub-actions and the keyword currently being printed.
 */
package com.peltetix.templating.general;

public interface V2ITemplate{
	public void print(V2Session session);
	public String getFile();
	public void setAction();
	public boolean isAction();
	public void setParam();
	public boolean isParam();
	public void saveSubAction(V2ITemplate template);
	public V2ITemplate getSubAction();
	public String getKeyw();
	public void setKeyw(String keyw);
}
