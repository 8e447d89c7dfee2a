/*
 * Static checks that a string looks like a package name or a key, by matching decoded regular
 * expressions.
 */
package com.vivo.sdkplugin.registry.validate;

import android.text.TextUtils;

import java.util.regex.Pattern;

import protect.strings.runtime.codec.impl.AuxStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

public class PluginValidator {

    public static boolean isValidPackageName(String name) {
        // Null, empty, or missing the required decoded substring fails before any pattern is
        // compiled.
        if (TextUtils.isEmpty(name) || !name.contains(AuxStringDecoder.decode(new byte[]{}, 213))) {
            return false;
        }

        return Pattern.compile(StringDecoder.decode(new byte[]{}, 32)).matcher(name).matches();
    }

    public static boolean isValidKey(String key) {
        // Unlike isValidPackageName, there is no null check here, so a null key makes matcher
        // throw NullPointerException.
        return Pattern.compile(AuxStringDecoder.decode(new byte[]{}, 86)).matcher(key).matches();
    }
}
