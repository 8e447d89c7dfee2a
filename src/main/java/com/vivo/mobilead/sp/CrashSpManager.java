/*
 * Keeps one lazily created wrapper around a private SharedPreferences file, opened from the
 * context that VivoAdHelper supplies, and offers string reads, writes and a clearing step for
 * stored error info. Each method first checks whether the preferences were opened, so if the
 * context was null at construction, reads return "" and writes do nothing.
 */
package com.vivo.mobilead.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;

import textguard.runtime.support.decoder.impl.StringDecoder;
import textguard.runtime.support.decoder.impl.ByteArrayStringDecoder;

/**
 * 管理崩溃信息所使用到的sp
 */
public class CrashSpManager {

    private static final String SPNAME = null;

    private SharedPreferences crashSp;
    /**
     * Marked volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile CrashSpManager instance;

    /**
     * If the context is null here crashSp stays null for the life of the singleton, since the
     * constructor does not run again.
     */
    private CrashSpManager(){
        Context context = VivoAdHelper.from().getContext();
        if (context != null){
            crashSp = context.getSharedPreferences(ByteArrayStringDecoder.decode(new byte[]{}, 139),Context.MODE_PRIVATE);
        }
    }

    /**
     * The outer check skips the lock once the instance exists, and the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static CrashSpManager getInstance(){
        if (instance == null){
            synchronized (CrashSpManager.class){
                if (instance == null){
                    instance = new CrashSpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清空错误信息
     */
    public void deleteErrorInfo(){
        if (crashSp == null){
            return;
        }
        String errorInfo = crashSp.getString(ByteArrayStringDecoder.decode(new byte[]{}, 125) ,"");
        // Only writes when something is stored, so an empty or absent value costs no commit.
        if (!TextUtils.isEmpty(errorInfo)){
            crashSp.edit()
                    .putString(StringDecoder.decode(new byte[]{}, 29) ,"")
                    .commit();
        }
    }

    /**
     * 获取value
     */
    public String getValue(String key){
        if (crashSp == null){
            return "";
        }

        // An absent key yields "" rather than null.
        return crashSp.getString(key ,"");
    }

    /**
     * 写入SP
     */
    public void putSp(String key ,String value){
        if (crashSp == null){
            return;
        }

        // commit writes synchronously and blocks the calling thread until the write finishes.
        crashSp.edit()
                .putString(key ,value)
                .commit();
    }
}
