/*
 * Represents one template file, or one key token inside a file, and prints it. Text parts and keys
 * come lazily from the V2TemplateBase singleton, where part i is followed by key i. Printing uses
 * an explicit stack: a key naming another file is pushed and printed before its parent resumes. A
 * parameter key is resolved in turn through its sub-action, the session's values, the generals map
 * or a "T_" lookup in _T.
 */
package com.peltetix.templating.general;

import com.peltetix.masterdata.ui.resources._T;

import java.util.ArrayList;
import java.util.HashMap;

public class V2StandardTemplate  implements V2ITemplate{
	private String filename;
	private String[] parts;
	private ArrayList<V2ITemplate> keys;

	/**
	 * Names the file after the lowercase simple class name, for example "printversion" for a
	 * subclass PrintVersion, with no extension.
	 */
	public V2StandardTemplate(){
		init(_standardname(this));
	}
	public V2StandardTemplate(String filename){
		init(filename);
	}

	/**
	 * default behaviour: file based on classname
	 * @param obj
	 * @return
	 */
	public final static String _standardname(V2ITemplate obj){
		return obj.getClass().getSimpleName().toLowerCase();
	}

	private final void init(String filename){
		this.filename = filename;
	}

	public String getFile(){
		return filename;
	}
	public String[] getParts(){
		_inits();
		return parts;
	}
	public ArrayList<V2ITemplate> getKeys(){
		_inits();
		return keys;
	}
	public boolean exists(){
		return _inits();
	}

	/**
	 * Fetches only while parts is null, so a file that is not found is looked up and reported
	 * again on every call.
	 */
	private final boolean _inits(){
		if(parts==null){
			parts = V2TemplateBase.getInstance().getfileparts().get(filename);
			keys = V2TemplateBase.getInstance().getfilekeys().get(filename);
			if(parts==null) System.err.println("No Template parts found for " + filename);
		}
		if(parts != null) return true;
		return false;
	}
	@Override
	/*
	 * Nested printing using an explicit stack
	 */
	public void print(V2Session session) {
		_inits();
		ArrayList<V2ITemplate> stack = new ArrayList<V2ITemplate>();
		// Holds, per template, the index of the last part printed, so that a parent resumes at its
		// following part once a pushed child is done.
		HashMap<V2ITemplate,Integer> thePos = new HashMap<V2ITemplate,Integer>();
		stack.add(this);
		while(stack.size()>0){
			final V2StandardTemplate current = (V2StandardTemplate)stack.get(stack.size()-1);
			final String[] parts = current.parts;
			final ArrayList<V2ITemplate> keys = current.keys;
			Integer opos = thePos.get(current);
			if(opos==null) opos = -1;
			opos++;
			if(parts==null){
				stack.remove(current);
				continue;
			}
			for(;opos<parts.length;opos++){
				int i = opos;
				thePos.put(current, opos);
				session.pw.print(parts[i]);
				// Parts number one more than keys, so the last part has no key; the loop then
				// stops one short, and the template is popped on the next pass.
				if(i>=keys.size()) break;
				final V2ITemplate key = keys.get(i);
				if(key instanceof V2StandardTemplate){
					if(key.isAction()){
						// An included file starts from its first part each time, even when it
						// was printed before through another inclusion.
						thePos.remove(key);
						stack.add(key);
						break;
					}
					if(key.isParam()){
						// A parameter key keeps its raw token as its file name, so one "$" is cut:
						// "$title" becomes "title".
						String tmp = key.getFile().substring(1);
						if(key.getSubAction()!=null){
							V2ITemplate curtemp = key.getSubAction();
							curtemp.setKeyw(tmp);
							curtemp.print(session);
							curtemp.setKeyw(null);
						} else if(session.hm.containsKey(tmp)){
							session.pw.print(session.hm.get(tmp));
						} else if(V2TemplateBase.generals.containsKey(tmp)){
							V2StandardTemplate curtemp = V2TemplateBase.generals.get(tmp);
							// The shared action learns its keyword only for the length of this
							// call.
							curtemp.curKeyw = tmp;
							curtemp.print(session);
							curtemp.curKeyw = null;
						} else{
							boolean done = false;
							if(tmp.startsWith("T_")){
								tmp = tmp.substring(2);
	 							try{
									session.pw.print(_T.valueOf(tmp));
									done = true;
								} catch(Exception e){
									e.printStackTrace();
								}
							}
							if(!done) System.out.println("NOOP2 for " + key.getFile());
						}
					} else{
						System.out.println("NOOP1 for " + key.getFile());
					}
				}
			}
			if(opos>=current.parts.length)
			stack.remove(stack.size()-1);
		}
	}
	private boolean action = false;
	public void setAction(){
		action = true;
		// Called while V2TemplateBase links keys; "$header" becomes "header.html" and takes that
		// file's parts and keys directly.
		if(!this.filename.startsWith("$")) return;
		this.filename = this.filename.substring(1);
		this.filename = this.filename + ".html";
		parts = V2TemplateBase.getInstance().getfileparts().get(this.filename);
		keys = V2TemplateBase.getInstance().getfilekeys().get(this.filename);
	}
	public boolean isAction(){
		return action;
	}
	private boolean param = false;
	public boolean isParam(){
		return param;
	}
	public void setParam(){
		param = true;
	}
	V2ITemplate template;
	/**
	 * The action is executed in print, if there is content specified for this action
	 * @param template
	 */
	@Override
	public void saveSubAction(V2ITemplate template){
		this.template = template;
	}
	public V2ITemplate getSubAction(){
		return template;
	}
	private String curKeyw = null;
	public final String getKeyw(){
		return curKeyw;
	}
	public void setKeyw(String keyw){
		curKeyw = keyw;
	}
}
