// Stand-in for the kernel's FileDownLoader: classes come from the kernel's codebase when it is set.
package com.welnomex.kernel.common;

public class FileDownLoader {
	public static boolean useFileDownLoader() {
		return System.getProperty("kernel.codebase") != null;
	}
}
