/*
 * Preconfigures a ConfirmDialog with fixed account-cancellation texts and narrows its two-callback
 * listener to one that reports only the confirm button.
 */
package com.syrelia.streetmap.dialog;

import android.content.Context;

/**
 * 注销账号须知，确认后交给调用方继续
 */
public class CancelAccountDialog extends ConfirmDialog {

    public CancelAccountDialog(Context context) {
        super(context);
        setTitleText("注销账号");
        setMessage("注销后，该账号的登录信息、会员权益和所有数据将被清除且无法恢复。");
        setOkText("确定注销");
        setCancelText("取消");
    }

    /**
     * The wrapper forwards onConfirm and ignores cancel. The listener is captured as given, so a
     * null one fails only when the confirm button is clicked.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        setConfirmListener(new ConfirmListener() {
            @Override
            public void onConfirm() {
                onConfirmListener.onConfirm();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
