/*
 * Names the stages of a splash ad flow. The top-level START, INIT, LOAD and SHOW strings are
 * filled from StringDecoder or ByteArrayStringDecoder when the class initializes. The nested
 * interfaces group per-phase step names.
 */
package com.vivo.mobilead.splash.splashlink;

import textguard.runtime.support.decoder.impl.ByteArrayStringDecoder;
import textguard.runtime.support.decoder.impl.StringDecoder;

public class LinkConstant {
    /**
     * These four fields are not final, so any code can reassign them at runtime.
     */
    public static String START = ByteArrayStringDecoder.decode(new byte[]{}, 135);
    public static String INIT = ByteArrayStringDecoder.decode(new byte[]{}, 190);
    public static String LOAD = StringDecoder.decode(new byte[]{}, 246);
    public static String SHOW = StringDecoder.decode(new byte[]{}, 239);

    /**
     * Interface fields are implicitly public, static and final, so these step names cannot be
     * changed.
     */
    public interface Init {
        String INIT = null;
        String STAGE1 = null;
        String STAGE2 = null;
    }

    public interface Load {
        String LOAD = null;
        String SDKLOAD = null;
        String DATALOAD = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
    }

    public interface SdkLoad {
        String STAGE1 = null;
        String STAGE2 = null;
    }

    public interface DataLoad {
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE4 = null;
        String STAGE5 = null;
        String STAGE6 = null;
        String STAGE7 = null;
    }

    /**
     * Besides numbered steps, the show phase has sub-steps under stage 3 and a separate RESULT
     * entry.
     */
    public interface Show {
        String SHOW = null;
        String STAGE1 = null;
        String STAGE2 = null;
        String STAGE3 = null;
        String STAGE3_1 = null;
        String STAGE3_2 = null;
        String STAGE4 = null;
        String RESULT = null;
    }
}
