/*
 * Blocks until cmd has run one of two .reg files from the application folder, turning hotkeys off
 * or back on, and returns cmd's exit code.
 */
package com.peltetix.masterdata;

import com.peltetix.masterdata.ui.resources.ResourceCenter;

import java.io.File;

public class Exec_Windows {

	public static final String ENABLE="keys_enable.reg";
	public static final String DISABLE="keys_disable.reg";
	
	public static final int disableHotkeys() throws Exception{
		return execReg(ResourceCenter.getWhereiam(), DISABLE);
	}
	
	public static final int resetHotkeys() throws Exception{
		return execReg(ResourceCenter.getWhereiam(), ENABLE);
	}
	
		   private static final int execReg(File path, String enordis) throws Exception{
		       Process p = Runtime.getRuntime().exec(new String[]{"cmd", "/C",new File(path, enordis).getAbsolutePath()});
		       // waitFor holds the calling thread until cmd exits, so the returned value is the
		       // finished process's exit code.
		       int v = p.waitFor();
		       System.out.println("CALL FOR REG: "+v);
		       return v;
		   }

}
