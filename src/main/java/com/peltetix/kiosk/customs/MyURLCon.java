package com.peltetix.kiosk.customs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyURLCon extends HttpURLConnection {

	/**
	 * Holds all connection state; this object's own superclass fields, such as connected or
	 * useCaches, are never updated because every call goes to this delegate.
	 */
	HttpURLConnection wrap;
	public MyURLCon(URL url, URLConnection wrap) {
		super(url);
		// The cast throws ClassCastException for a non-HTTP connection, and the url handed to
		// super is not checked against the delegate's URL.
		this.wrap=(HttpURLConnection) wrap;
	}

	@Override
	public void disconnect() {
		this.wrap.disconnect();
	}
	
	@Override
	public void addRequestProperty(String key, String value) {
		wrap.addRequestProperty(key, value);
	}

	@Override
	public boolean getAllowUserInteraction() {
		return wrap.getAllowUserInteraction();
	}

	@Override
	public int getConnectTimeout() {
		return wrap.getConnectTimeout();
	}

	@Override
	public Object getContent() throws IOException {
		return wrap.getContent();
	}

	@Override
	public Object getContent(Class[] classes) throws IOException {
		return wrap.getContent(classes);
	}

	@Override
	public String getContentEncoding() {
		return wrap.getContentEncoding();
	}

	@Override
	public int getContentLength() {
		return wrap.getContentLength();
	}

	@Override
	public long getContentLengthLong() {
		return wrap.getContentLengthLong();
	}

	@Override
	public String getContentType() {
		return wrap.getContentType();
	}

	@Override
	public long getDate() {
		return wrap.getDate();
	}

	@Override
	public boolean getDefaultUseCaches() {
		// Reports false whatever setDefaultUseCaches was given, even though that setter forwards
		// the value to the delegate.
		return false;
	}

	@Override
	public boolean getDoInput() {
		return wrap.getDoInput();
	}

	@Override
	public boolean getDoOutput() {
		return wrap.getDoOutput();
	}

	@Override
	public long getExpiration() {
		// Always 0, ignoring any Expires header the server sent; only getHeaderFields rewrites
		// that header to match.
		return 0;
	}

	@Override
	public String getHeaderField(String name) {
		// Returns the server's real value, so a lookup of Cache-Control here does not see the
		// override that getHeaderFields applies.
		return wrap.getHeaderField(name);
	}

	@Override
	public int getHeaderFieldInt(String name, int Default) {
		return wrap.getHeaderFieldInt(name, Default);
	}

	@Override
	public long getHeaderFieldLong(String name, long Default) {
		return wrap.getHeaderFieldLong(name, Default);
	}

	// Copies the wrapped headers and forces no-cache headers on top of them
	@Override
	public Map<String, List<String>> getHeaderFields() {
		// The delegate's map is copied because it may not be modifiable; the copy is a plain
		// HashMap that compares keys exactly, so a server header such as cache-control in other
		// letter case stays next to the forced one.
		Map<String, List<String>> map=wrap.getHeaderFields();
		HashMap<String, List<String>> all=new HashMap<String, List<String>>();
		all.putAll(map);
		ArrayList<String> l=new ArrayList<String>();
		l.add("no-cache, no-store, must-revalidate");
		// put replaces any value the server sent under this exact key, while all other headers
		// pass through unchanged.
		all.put("Cache-Control", l);
		l=new ArrayList<String>();
		l.add("no-cache");
		all.put("Pragma", l);
		l=new ArrayList<String>();
		l.add("0");
		all.put("Expires", l);
		return all;
	}

	@Override
	public long getIfModifiedSince() {
		return wrap.getIfModifiedSince();
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return wrap.getInputStream();
	}

	@Override
	public long getLastModified() {
		return wrap.getLastModified();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return wrap.getOutputStream();
	}

	@Override
	public int getReadTimeout() {
		return wrap.getReadTimeout();
	}

	@Override
	public Map<String, List<String>> getRequestProperties() {
		return wrap.getRequestProperties();
	}

	@Override
	public String getRequestProperty(String field) {
		return wrap.getRequestProperty(field);
	}

	@Override
	public URL getURL() {
		// Returns the delegate's URL, not the url passed to the constructor.
		return wrap.getURL();
	}

	@Override
	public boolean getUseCaches() {
		// Always false, although setUseCaches forwards the caller's value to the delegate, which
		// does act on it.
		return false;
	}

	@Override
	public void setAllowUserInteraction(boolean newValue) {
		wrap.setAllowUserInteraction(newValue);
	}

	@Override
	public void setConnectTimeout(int timeoutMillis) {
		wrap.setConnectTimeout(timeoutMillis);
	}

	@Override
	public void setDefaultUseCaches(boolean newValue) {
		wrap.setDefaultUseCaches(newValue);
	}

	@Override
	public void setDoInput(boolean newValue) {
		wrap.setDoInput(newValue);
	}

	@Override
	public void setDoOutput(boolean newValue) {
		wrap.setDoOutput(newValue);
	}

	@Override
	public void setIfModifiedSince(long newValue) {
		wrap.setIfModifiedSince(newValue);
	}

	@Override
	public void setReadTimeout(int timeoutMillis) {
		wrap.setReadTimeout(timeoutMillis);
	}

	@Override
	public void setRequestProperty(String field, String newValue) {
		wrap.setRequestProperty(field, newValue);
	}

	@Override
	public void setUseCaches(boolean newValue) {
		wrap.setUseCaches(newValue);
	}

	@Override
	public String toString() {
		return wrap.toString();
	}

	@Override
	public InputStream getErrorStream() {
		return wrap.getErrorStream();
	}

	@Override
	public String getHeaderField(int pos) {
		return wrap.getHeaderField(pos);
	}

	@Override
	public long getHeaderFieldDate(String name, long Default) {
		return wrap.getHeaderFieldDate(name, Default);
	}

	@Override
	public String getHeaderFieldKey(int posn) {
		return wrap.getHeaderFieldKey(posn);
	}

	@Override
	public boolean getInstanceFollowRedirects() {
		return wrap.getInstanceFollowRedirects();
	}

	@Override
	public Permission getPermission() throws IOException {
		return wrap.getPermission();
	}

	@Override
	public String getRequestMethod() {
		return wrap.getRequestMethod();
	}

	@Override
	public int getResponseCode() throws IOException {
		return wrap.getResponseCode();
	}

	@Override
	public String getResponseMessage() throws IOException {
		return wrap.getResponseMessage();
	}

	@Override
	public void setChunkedStreamingMode(int chunklen) {
		wrap.setChunkedStreamingMode(chunklen);
	}

	@Override
	public void setFixedLengthStreamingMode(int contentLength) {
		wrap.setFixedLengthStreamingMode(contentLength);
	}

	@Override
	public void setFixedLengthStreamingMode(long contentLength) {
		wrap.setFixedLengthStreamingMode(contentLength);
	}

	@Override
	public void setInstanceFollowRedirects(boolean followRedirects) {
		wrap.setInstanceFollowRedirects(followRedirects);
	}

	@Override
	public void setRequestMethod(String method) throws ProtocolException {
		wrap.setRequestMethod(method);
	}

	@Override
	public boolean usingProxy() {
		return wrap.usingProxy();
	}

	@Override
	public void connect() throws IOException {
		// Only the delegate connects, so later getters and stream calls must all go through the
		// delegate, as they do here.
		wrap.connect();
	}

	
}
