/*
 * Checks the drinking-test form and opens the result screen. Weight, alcohol and capacity are
 * required, plus at least one of hours and minutes. The two time fields are merged into a
 * fractional hour count. Weight, alcohol and capacity are sent as integers and the time as a
 * double, along with a fixed title.
 */
package com.fenreza.winehelper;

import android.content.Intent;
import android.view.View;

import com.fenreza.winehelper.utils.StringUtils;
import com.fenreza.winehelper.utils.ToastUtils;

/**
 * 酒精度计算事件
 */
final class WineTestClickListener implements View.OnClickListener {
    final TestActivity activity;

    WineTestClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(activity.weightInput.getText().toString())) {
            ToastUtils.showToast(activity, "体重不能为空！");
            return;
        }

        if (StringUtils.isEmpty(activity.alcoholInput.getText().toString())) {
            ToastUtils.showToast(activity, "酒精度不能为空！");
            return;
        }

        if (StringUtils.isEmpty(activity.capacityInput.getText().toString())) {
            ToastUtils.showToast(activity, "饮酒量不能为空！");
            return;
        }

        // Either time field alone is enough; an empty one counts as 0.
        if (StringUtils.isEmpty(activity.hoursInput.getText().toString()) && StringUtils.isEmpty(activity.minutesInput.getText().toString())) {
            ToastUtils.showToast(activity, "饮酒时间不能为空！");
            return;
        }

        double hours = 0;
        double minutes = 0;

        if (!StringUtils.isEmpty(activity.hoursInput.getText().toString())) {
            hours = Float.parseFloat(activity.hoursInput.getText().toString());
        }

        if (!StringUtils.isEmpty(activity.minutesInput.getText().toString())) {
            minutes = Float.parseFloat(activity.minutesInput.getText().toString());
        }

        // Example: 1 hour and 30 minutes gives 1 + 30/60 = 1.5 hours, and 0 hours with 45 minutes
        // gives 0.75.
        if (minutes > 0d) {
            hours += minutes / 60d;
        }

        Intent intent = new Intent(activity, TestResultActivity.class);
        // These three fields must hold whole numbers, since Integer.parseInt throws
        // NumberFormatException on text such as "70.5".
        intent.putExtra("Weight", Integer.parseInt(activity.weightInput.getText().toString()));
        intent.putExtra("Alcohol", Integer.parseInt(activity.alcoholInput.getText().toString()));
        intent.putExtra("Capacity", Integer.parseInt(activity.capacityInput.getText().toString()));
        intent.putExtra("Hour", hours);
        intent.putExtra("Title", "酒精度测算");
        activity.startActivity(intent);
    }
}
