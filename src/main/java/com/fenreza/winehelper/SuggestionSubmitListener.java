/*
 * Validates the suggestion form before it is submitted. The content must be non-empty and at least
 * 10 characters long. A contact is optional, but a given contact must pass as an email address or
 * a phone number and is stored in the matching activity field. The progress dialog is then shown
 * and SuggestionActivity.submitSuggestion sends the request.
 */
package com.fenreza.winehelper;

import android.view.View;

import com.fenreza.winehelper.utils.ContactValidator;
import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 提交意见事件
 */
final class SuggestionSubmitListener implements View.OnClickListener {
    final SuggestionActivity activity;

    SuggestionSubmitListener(SuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String contents = activity.contentEdit.getText().toString();
        String contact = activity.contactEdit.getText().toString();

        if (StringUtils.isEmpty(contents)) {
            ToastUtils.showToast(activity, "亲，你还没有留下宝贵的建议哦");
            return;
        }

        if (contents.length() < 10) {
            ToastUtils.showToast(activity, "亲，你的建议太短了哦");
            return;
        }

        if (!StringUtils.isEmpty(contact)) {
            if (!ContactValidator.isEmail(contact)
                    && !ContactValidator.isPhone(contact)) {
                ToastUtils.showToast(activity, "亲，你的联系方式不是有效的邮箱或手机号码");
                return;
            }
            // The two checks are independent, so a value that passed both tests would fill both
            // email and mobile.
            if (ContactValidator.isEmail(contact)) {
                activity.email = contact;
            }
            if (ContactValidator.isPhone(contact)) {
                activity.mobile = contact;
            }
        }

        activity.progressDialog.show();
        SuggestionActivity.submitSuggestion(activity);
    }
}
