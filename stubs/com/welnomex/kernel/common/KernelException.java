// Stand-in for the exception of the kernel's client library.
package com.welnomex.kernel.common;

public class KernelException extends Exception {
}
