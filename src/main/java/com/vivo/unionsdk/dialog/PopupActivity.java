/*
 * Shows a dialog-style activity that spans the full screen width, is centred, and closes only when
 * view g6f is tapped, since the back key does nothing. Screen orientation and other activity setup
 * come from the shared ScreenConfig instance before the layout is inflated.
 */
package com.vivo.unionsdk.dialog;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jh.wxdj.vivo.R;

import app.ads.core.config.screen.ScreenConfig;

public class PopupActivity extends FragmentActivity implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.g6f) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The requested orientation is skipped only on API 26; every other version takes it from
        // ScreenConfig.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ScreenConfig.getInstance().getOrientation());
        }
        // This runs before super.onCreate, so ScreenConfig acts on the activity ahead of the base
        // class's creation work.
        ScreenConfig.getInstance().setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w12);
        findViewById(R.id.g6f).setOnClickListener(this);
        // This comes after setContentView, so the window is full width but only as tall as its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that no child view handles unconsumed by this activity.
        return false;
    }
}
