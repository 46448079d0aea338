/*
 * Prints menu entries as links to hitmd?op=..., the current one marked: the main menu, or the
 * entries under the current one.
 */
package com.peltetix.templating;

import com.peltetix.menus.AppMenu;
import com.peltetix.templating.general.GeneralTemplateAction;
import com.peltetix.templating.general.V2Session;

public class T3Menu extends GeneralTemplateAction {
	private final boolean main;

	public T3Menu(boolean main) {
		this.main=main;
	}

	private static String op(AppMenu m) {
		return m.me.toString().toLowerCase();
	}

	@Override
	public void print(V2Session session) {
		AppMenu m=(AppMenu) session.values.get(T3Menu.class);
		if (!main) {
			while (m!=null && !op(m).equals(session.opcode)) m=m.next;
			m=m==null ? null : m.firstchild;
		}
		for (; m!=null; m=m.next) {
			session.print("<a href=\"hitmd?op="+op(m)+"\""+(op(m).equals(session.opcode) ? " class=\"current\"" : "")+">"+m.me+"</a>\n");
		}
	}
}
