/*
 * Asks for an account name and password, sends them through UserRequestManager.login and, on
 * success, dismisses itself and then calls the registered OnLoginListener. The login button is
 * disabled while the request is in flight and re-enabled when the answer arrives on the main
 * thread, so repeated taps cannot start a second request. Cancel only dismisses, without calling
 * the listener.
 */
package com.syrelia.streetmap.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.syrelia.streetmap.request.UserRequestManager;
import com.qifan.ditu.R;

/**
 * 登录对话框：账号密码登录，成功后关闭并回调
 */
public class LoginPromptDialog extends Dialog {
    private EditText etUserName;
    private EditText etPassword;
    /**
     * Optional; while null, a successful login only closes the dialog.
     */
    private OnLoginListener onLoginListener;

    public LoginPromptDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login);
        etUserName = findViewById(R.id.etUserName);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.tvLogin).setOnClickListener(this::onLoginClick);
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
    }

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        this.onLoginListener = onLoginListener;
    }

    /**
     * Both fields are trimmed first, so input of only spaces counts as empty and shows a toast
     * without sending any request.
     */
    private void onLoginClick(View view) {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            Toast.makeText(getContext(), "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        view.setEnabled(false);
        UserRequestManager.login(userName, password, (success, data, message) -> {
            view.setEnabled(true);
            if (!success) {
                Toast.makeText(getContext(), TextUtils.isEmpty(message) ? "登录失败" : message, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getContext(), "登录成功", Toast.LENGTH_SHORT).show();
            // The dialog is dismissed before the listener runs, so the listener always sees it
            // already closed.
            dismiss();
            if (onLoginListener != null) {
                onLoginListener.onLogin();
            }
        });
    }

    public interface OnLoginListener {
        void onLogin();
    }
}
