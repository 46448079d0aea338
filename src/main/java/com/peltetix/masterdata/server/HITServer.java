/*
 * The one embedded web server of the program, on the loopback address and a free port, with
 * SimpleServlet taking every path. CURPORT holds the port once getInstance has started it.
 */
package com.peltetix.masterdata.server;

import com.peltetix.masterdata.SimpleServlet;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

public class HITServer {
	public static int CURPORT=-1;

	private static Server server=null;

	public static synchronized Server getInstance() throws Exception {
		if (server==null) {
			final Server s=new Server(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
			final ServletContextHandler context=new ServletContextHandler(ServletContextHandler.SESSIONS);
			context.setContextPath("/");
			context.addServlet(new ServletHolder(new SimpleServlet()), "/*");
			s.setHandler(context);
			s.start();
			CURPORT=((ServerConnector) s.getConnectors()[0]).getLocalPort();
			server=s;
		}
		return server;
	}
}
