/*
 * Looks up a PPEPUBLISH service proxy through a LookupAgent, either the plain service or one tied
 * to an IMS complex name, and records the matched component id. When the file downloader is in
 * use, each lookup variant switches the thread context class loader to a shared HTTP class loader
 * for the call and restores the caller's loader afterwards. Connection failures pass through a
 * shared counter that prints the first three stack traces, then one notice, then stays silent
 * until a successful lookup resets it. The agent, the plain attribute and the class loader are
 * created lazily and kept in static fields.
 */
package com.welnomex.publish;

import com.welnomex.kernel.common.FileDownLoader;
import com.welnomex.kernel.common.HTTPClassLoader;
import com.welnomex.kernel.common.KernelException;
import com.welnomex.kernel.common.LookupAgent;
import com.welnomex.kernel.common.ServiceAttribute;
import com.welnomex.kernel.common.ServiceProxy;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 * Finds the PPEPUBLISH service proxy and caches the lookup agent, the plain attribute and the
 * component id in static fields.
 */
public class pe_lookup {
	/**
	* The copyright notice for this file
	*/
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n\n5697-J18\n\n(C) Copyright Example Vendor 2005  All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	/**
	* The unique identifier
	*/
	public static final String ID = "@(#)91   1.2   ppe.samprobe/src/java/com/welnomex/publish/pe_lookup.java, am_ppe.samprobe, itcam61_fp5, 20090420_FP5 8/21/07 08:51:21";
	/**
	* The maintenance level identifier
	*/
	public static final String MAINT = "@(#) PK49932";
	private static final String COPYRIGHT_WELNOMEX = "(c) 2002 Sample Makers Ltd.  All Rights Reserved";
	static String componentId;
	static LookupAgent lookupAgent = null;
	static ServiceAttribute sa = null;
	/**
	 * Created once under the class lock from the kernel.codebase property, with the caller's
	 * context loader as parent, and shared by both lookup variants.
	 */
	public static HTTPClassLoader httpClassLoader = null;
	private static final int MAX_LOG_PSPROXY_FAIL = 3;
	private static int nCntLog = 0;

	public static Object lookup() throws IOException, RemoteException, KernelException {
		Object p = null;
		if (FileDownLoader.useFileDownLoader()) {
			Thread thr = Thread.currentThread();
			ClassLoader currClassLoader = thr.getContextClassLoader();

			try {
				synchronized (pe_lookup.class) {
					if (httpClassLoader == null) {
						String kernelCodebase = System.getProperty("kernel.codebase");
						httpClassLoader = new HTTPClassLoader(kernelCodebase, currClassLoader);
					}

					if (httpClassLoader != null) {
						thr.setContextClassLoader(httpClassLoader);
					}
				}

				// In this branch every failure is logged through the counter and swallowed, so the
				// caller gets null instead of an exception.
				try {
					p = getPSProxy();
				} catch (Throwable exc) {
					handleConnectException(exc);
				}
			} finally {
				// Restored in finally so the thread gets its own loader back even when the lookup
				// throws.
				thr.setContextClassLoader(currClassLoader);
			}
		} else {


			try {
				p = getPSProxy();
			} catch (IOException ioe) {
				// Here the failure is logged and rethrown; RemoteException is an IOException, so
				// it takes this path too.
				handleConnectException(ioe);
				throw ioe;
			} catch (KernelException ke) {
				handleConnectException(ke);
				throw ke;
			}
		}

		if (p != null) {
			// A successful lookup turns failure logging back on.
			nCntLog = 0;
		}

		return p;
	}

	public static Object getPSProxy() throws IOException, RemoteException, KernelException {
		if (lookupAgent == null) {
			lookupAgent = new LookupAgent();
		}

		if (sa == null) {
			sa = new ServiceAttribute("PPEPUBLISH", null);
		}

		ServiceProxy proxy = lookupAgent.lookup(sa);
		if (proxy == null) {
			return null;
		} else {
			Object p = proxy.getService();
			// componentId is overwritten only on a match, so after a null result it still holds
			// the previous id.
			componentId = proxy.getServiceAttribute().getComponentID();
			return p;
		}
	}

	public static Object lookup(String complexName) throws IOException, RemoteException, KernelException {
		Object p = null;
		if (FileDownLoader.useFileDownLoader()) {
			Thread thr = Thread.currentThread();
			ClassLoader currClassLoader = thr.getContextClassLoader();

			try {
				synchronized (pe_lookup.class) {
					if (httpClassLoader == null) {
						String kernelCodebase = System.getProperty("kernel.codebase");
						httpClassLoader = new HTTPClassLoader(kernelCodebase, currClassLoader);
					}

					if (httpClassLoader != null) {
						thr.setContextClassLoader(httpClassLoader);
					}
				}

				try {
					p = getPSProxyims(complexName);
				} catch (Throwable exc) {
					handleConnectException(exc);
				}
			} finally {
				thr.setContextClassLoader(currClassLoader);
			}
		} else {


			try {
				p = getPSProxyims(complexName);
			} catch (IOException ioe) {
				handleConnectException(ioe);
				throw ioe;
			} catch (KernelException ke) {
				handleConnectException(ke);
				throw ke;
			}
		}

		if (p != null) {
			nCntLog = 0;
		}

		return p;
	}

	public static Object getPSProxyims(String complexName) throws IOException, RemoteException, KernelException {
		if (lookupAgent == null) {
			lookupAgent = new LookupAgent();
		}

		// The IMS attribute is built from complexName on each call, apart from the plain one in sa.
		ServiceAttribute imsSa = new ServiceAttribute("PPEPUBLISH", complexName, 0, "IMS");

		ServiceProxy proxy = lookupAgent.lookup(imsSa);
		if (proxy == null) {
			return null;
		} else {
			Object p = proxy.getService();
			componentId = proxy.getServiceAttribute().getComponentID();
			return p;
		}
	}

	public static String getComponentId() {
		return componentId;
	}

	/**
	 * Counter trace: calls 1 to 3 print the stack trace, call 4 prints the notice and leaves the
	 * count at 4, and later calls set it to 3 and increment it back to 4, so nothing more is
	 * printed until lookup resets it to 0.
	 */
	private static void handleConnectException(Throwable exc) {
		if (nCntLog < MAX_LOG_PSPROXY_FAIL) {
			exc.printStackTrace();
		} else if (nCntLog == MAX_LOG_PSPROXY_FAIL) {
			System.err.println("Could not obtain PS Proxy and log message is now off.");
		} else {
			nCntLog = MAX_LOG_PSPROXY_FAIL;
		}

		++nCntLog;
	}
}
