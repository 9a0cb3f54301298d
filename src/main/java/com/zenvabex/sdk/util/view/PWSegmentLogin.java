/*
 * Holds the phone/e-mail switch and the password field of a member login form, and builds the
 * login request from them. The layout is inflated in the constructor, but the switch exists only
 * after setDialog has run. isPhone, isEmail, the value getters, checkField and getRequestJSON
 * therefore all need that call first. PWSegmentRegister reuses everything with its own layout and
 * button names.
 */
package com.zenvabex.sdk.util.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zenvabex.sdk.util.Config;
import com.zenvabex.sdk.util.RegisterType;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.view.SegmentPhoneEmailUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone or e-mail with a password, for member login (pw_segment_login); phone is chosen at first.
 */
public class PWSegmentLogin extends LinearLayout {
	/**
	 * Resource names of the two switch buttons, kept until setDialog can build the
	 * SegmentPhoneEmailUtil.
	 */
	private final String _btnPhone;
	private final String _btnEmail;
	private SegmentPhoneEmailUtil _segment;

	public PWSegmentLogin(Context context, AttributeSet attrs) {
		this(context, attrs, "pw_segment_login", "btnPhoneLogin", "btnEmailLogin");
	}

	protected PWSegmentLogin(Context context, AttributeSet attrs, String layout, String btnPhone, String btnEmail) {
		super(context, attrs);
		this._btnPhone = btnPhone;
		this._btnEmail = btnEmail;
		LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, layout), this, true);
	}

	/** Called by PWDialog once the dialog holds this view. */
	void setDialog(Dialog dialog) {
		_segment = new SegmentPhoneEmailUtil(dialog, _btnPhone, _btnEmail, "viewPhone", "viewEmail");
		View.OnClickListener onSwitch = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_segment.switchLoginType(v.getId(), null);
			}
		};
		findViewById(_segment.getPhoneID()).setOnClickListener(onSwitch);
		findViewById(_segment.getMailID()).setOnClickListener(onSwitch);
		// Each setDialog call builds a new switch, sets new click listeners and returns the form
		// to phone.
		_segment.switchLoginType(_btnPhone, null);
	}

	/** False when the chosen phone or e-mail, or the password, is empty. */
	public boolean checkField() {
		// The mail value is used whenever isPhone is false; only the length is checked, so a
		// single space counts as filled in.
		String acc = isPhone() ? getPhoneValue() : getMailValue();
		return acc.length() > 0 && getPwdValue().length() > 0;
	}

	public boolean isPhone() {
		return _segment.isPhone();
	}

	public boolean isEmail() {
		return _segment.isEmail();
	}

	public String getPhoneValue() {
		return _segment.getPhoneValue();
	}

	public String getMailValue() {
		return _segment.getMailValue();
	}

	public String getPwdValue() {
		return getText("edPwd");
	}

	String getText(String idName) {
		// idName must name an EditText in this view's layout; PWSegmentRegister also reads edPwd2
		// through this method.
		return ((EditText) findViewById(ResourceUtil.getId(getContext(), idName))).getText().toString();
	}

	/** The member login request: type, phone or email, pwd and the game. */
	public JSONObject getRequestJSON() throws JSONException {
		JSONObject req = new JSONObject();
		// Only the chosen field is added, so a phone login carries no email key; with phone chosen
		// the request holds type PHONE, phone, pwd and game.
		if (isPhone()) {
			req.put("type", RegisterType.PHONE.toString());
			req.put("phone", getPhoneValue());
		} else {
			req.put("type", RegisterType.EMAIL.toString());
			req.put("email", getMailValue());
		}
		req.put("pwd", getPwdValue());
		req.put("game", Config.StringVals.getPwGame());
		return req;
	}
}
