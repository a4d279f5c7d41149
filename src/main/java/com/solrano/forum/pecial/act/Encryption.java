/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lower-case hex digits, or an empty string
 * if hashing throws.
 */
package com.solrano.forum.pecial.act;

import java.security.MessageDigest;

/**
 * MD5, as lower-case hex
 */
public class Encryption {
	public String doEncryption(String str) {
		try {
			byte[] bs = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bs) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
