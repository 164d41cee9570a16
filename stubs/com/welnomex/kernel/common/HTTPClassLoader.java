// Stand-in for the kernel's HTTPClassLoader: a URLClassLoader over the kernel's codebase.
package com.welnomex.kernel.common;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class HTTPClassLoader extends URLClassLoader {
	public HTTPClassLoader(String codebase, ClassLoader parent) throws MalformedURLException {
		super(new URL[] {new URL(codebase)}, parent);
	}
}
