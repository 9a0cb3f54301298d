/*
 * Drives a two-button segmented control in a dialog that switches between a phone panel and an
 * email panel. The constructor resolves both button ids and finds both panel views by resource
 * name. switchLoginType records the pressed button, swaps the button images, shows the matching
 * panel, and calls the listener. The selected button starts null, so switchLoginType must run once
 * before isPhone or isEmail.
 */
package com.zenvabex.sdk.view;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zenvabex.sdk.util.ResourceUtil;

// 手機 & E-Mail 切換選單
public class SegmentPhoneEmailUtil {
	public interface OnSegmentClickListener {
		public void onClick(int btnID);
	}

	private Dialog _dialog;
	private View _viewSwitcherPhone;
	private View _viewSwitcherMail;
	private ImageButton _selectBtn;
	private int _phoneID = 0;
	private int _mailID = 0;

	/**
	 * The private no-argument constructor keeps instances from being built without a dialog.
	 */
	@SuppressWarnings("unused")
	private SegmentPhoneEmailUtil() {

	}

	public SegmentPhoneEmailUtil(Dialog dialog, String btnPhoneResId, String btnEmailResId, String viewSwitchPhoneId, String viewSwitchMailId) {
		this.setDialog(dialog);
		// 取得按鈕的ID
		this.setPhoneID(ResourceUtil.getId(this.getDialog().getContext(), btnPhoneResId));
		this.setMailID(ResourceUtil.getId(this.getDialog().getContext(), btnEmailResId));
		// 取得Phone面板的ViewSwitcher的View

		this.setViewSwitcherPhone(this.getDialog().findViewById(ResourceUtil.getId(this.getDialog().getContext(), viewSwitchPhoneId)));
		// 取得Email面板的ViewSwitcher的View
		this.setViewSwitcherMail(this.getDialog().findViewById(ResourceUtil.getId(this.getDialog().getContext(), viewSwitchMailId)));
	}

	// Selected的動作
	public void switchLoginType(int btnID, OnSegmentClickListener onClick) {
		// The selected button is found by id in the dialog, so an id not present there leaves it
		// null and the image reload below throws.
		this.setSelectBtn((ImageButton) this.getDialog().findViewById(btnID));
		this.reloadLoginTypeImg();

		// 切換內容
		if (btnID == this.getPhoneID()) {
			this.getViewSwitcherMail().setVisibility(View.GONE);
			this.getViewSwitcherPhone().setVisibility(View.VISIBLE);
		}

		if (btnID == this.getMailID()) {
			this.getViewSwitcherMail().setVisibility(View.VISIBLE);
			this.getViewSwitcherPhone().setVisibility(View.GONE);
		}

		if (onClick != null)
			onClick.onClick(btnID);
	}

	// Selected的動作
	public void switchLoginType(String btnID, OnSegmentClickListener onClick) {
		// Resolves the button's resource name to its id through ResourceUtil and delegates to the
		// int version.
		int rid = ResourceUtil.getId(this.getDialog().getContext(), btnID);
		this.switchLoginType(rid, onClick);
	}

	private void reloadLoginTypeImg() {

		// 手機的按鈕是否處於點選的狀態
		if (this.getSelectBtn().getId() == this.getPhoneID()) {
			ImageButton img = (ImageButton) this.getDialog().findViewById(this.getPhoneID());
			img.setImageDrawable(ResourceUtil.getDrawableContent(this.getDialog().getContext(), "btn_phonelogin_pressed"));
			img = (ImageButton) this.getDialog().findViewById(this.getMailID());
			img.setImageDrawable(ResourceUtil.getDrawableContent(this.getDialog().getContext(), "btn_emaillogin_normal"));
		}

		// 電子郵件的按鈕是否處於點選的狀態
		if (this.getSelectBtn().getId() == this.getMailID()) {
			ImageButton img = (ImageButton) this.getDialog().findViewById(this.getMailID());
			img.setImageDrawable(ResourceUtil.getDrawableContent(this.getDialog().getContext(), "btn_emaillogin_pressed"));
			img = (ImageButton) this.getDialog().findViewById(this.getPhoneID());
			img.setImageDrawable(ResourceUtil.getDrawableContent(this.getDialog().getContext(), "btn_phonelogin_normal"));
		}

	}

	public boolean isPhone() {
		return this.getSelectBtn().getId() == this.getPhoneID();
	}

	public boolean isEmail() {
		return this.getSelectBtn().getId() == this.getMailID();
	}

	public String getPhoneValue() {
		// Looks up the field by the fixed resource name edPhone on each call, not through the
		// panel views held here.
		EditText edPhone = (EditText) this.getDialog().findViewById(ResourceUtil.getId(this.getDialog().getContext(), "edPhone"));
		return edPhone.getText().toString();
	}

	public String getMailValue() {
		EditText edEmail = (EditText) this.getDialog().findViewById(ResourceUtil.getId(this.getDialog().getContext(), "edEmail"));
		return edEmail.getText().toString();
	}

	public ImageButton getSelectBtn() {
		return _selectBtn;
	}

	public void setSelectBtn(ImageButton selectBtn) {
		this._selectBtn = selectBtn;
	}

	public int getPhoneID() {
		return _phoneID;
	}

	public void setPhoneID(int phoneID) {
		this._phoneID = phoneID;
	}

	public int getMailID() {
		return _mailID;
	}

	public void setMailID(int mailID) {
		this._mailID = mailID;
	}

	public Dialog getDialog() {
		return _dialog;
	}

	public void setDialog(Dialog dialog) {
		this._dialog = dialog;
	}

	public View getViewSwitcherPhone() {
		return _viewSwitcherPhone;
	}

	public void setViewSwitcherPhone(View viewSwitcherPhone) {
		this._viewSwitcherPhone = viewSwitcherPhone;
	}

	public View getViewSwitcherMail() {
		return _viewSwitcherMail;
	}

	public void setViewSwitcherMail(View viewSwitcherMail) {
		this._viewSwitcherMail = viewSwitcherMail;
	}

}
