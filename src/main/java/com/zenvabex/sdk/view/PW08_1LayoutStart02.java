/*
 * Shows a start dialog that the user cannot cancel. It lists the stored accounts in a spinner,
 * plus one extra entry at the end for signing in with another member account. Spinner positions
 * map directly onto the order returned by AccountDAO.selectAccounts(), which is read again on
 * every use. The final position, one past that list, opens the member-login dialog instead of
 * selecting an account. Choosing an account switches the binding and start-game button images
 * according to whether it is bound. Start game logs in with the selected account, binding opens
 * the binding dialog for it, and the Facebook button hands off to FBUtil.
 */
package com.zenvabex.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvabex.sdk.util.Account;
import com.zenvabex.sdk.util.AccountDAO;
import com.zenvabex.sdk.util.DialogUtil;
import com.zenvabex.sdk.util.LoginOberser.AccountStartLogin;
import com.zenvabex.sdk.util.LoginOberser.FBUtil;
import com.zenvabex.sdk.util.ResourceUtil;
import com.zenvabex.sdk.util.view.PWDialog;

/**
 * 包含帳號清單(Spinner)、登入facebook按鈕、開始遊戲按鈕
 *
 * 當按下登入Facebook按鈕，登入Facebook 當按下開始遊戲，就會依據目前選取的帳號Spinner進行登入
 *
 */
public class PW08_1LayoutStart02 extends PWDialog {

    /**
     * Log tag built from the simple class name and used by each error log in this dialog.
     */
    private static final String TAG = PW08_1LayoutStart02.class
            .getSimpleName();
    /**
     * Account store created in the constructor; the spinner, its adapter and the button handlers
     * all index into its selectAccounts() list.
     */
    private AccountDAO _accountDAO;

