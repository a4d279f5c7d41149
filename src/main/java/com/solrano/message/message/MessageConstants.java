package com.solrano.message.message;

public class MessageConstants {
	/** The running package name, filled by the first MyURLSpan. */
	public static String CUR_PACKNAME = null;
}
