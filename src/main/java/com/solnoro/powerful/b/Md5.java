/*
 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex digits; %032x restores the leading zeros
 * that BigInteger drops.
 */
package com.solnoro.powerful.b;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5
 */
public class Md5 {
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
