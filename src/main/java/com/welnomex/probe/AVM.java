package com.welnomex.probe;

/**
 * The type of a probe's sample of its application server.
 */
public interface AVM {
}
