package com.zenvabex.sdk.util;

/**
 * How a member account is registered; its name is what the account server gets as "type".
 */
public enum RegisterType {
	/**
	 * Renaming a constant changes the "type" value the server receives.
	 */
	PHONE, EMAIL
}
