// Stand-in for the kernel's LeaseExtension marker interface.
package com.welnomex.kernel.common;

public interface LeaseExtension {
}
