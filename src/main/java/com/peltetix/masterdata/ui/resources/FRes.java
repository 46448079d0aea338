/*
 * A resource folder or file on the class path, read alike from the classes folder or the jar.
 */
package com.peltetix.masterdata.ui.resources;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Wraps a class-path name and resolves it through the class loader on each call, from the classes
 * folder on disk or from the jar alike.
 */
public class FRes {
	private final String path;

	public FRes(String path) {
		// A trailing slash is cut, so "a/b/" and "a/b" name the same entry and listFiles can add
		// "/" without doubling it.
		this.path=path.endsWith("/") ? path.substring(0, path.length()-1) : path;
	}

	private URL url() {
		return FRes.class.getClassLoader().getResource(path);
	}

	public String getName() {
		// With no slash in the path, lastIndexOf gives -1 and the whole path is the name.
		return path.substring(path.lastIndexOf('/')+1);
	}

	public boolean isFile() {
		final URL u=url();
		if (u==null) return false;
		// On disk the file system decides. Any other URL counts as a file only when it does not
		// end in a slash.
		if ("file".equals(u.getProtocol())) {
			try {
				return new File(u.toURI()).isFile();
			} catch (Exception e) {
				return false;
			}
		}
		return !u.toString().endsWith("/");
	}

	public String getContent() throws Exception {
		try (InputStream in=FRes.class.getClassLoader().getResourceAsStream(path)) {
			// The whole resource is read at once and decoded as UTF-8.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/**
	 * The entries right inside this folder; none when it is missing.
	 */
	public FRes[] listFiles() {
		final ArrayList<FRes> ret=new ArrayList<FRes>();
		final URL u=url();
		try {
			if (u==null) {
			} else if ("file".equals(u.getProtocol())) {
				// list gives null when the URL is not a folder, and then nothing is added.
				final String[] names=new File(u.toURI()).list();
				if (names!=null) for (String n : names) ret.add(new FRes(path+"/"+n));
			} else if ("jar".equals(u.getProtocol())) {
				final JarFile jar=((JarURLConnection) u.openConnection()).getJarFile();
				final Enumeration<JarEntry> en=jar.entries();
				while (en.hasMoreElements()) {
					final String n=en.nextElement().getName();
					// Only entries exactly one level below path are kept. With path "x/t",
					// "x/t/A.class" passes, while "x/t/" and "x/t/s/B.class" do not.
					if (n.startsWith(path+"/") && n.length()>path.length()+1 && n.indexOf('/', path.length()+1)<0) ret.add(new FRes(n));
				}
			}
		} catch (Exception e) {
			// Errors are printed, and the entries collected so far are still returned.
			e.printStackTrace();
		}
		return ret.toArray(new FRes[ret.size()]);
	}
}
