package cn.com.dalratix.android.global.base;

import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the share outcome that ShareListener reports.
     */
    public void handShareResult(String message) {
        ToastUtils.showShort(message);
    }
}
