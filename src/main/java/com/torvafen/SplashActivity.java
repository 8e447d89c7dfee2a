/*
 * Shows a small top-aligned window that displays a message passed in the launching intent, and
 * closes when one view is tapped or a touch lands outside the window. onCreate sets the
 * orientation from AppConfig and adjusts window flags and layout attributes before calling
 * super.onCreate, then inflates the layout, applies a compact text layout in landscape, and
 * records a boolean flag through ParamParser. In portrait, getStatusBarHeight supplies the
 * window's vertical offset.
 */
package com.torvafen;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.wxdj.vivo.R;

import app.base.base.common.common.StringDecoder;
import app.base.base.common.common.TextDecoder;
import app.core.base.base.app.AppConfig;
import app.ad.agent.video.log.AppLogger;
import app.cache.page.common.util.ParamParser;
import app.core.base.common.util.DisplayUtils;

public class SplashActivity extends Activity {
    public String message;
    public TextView textView;

    @Override
    public void onCreate(Bundle bundle) {
        // sdk holds the orientation value from AppConfig; it feeds setRequestedOrientation and
        // both landscape checks below.
        int sdk = AppConfig.getInstance().getOrientation();
        int targetSdk = getApplicationInfo().targetSdkVersion;

        // The first branch needs all three conditions; for example, target 27 on API 26 still
        // takes the else branch and sets the orientation.
        if (targetSdk >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, 115), TextDecoder.decode(new byte[]{}, 186));
        } else {
            // targetSdkVersion>=28 且系统为 26、27 时不设置屏幕方向
            setRequestedOrientation(sdk);
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach windows behind it, and
        // FLAG_WATCH_OUTSIDE_TOUCH also delivers an ACTION_OUTSIDE event for them, which
        // onTouchEvent uses to finish.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        Window win = getWindow();
        View decor = win.getDecorView();
        decor.setPadding(0, 0, 0, 0);

        // The window is pinned to the top edge with no horizontal margin; only landscape forces
        // full width.
        WindowManager.LayoutParams wlp = win.getAttributes();
        wlp.gravity = Gravity.TOP;
        wlp.horizontalMargin = 0;
        int y = 0;
        if (sdk == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.verticalMargin = 0;
            wlp.y = y;
        } else {
            // Outside landscape the window keeps its own width and is pushed down by the status
            // bar height so it sits below the bar.
            y = getStatusBarHeight();
            wlp.y = y;
        }
        win.setAttributes(wlp);
        super.onCreate(bundle);
        setContentView(R.layout.gra);
        // Tapping the view with id rom closes the activity.
        findViewById(R.id.rom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // A missing extra gives null, which setText shows as empty text.
        message = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 204));
        textView = (TextView) findViewById(R.id.wyv);

        if (sdk == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            AppLogger.info(StringDecoder.decode(new byte[]{}, 84),
                    StringDecoder.decode(new byte[]{}, 42));
            // Landscape shrinks the text to 10 sp, left-aligns it, and gives it 10 dp side margins
            // and a 2 dp top margin, all converted to pixels through DisplayUtils.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            param.leftMargin = DisplayUtils.dp2px(this, 10);
            param.rightMargin = DisplayUtils.dp2px(this, 10);
            param.topMargin = DisplayUtils.dp2px(this, 2);
            textView.setLayoutParams(param);
        }
        textView.setText(message);
        // A boolean true is saved through ParamParser every time this activity is created, after
        // the text is set.
        ParamParser.putBoolean(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 151), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This event arrives because of FLAG_WATCH_OUTSIDE_TOUCH set in onCreate; it closes the
        // activity and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public int getStatusBarHeight() {
        // Looks up a dimension resource by name, type and package; a missing resource gives id 0
        // and keeps the result at 0, while an exception during lookup falls back to 30 dp.
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 217),
                    TextDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 17));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            result = DisplayUtils.dp2px(this, 30);
        }
        return result;
    }
}
