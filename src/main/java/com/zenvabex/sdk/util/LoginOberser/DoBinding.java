package com.zenvabex.sdk.util.LoginOberser;

import com.zenvabex.sdk.util.Account;

import java.util.Observable;

/**
 * Tells that the user starts the game with a freshly bound account (PW13); FanSDK listens.
 */
public class DoBinding extends Observable {
	private static DoBinding sInstance;

	public static synchronized DoBinding getInstance() {
		if (sInstance == null) {
			sInstance = new DoBinding();
		}
		return sInstance;
	}

	public void notifyBinding(Account account) {
		// Without setChanged, notifyObservers does nothing.
		setChanged();
		notifyObservers(account);
	}
}