    public PW08_1LayoutStart02(Context context) {
        super(context);
        this.setCancelable(false);
        // The context must be an Activity or this cast throws; the owner activity is later used to
        // open the follow-up dialogs.
        this.setOwnerActivity((Activity) context);
        // 去除title的意思
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is set, so the no-title request has to
        // stay above this call.
        this.setContentView(ResourceUtil.getLayoutId(context,
                "pw_08_1layout_start02"));

        // Handlers are attached before the spinner is filled; they read the selected account only
        // when clicked.
        setBtnFbLogin();
        setBtnBinding();
        setBtnStartGame();

        // 初始化spinner
        Spinner mySpinner = (Spinner) findViewById(ResourceUtil.getId(
                getContext(), "spinnerAcc"));
        this.setAccountDAO(new AccountDAO(this.getContext()));

        // One slot more than the account count: with 3 accounts the array has 4 entries, indices 0
        // to 2 hold PUIDs and index 3 stays null. The adapter draws its rows from the DAO rather
        // than from these strings, so the extra slot only sets the item count that makes room for
        // the final other-account row.
        String[] lists = new String[getAccountDAO().selectAccounts().size() + 1];
        for (int i = 0; i < getAccountDAO().selectAccounts().size(); i++) {
            lists[i] = getAccountDAO().selectAccounts().get(i).getPUID();
        }
        mySpinner.setAdapter(new MySpinnerAdapter(getContext(), ResourceUtil
                .getLayoutId(getContext(), "pw_acclist_spinner"), lists));
        mySpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parentView,
                            View selectedItemView, int position, long id) {
                        // The final row (position equal to the account count, e.g. 3 in 0..3)
                        // means signing in with another member account, so this opens the
                        // member-login dialog and closes this one.
                        if (position == getAccountDAO().selectAccounts().size()) {
                            try {
                                // 直接連結到現有帳號登入
                                Dialog dialog = DialogUtil.createDialog(
                                        getOwnerActivity(),
                                        PW05LayoutMemLogin.class);
                                dialog.show();
                                PW08_1LayoutStart02.this.dismiss();
                                return;
                            } catch (Throwable t) {
                                Log.e(TAG, "", t);
                            }
                        }
                        // Otherwise the position is an index into the same selectAccounts() list
                        // the adapter drew from, so that list's order must not change between
                        // calls.
                        Account account = getAccountDAO().selectAccounts()
                                .get(position);

                        ImageButton bind = (ImageButton) findViewById(ResourceUtil
                                .getId(getContext(), "btnBinding"));
                        ImageButton start = (ImageButton) findViewById(ResourceUtil
                                .getId(getContext(), "btnStartGame"));

                        // A bound account gets the primary start image and a disabled, greyed
                        // binding button; an unbound one keeps binding available and the default
                        // start image.
                        if (account.isBinding()) {
                            bind.setEnabled(false);
                            start.setImageResource(ResourceUtil.getDrawable(
                                    getContext(), "btn_playprimary_normal"));
                            bind.setImageResource(ResourceUtil.getDrawable(
                                    getContext(), "btn_binding_disable"));
                        } else {
                            bind.setEnabled(true);
                            start.setImageResource(ResourceUtil.getDrawable(
                                    getContext(), "btn_playdefault_normal"));
                            bind.setImageResource(ResourceUtil.getDrawable(
                                    getContext(), "btn_binding_normal"));
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
    }

    /**
     * Adapter whose rows always come from the DAO, so the string array passed in only determines
     * how many rows there are.
     */
    public class MySpinnerAdapter extends ArrayAdapter<String> {
        public MySpinnerAdapter(Context context, int textViewResourceId,

        String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a fresh row on every call and ignores convertView; both the closed spinner and
         * its drop-down list use this same rendering.
         */
        public View getCustomView(int position, View convertView,
                ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(ResourceUtil.getLayoutId(getContext(),
                    "pw_acclist_spinner"), parent, false);
            TextView label = (TextView) row.findViewById(ResourceUtil.getId(
                    getContext(), "al_text"));
            ImageView icon = (ImageView) row.findViewById(ResourceUtil.getId(
                    getContext(), "al_image"));

            // The final row, one past the account list, is the fixed other-member-account option
            // with the exchange icon.
            if (position == getAccountDAO().selectAccounts().size()) {
                label.setText("登入其他會員帳號");
                icon.setImageResource(ResourceUtil.getDrawable(getContext(),
                        "icon_exchange_default"));

            } else {
                Account account = getAccountDAO().selectAccounts()
                        .get(position);
                // Bound accounts show their registered mail or phone account; unbound ones fall
                // back to the PUID.
                if (account.isBinding()) {
                    label.setText(account.getRegisterAcc());
                } else {
                    label.setText(account.getPUID());
                }
                // 選擇資源id的圖示
                icon.setImageResource(DialogUtil.getSrcTypeIconResID(
                        getContext(), account));
            }

            return row;
        }
    }

    /**
     * 登入Facebook
     */
    private void setBtnFbLogin() {
        DialogUtil.setBtnOnclick(this, "btnFbLogin", new View.OnClickListener() {
            public void onClick(View v) {
                // Facebook sign-in is delegated to FBUtil with the owner activity, and this dialog
                // stays open.
                FBUtil.getInstance().setOnFbLoginClick(getOwnerActivity());
            }
        });
    }

    /**
     * 開始遊戲按鈕: 進行登入
     */
    private void setBtnStartGame() {
        DialogUtil.setBtnOnclick(this, "btnStartGame",
                new View.OnClickListener() {
                    // Logs in or registers with whichever account the spinner has selected at the
                    // moment of the click.
                    public void onClick(View v) {
                        // 開始遊戲
                        // 登入或註冊帳號
                        AccountStartLogin.getInstance().doLogin(getContext(),
                                getNowSelectedAccount());
                    }
                });
    }

    /**
     * 綁定按鈕: 開啟綁定畫面
     */
    private void setBtnBinding() {
        DialogUtil.setBtnOnclick(this, "btnBinding",
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // 開啟綁定畫面
                        try {
                            // The binding dialog receives the selected Account as its first extra
                            // parameter, and this dialog is dismissed only after the new one is
                            // shown; a failure is logged and leaves this dialog open.
                            Dialog dialog = DialogUtil.createDialog(
                                    getOwnerActivity(),
                                    PW10LayoutBinding01.class,
                                    getNowSelectedAccount());
                            dialog.show();
                            PW08_1LayoutStart02.this.dismiss();
                        } catch (Throwable t) {
                            Log.e(TAG, "", t);
                        }
                    }
                });
    }

    private Account getNowSelectedAccount() {
        Spinner mySpinner = (Spinner) findViewById(ResourceUtil.getId(
                getContext(), "spinnerAcc"));

        // The spinner position is used as an index into the DAO list, the same mapping the adapter
        // uses.
        int position = mySpinner.getSelectedItemPosition();

        return getAccountDAO().selectAccounts().get(position);
    }

    private void loadBannerWebView(String webViewID, String url) {

        // Looks up the WebView by its resource name, enables JavaScript, gives it focus and loads
        // the URL directly.
        final WebView myWebView = (WebView) findViewById(ResourceUtil.getId(
                getContext(), webViewID));

        // 允許執行javascript
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.requestFocus();
        // 直接讀取
        myWebView.loadUrl(url);
    }

    public AccountDAO getAccountDAO() {
        return _accountDAO;
    }

    public void setAccountDAO(AccountDAO accountDAO) {
        this._accountDAO = accountDAO;
    }
}
