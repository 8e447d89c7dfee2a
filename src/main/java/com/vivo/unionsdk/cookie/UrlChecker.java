/*
 * Checks whether a URL has an accepted scheme prefix and a host ending in one of a fixed set of
 * suffixes. isTrustedUrl rejects empty URLs and URLs lacking either of two prefixes, then passes
 * two built-in host entries to matchesHostList. matchesHostList rewrites the characters listed in
 * charMap, parses the result with java.net.URI, and compares the host's suffix with each entry.
 * Parse errors are logged and treated as no match.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import stringguard.runtime.strings.codec.decode.StringDecoder;
import stringguard.runtime.strings.codec.decode.StringDecoder2;

public final class UrlChecker {
    /**
     * Keys are autoboxed Characters, so lookups must use char values, as replaceChars does.
     */
    private static final HashMap charMap = new HashMap();

    static {
        charMap.put('|', StringDecoder2.decode(new byte[]{}, 93));
        charMap.put('>', StringDecoder.decode(new byte[]{}, 86));
        charMap.put('<', StringDecoder2.decode(new byte[]{}, 236));
        charMap.put('%', StringDecoder.decode(new byte[]{}, 82));
        charMap.put('{', StringDecoder.decode(new byte[]{}, 22));
        charMap.put('}', StringDecoder2.decode(new byte[]{}, 144));
        charMap.put('^', StringDecoder2.decode(new byte[]{}, 113));
        charMap.put('`', StringDecoder.decode(new byte[]{}, 112));
        charMap.put(' ', StringDecoder2.decode(new byte[]{}, 204));
        charMap.put('\"', StringDecoder.decode(new byte[]{}, 166));
    }

    // Replaces every character listed in charMap with its mapped text so the URL can be parsed.
    private static String replaceChars(String url) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < url.length(); i ++) {
            char c = url.charAt(i);
            if (charMap.containsKey(c)) {
                result.append((String)charMap.get(c));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * Returns false for null or empty input before any parsing.
     */
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(StringDecoder.decode(new byte[]{}, 178)) 
        && !url.startsWith(StringDecoder2.decode(new byte[]{}, 251))) {
            return false;
        }
        ArrayList hosts = new ArrayList();
        hosts.add(StringDecoder.decode(new byte[]{}, 231));
        hosts.add(StringDecoder.decode(new byte[]{}, 107));
        try {
            return matchesHostList(url, hosts);
        } catch (Exception e) {
            LogUtils.print(StringDecoder2.decode(new byte[]{}, 29), StringDecoder2.decode(new byte[]{}, 71), e);
            return false;
        }
    }

    /**
     * Throws URISyntaxException when the rewritten URL still cannot be parsed, and returns false
     * when the URI has no host.
     */
    public static boolean matchesHostList(String getUrl, ArrayList hosts) throws URISyntaxException {
        if (!getUrl.startsWith(StringDecoder.decode(new byte[]{}, 222))) {
            return false;
        }
        String newUrl = replaceChars(getUrl);
        String host = new URI(newUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // The host gets a fixed prefix, and each entry that does not start with the string tested
        // above gets another prefix, so the suffix test runs on matching shapes.
        host = StringDecoder.decode(new byte[]{}, 246) + host;
        for (String str :(ArrayList<String>) hosts) {
            if (!str.startsWith(StringDecoder.decode(new byte[]{}, 222))) {
                str = StringDecoder.decode(new byte[]{}, 225) + str;
            }
            // Entries shorter than two characters never match, even when the host ends with them.
            if (host.endsWith(str) && str.length() >= 2) {
                return true;
            }
        }
        return false;
    }
}
