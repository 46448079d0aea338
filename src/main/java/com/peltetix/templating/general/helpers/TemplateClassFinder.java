/*
 * Registers the template action classes of the apptemplates package in V2TemplateBase.generals,
 * each under its standard name.
 */
package com.peltetix.templating.general.helpers;

import com.peltetix.masterdata.ui.resources.FRes;
import com.peltetix.templating.general.V2StandardTemplate;
import com.peltetix.templating.general.V2TemplateBase;

public class TemplateClassFinder {
	private static final String apppackage="com/peltetix/templating/apptemplates";

	/**
	 * FRes lists the package as a class-path folder, so the same scan works from the classes
	 * folder and from the jar.
	 */
	public static final void setSchemaA() {
		for (FRes f : new FRes(apppackage).listFiles()) {
			final String tmp=f.getName();
			// Files that are not classes, and inner or anonymous classes (names with "$"), are
			// skipped.
			if (!tmp.endsWith(".class") || tmp.contains("$")) continue;
			try {
				// The class name is the file name without ".class", in the dotted package. The
				// class needs a no-argument constructor and must be a V2StandardTemplate;
				// otherwise the exception is printed and the class is skipped.
				final V2StandardTemplate t=(V2StandardTemplate) Class.forName(apppackage.replace('/', '.')+"."+tmp.substring(0, tmp.lastIndexOf('.'))).getDeclaredConstructor().newInstance();
				V2TemplateBase.generals.put(V2StandardTemplate._standardname(t), t);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
