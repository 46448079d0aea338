/*
 * Keeps a second copy of the program from running by means of a lock file in the temp folder that
 * holds the port of a loopback ServerSocket. check reads that port, connects, and exits if the
 * reply equals AVAILABLE; in every other case it calls start, which opens a new socket and
 * rewrites the file. The running copy answers each connection with that number on its own thread
 * and then calls event.trigg, so a second launch makes the first one run its trigger.
 */
package com.peltetix.masterdata;

import com.peltetix.masterdata.ui.resources._T;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.swing.JOptionPane;

import org.fhissen.utils.FileUtils;
import org.fhissen.utils.StreamCopy;

/**
 * Make sure that only a single instance runs
 */
public class SingleInstance {

	private static final String PREFIX="hitki";
	/**
	 * The reply a running instance sends; check compares the parsed reply against this number.
	 */
	private static final int AVAILABLE=220608;
	private static File f;
	static{
		try{
			// The temp file serves only to find the temp folder, where the lock file is placed.
			File tmp=File.createTempFile(PREFIX+"_", ".tmp");
			f=new File(tmp.getParentFile(), PREFIX+".lock");
			tmp.delete();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface TRIGGER{
		public void trigg();
	}

	public static TRIGGER event=null;
	static ServerSocket ss;

	static public void check() throws Exception{
		int p=-1;
		if(!f.exists()) {
			start();
			return;
		}
		String buf=FileUtils.readFile(f);
		if(buf!=null && buf.length()>0) {
			try{
				p=Integer.parseInt(buf);
			}catch (Exception e) {
			}
		}
		// An empty or non-numeric lock file is deleted and replaced; if deleting fails, another
		// copy is taken to be running and this process exits.
		if(p<0) {
			if(!f.delete()) {
				JOptionPane.showMessageDialog(null, _T.SingleInstance_lockdelerr);
				System.err.println((PREFIX+"").toUpperCase()+" already running...");
				System.exit(0);
			}
			start();
			return;
		}
		// ask the running instance on its port whether it is alive
		Socket read=null;
		try{
			read=new Socket(InetAddress.getLoopbackAddress(), p);
			String tmp=StreamCopy.read(read.getInputStream());
			int ret=0;
			try{
				ret=Integer.parseInt(tmp);
			}catch (Exception e) {
			}
			if(ret==AVAILABLE){
				System.err.println((PREFIX+"").toUpperCase()+" already running...");
				System.exit(0);
			}
		}catch (Exception e) {
		}finally {
			try{
				if(read!=null) {
					read.close();
				}
			}catch (Exception ee) {
			}
		}
		// Reached when the connection fails or the reply is some other number; the lock file is
		// then taken over and given this instance's port.
		start();
	}

	private static void start() {
		try{
			f.createNewFile();
			f.deleteOnExit();
			// Port 0 lets the system pick a free port, bound to loopback only with a queue of 50;
			// the port is stored in the lock file as decimal text.
			ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
			FileUtils.writeFileUTF8(ss.getLocalPort()+"", f.getAbsolutePath());

			new Thread(new Runnable() {
				@Override
				public void run() {
					Socket s;
					try {
						while(true){
							s = ss.accept();
							if(s!=null){
								new Thread(new RunSocket(s)).start();
							}
						}
					} catch (Exception e) {
					}
				}
			}).start();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closing the socket makes accept throw, which ends the accept loop in start.
	 */
	public static void CLOSE(){
		try{
			f.delete();
			ss.close();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class RunSocket implements Runnable{

		private Socket s;

		public RunSocket(Socket s){
			this.s=s;
		}

		@Override
		public void run() {
			try {
				s.getOutputStream().write((AVAILABLE+"").getBytes("UTF-8"));
				s.getOutputStream().flush();
				s.getOutputStream().close();
				s.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the reply has been sent, on the per-connection thread, and only if a
			// trigger has been set.
			if(event!=null){
				event.trigg();
			}
		}
	}

}
