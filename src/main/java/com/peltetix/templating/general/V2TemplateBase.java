/*
 * Lazily built singleton that reads every file in the template folder, cuts each one at trigger
 * tokens into text parts and key templates, and classifies the keys. A key becomes an action when
 * a file named after it plus ".html" exists. Otherwise it is a parameter, linked to a generals
 * entry of the same name if one is registered. The static generals map is shared with the code
 * that registers and prints actions.
 */
package com.peltetix.templating.general;

import com.peltetix.masterdata.base.CentralData;
import com.peltetix.masterdata.ui.resources.FRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class V2TemplateBase {
	public static HashMap<String, V2StandardTemplate> generals = new HashMap<String, V2StandardTemplate>();
	
	private String templateDir;
	private V2TemplateBase(String templateDir){
		this.templateDir = templateDir;
	}

	
	private static V2TemplateBase instance = null;
	/**
	 * One to three "$", then letters, digits, ".", "_" or "-", then an optional "?", as in
	 * "$$title?".
	 */
	private static final String triggerPattern = "\\${1,3}[A-Za-z0-9._-]+\\?{0,1}";
	public static V2TemplateBase getInstance(){
		if(instance == null){
			// The instance is assigned before init runs, so the getInstance calls that setAction
			// makes during init return it.
			instance = new V2TemplateBase(CentralData.getTemplateFolderA());
			instance.init();
		}
		return instance;
	}
	private final ArrayList<String> filenames = new ArrayList<String>();
	private final HashMap<String, String[]> fileparts=  new HashMap<String, String[]>();
	private final HashMap<String, ArrayList<V2ITemplate>> filekeys = new HashMap<String, ArrayList<V2ITemplate>>();
	private final HashMap<String, String> filetype = new HashMap<String, String>();
	
	
	private final void init(){
		FRes[] files = new FRes(this.templateDir).listFiles();
		nextfile:
		for(FRes f : files){
			final String file = f.getName();
			final String content;
			try{
				content = f.getContent();
			} catch(Exception e){ e.printStackTrace();
				// A file whose content cannot be read is skipped and never appears in filenames.
				continue nextfile;
			}
			this.filenames.add(file);
			final ArrayList<V2ITemplate> keys = new ArrayList<V2ITemplate>();
			final Pattern p = Pattern.compile(triggerPattern);
			final Matcher m = p.matcher(content);
			while(m.find()){
				String match = m.group();
				keys.add(new V2StandardTemplate(match));
			}
			// The limit -1 keeps trailing empty strings, so "a$x" gives ["a", ""] and parts number
			// keys plus one.
			final String[] page = content.split(triggerPattern,-1); // Dont ignore empty values
			
			fileparts.put(file, page);
			filekeys.put(file, keys);
		}
		// Runs after every readable file is loaded, so that action detection sees all file names.
		for(String file : filenames){
			final ArrayList<V2ITemplate> keys = filekeys.get(file);
			String summary = "";
			int ctr = 0;
			int ctrval = 0;
			nextkey:
			for(V2ITemplate key : keys){
				String compiledName =key.getFile();
				if(compiledName.startsWith("$")) compiledName = compiledName.substring(1);
				compiledName = compiledName + ".html";
				if(filenames.contains(compiledName)){
					key.setAction();
					ctr++;
					continue nextkey;
				}
				ctrval++;
				String keyword = compiledName.substring(0, compiledName.length() - ".html".length());
				key.setParam();
				if(generals.containsKey(keyword)) key.saveSubAction(generals.get(keyword));
			}
			// The summary lists parameters, then actions, as in "3 - 2".
			summary += ctrval + " - " + ctr;
			filetype.put(file, summary);
		}
	}
	
	public ArrayList<String> getfilenames(){ return filenames;}
	public HashMap<String, String[]> getfileparts(){ return fileparts;}
	public HashMap<String, ArrayList<V2ITemplate>> getfilekeys(){ return filekeys;}
	public HashMap<String, String> getfiletype(){ return filetype;}
}
