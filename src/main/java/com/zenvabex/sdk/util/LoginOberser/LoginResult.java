/*
 * An immutable login outcome. The account constructor marks success with no message, and the
 * string constructor marks failure with no account.
 */
package com.zenvabex.sdk.util.LoginOberser;

import com.zenvabex.sdk.util.Account;

/**
 * What LoginResultNotify tells its observers: the account logged in, or the reason it failed.
 */
public class LoginResult {
	private final boolean _loginSuccess;
	private final Account _loginAccount;
	private final String _errorMsg;

	public LoginResult(Account loginAccount) {
		this._loginSuccess = true;
		this._loginAccount = loginAccount;
		this._errorMsg = null;
	}

	public LoginResult(String errorMsg) {
		this._loginSuccess = false;
		this._loginAccount = null;
		this._errorMsg = errorMsg;
	}

	/**
	 * Check this before using getLoginAccount, which returns null on a failure.
	 */
	public boolean isLoginSuccess() {
		return _loginSuccess;
	}

	public Account getLoginAccount() {
		return _loginAccount;
	}

	public String getErrorMsg() {
		return _errorMsg;
	}

	@Override
	public String toString() {
		if (_loginSuccess) {
			// Reached only on success, where the account is set; PUID "P1" gives 登入成功 PUID:P1.
			return "登入成功 PUID:" + _loginAccount.getPUID();
		}
		return "登入失敗：" + _errorMsg;
	}
}
