/*
 * Launches an intent for a file, with the action, URI and MIME type chosen by SDK level; a null
 * file does nothing.
 */
package app.core.cache.page.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.cache.cache.page.page.Decoder;

import java.io.File;

public class FileOpener {
    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri data;
            String str;
            // From SDK 24 the file is exposed through a FileProvider content URI whose authority
            // is the package name plus a decoded suffix, and flag 1 grants the receiver read
            // access. Older releases pass a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(Decoder.decode(new byte[]{}, 133));
                intent.setFlags(1);
                data = FileProvider.getUriForFile(context, context.getPackageName() + Decoder.decode(new byte[]{}, 7), file);
                str = app.cache.cache.page.page.StringDecoder.decode(new byte[]{}, 216);
            } else {
                intent = new Intent(app.cache.cache.page.page.StringDecoder.decode(new byte[]{}, 111));
                data = Uri.fromFile(file);
                str = app.cache.cache.page.page.StringDecoder.decode(new byte[]{}, 143);
            }
            intent.setDataAndType(data, str);
            // Added so the intent can be started from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
