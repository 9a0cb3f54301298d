package com.zenvabex.sdk.util;

/**
 * An account of the account server: its PUID, the source it came from with the id there, and the
 * phone or e-mail it is registered (bound) under, if any.
 */
public class Account {
	private String _PUID;
	private QuickRegisterType _src;
	private String _srcUID;
	private RegisterType _registerType;
	private String _registerAcc;

	public String getPUID() {
		return _PUID;
	}

	public void setPUID(String PUID) {
		this._PUID = PUID;
	}

	public QuickRegisterType getSrc() {
		return _src;
	}

	public void setSrc(QuickRegisterType src) {
		this._src = src;
	}

	public String getSrcUID() {
		return _srcUID;
	}

	public void setSrcUID(String srcUID) {
		this._srcUID = srcUID;
	}

	public RegisterType getRegisterType() {
		return _registerType;
	}

	public void setRegisterType(RegisterType registerType) {
		this._registerType = registerType;
	}

	public String getRegisterAcc() {
		return _registerAcc;
	}

	public void setRegisterAcc(String registerAcc) {
		this._registerAcc = registerAcc;
	}

	/**
	 * Bound once it has a register account (phone or e-mail).
	 */
	public boolean isBinding() {
		// An empty string counts as unbound. LoginResultNotify stores "" when the reply has no
		// "acc".
		return _registerAcc != null && _registerAcc.length() > 0;
	}

	@Override
	public String toString() {
		return String.format("PUID:%s src:%s srcUID:%s registerType:%s registerAcc:%s", _PUID, _src, _srcUID, _registerType, _registerAcc);
	}
}
