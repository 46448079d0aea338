/*
 * The program's menu as a tree: each node names its entry in me, its first entry below in
 * firstchild and the entry beside it in next. FIRST is the root.
 */
package com.peltetix.menus;

public class AppMenu {
	public static final AppMenu FIRST=new AppMenu("root", new AppMenu("Kiosk", null));

	public final String me;
	public final AppMenu firstchild;
	public AppMenu next=null;

	private AppMenu(String me, AppMenu firstchild) {
		this.me=me;
		this.firstchild=firstchild;
	}
}
