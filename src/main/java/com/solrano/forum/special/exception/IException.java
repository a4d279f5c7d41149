/*
 * Checked exception that only wraps another throwable as its cause.
 */
package com.solrano.forum.special.exception;

public class IException extends Exception {
	public IException(Throwable cause) {
		super(cause);
	}
}
