/*
 * Prints the program's title.
 */
package com.peltetix.templating;

import com.peltetix.masterdata.ui.resources.ResourceCenter;
import com.peltetix.templating.general.GeneralTemplateAction;
import com.peltetix.templating.general.V2Session;

/**
 * Prints the same text the kiosk window takes as its title, TitleOfProgram by way of
 * ResourceCenter.getTitle.
 */
public class V2TitleTemplate extends GeneralTemplateAction {
	@Override
	public void print(V2Session session) {
		session.print(ResourceCenter.getTitle());
	}
}
