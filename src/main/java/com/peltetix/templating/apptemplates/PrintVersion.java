/*
 * Template action that writes the fixed version text "1.1" straight to the session's writer.
 */
package com.peltetix.templating.apptemplates;

import com.peltetix.templating.general.GeneralTemplateAction;
import com.peltetix.templating.general.V2Session;

public class PrintVersion extends GeneralTemplateAction{
	public void print(V2Session session) {
		session.pw.print("1.1");
	}
}
