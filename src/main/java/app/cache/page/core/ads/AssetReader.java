package app.cache.page.core.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.cache.page.core.base.BaseAd;
import app.util.text.codec.strings.Decoder;
import app.util.text.codec.strings.TextDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetReader extends BaseAd {
    /**
     * True only when the bare name is listed in its asset directory; an IOException counts as
     * absent.
     */
    public static boolean assetExists(String fileName, Context applicationContext) {
        String[] list;
        if (TextUtils.isEmpty(fileName))
            return false;
        AssetManager assets = applicationContext.getAssets();
        String str = "";
        try {
            // Split into the asset directory and the bare file name
            if (fileName.lastIndexOf(TextDecoder.decode(new byte[0], 92)) > 0) {
                str = fileName.substring(0, fileName.lastIndexOf(Decoder.decode(new byte[]{50}, 29)));
                // The +1 skips the separator itself, so only the file name is compared.
                fileName = fileName.substring(fileName.lastIndexOf(Decoder.decode(new byte[]{-114}, 161)) + 1, fileName.length());
            }
            list = assets.list(str);
            if (list != null) {
                for (String str2 : list) {
                    if (str2.equals(fileName))
                        return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    public static String readAsset(String path, Context context) {
        // Checked first, so a missing asset returns without opening a stream.
        if (assetExists(path, context)) {
            try {
                InputStream open = context.getAssets().open(path);
                byte[] buffer = new byte[open.available()];
                open.read(buffer);
                open.close();
                // StandardCharsets arrived in API 19; older releases look the charset up by name.
                if (Build.VERSION.SDK_INT >= 19)
                    return new String(buffer, StandardCharsets.UTF_8);
                else
                    return new String(buffer, Charset.forName(TextDecoder.decode(new byte[0], 212)));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return "";
    }


}
