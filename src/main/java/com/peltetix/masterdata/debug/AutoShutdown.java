/*
 * Answers, then ends the program and releases the single-instance lock.
 */
package com.peltetix.masterdata.debug;

import com.peltetix.masterdata.SingleInstance;
import com.peltetix.masterdata.servletsapi.AServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Any GET or POST ends the process, because doit never reads the request or isPost.
 */
public class AutoShutdown extends AServlet {
	private static final long serialVersionUID = 1L;

	@Override
	public void doit(HttpServletRequest req, HttpServletResponse resp, boolean isPost) throws ServletException, IOException {
		resp.getWriter().println("Shutdown");
		// flushBuffer sends "Shutdown" to the client before the exit thread starts, so the caller
		// gets its answer even though the process is about to end.
		resp.flushBuffer();
		// A separate thread waits 500 ms so doit can return and the server can finish the
		// response. An interrupt only shortens the wait. SingleInstance.CLOSE runs before
		// System.exit.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {}
				SingleInstance.CLOSE();
				System.exit(0);
			}
		}).start();
	}
}
