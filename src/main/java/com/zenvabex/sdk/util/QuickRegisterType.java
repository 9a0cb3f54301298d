package com.zenvabex.sdk.util;

/**
 * The source an account comes from; its name is what the account server gets as "src".
 */
public enum QuickRegisterType {
	/**
	 * Renaming a constant changes the "src" value the server receives.
	 */
	Quick, Facebook, Member
}
