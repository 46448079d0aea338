/*
 * Registers the page's code-driven template actions in the shared V2TemplateBase.generals map and
 * selects db_show_table.html as the page MAIN returns. A single anonymous template is registered
 * under every Settings name with an "s_" prefix, and the keyword it is called with decides what it
 * prints. INIT does its work once; if a step throws, the flag is reset so that a later call tries
 * again.
 */
package com.peltetix.templating;

import com.peltetix.masterdata.Settings;
import com.peltetix.masterdata.ui.resources.ResourceCenter;
import com.peltetix.templating.general.GeneralTemplateAction;
import com.peltetix.templating.general.V2ITemplate;
import com.peltetix.templating.general.V2Session;
import com.peltetix.templating.general.V2StandardTemplate;
import com.peltetix.templating.general.V2TemplateBase;
import com.peltetix.templating.general.helpers.TemplateClassFinder;

import org.fhissen.settings.IKeys;
import org.fhissen.settings.KeyvalueFile;

public class CentralActions {
	private static boolean init = false;

	/**
	 * Initialisation of page
	 * all actions and page-areas are here defined
	 */
	public static final void INIT(){
		if(init) return;
		init = true;
		try{
			V2TemplateBase.generals.put("HHH", new GeneralTemplateAction(){
				public void print(V2Session session) {
					session.pw.println("I am new 2");
				}
			});
			V2TemplateBase.generals.put("title", new V2TitleTemplate());
			V2TemplateBase.generals.put("menum", new T3Menu(true));
			V2TemplateBase.generals.put("menus", new T3Menu(false));
			mytemplate = new V2StandardTemplate("db_show_table.html");
			
			TemplateClassFinder.setSchemaA();
			V2StandardTemplate settingclass = new V2StandardTemplate(){
				KeyvalueFile set = ResourceCenter.getSettings();
				{
					// Loads the settings file once, when this shared instance is created.
					set.load();
				}
				public void print(V2Session session) {
					String keyword = getKeyw();
					Settings setting = null;
					try{
						// The keyword is the key being printed, so "s_whitelist" gives
						// Settings.whitelist; if no constant matches, setting stays null.
						setting = Settings.valueOf(keyword.substring(2));
					} catch(Exception e){}
					switch(setting){
						default:
							if(set.isSet(setting)){
								switch(setting){
								case whitelist:
								case blacklist:
									session.print(set.getB64String(setting));
									break;
								default:
									session.print(set.get(setting));
									break;
								}
							} else {
								session.print("");
							}
							break;
						case config_storage:
							session.print(ResourceCenter.getDatafolder().toString());
							break;
						case mode1_checked:
						case mode2_checked:
						case mode3_checked:
							// Prints the checked attribute only for the radio option whose
							// constant name equals the stored mode.
							if(setting.name().equals(set.get(Settings.settings_mode)))
							session.print("checked=\"checked\"");
							break;
					}
				}
			};
			// Entries registered here are found by name at print time, and they are linked as
			// sub-actions only if V2TemplateBase builds its instance afterwards.
			for(IKeys key : Settings.values()){
				V2TemplateBase.generals.put("s_" + key.name(), settingclass);
			}
		} catch(Exception e){
			e.printStackTrace();
			init = false;
		}
		
	}
	private static V2ITemplate mytemplate = null;
	
	/**
	 * 
	 * @return Page which should be displayed
	 */
	public static V2ITemplate MAIN(){
		return mytemplate;
	}
}
