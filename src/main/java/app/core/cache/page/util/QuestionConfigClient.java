package app.core.cache.page.util;

import android.content.Context;

import app.cache.cache.page.page.Decoder;
import app.cache.cache.page.page.StringDecoder;

public class QuestionConfigClient {

    /**
     * Looks up a dimension resource by name and returns its pixel size, or 0 if it is not found.
     */
    public static int getDimensionByName(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 43), Decoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 147));
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
