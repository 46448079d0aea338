/*
 * Base for actions whose output comes from code: no file, always an action, never a parameter,
 * with flag setters and sub-actions ignored.
 */
package com.peltetix.templating.general;

public abstract class GeneralTemplateAction extends V2StandardTemplate{
	@Override
	public abstract void print(V2Session session);
	@Override
	public String getFile(){
		return null;
	}
	@Override
	public void setAction(){}
	@Override
	public boolean isAction(){
		return true;
	}
	@Override
	public void setParam(){}
	@Override
	public boolean isParam(){
		return false;
	}

	@Override
	public void saveSubAction(V2ITemplate template) { }

	@Override
	public V2ITemplate getSubAction() { return null;}
}
