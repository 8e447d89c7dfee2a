package com.vivo.mobilead.parse;

import com.vivo.mobilead.parser.ParserField;

/** Constants shared by the response parsers: ad sources and the SDK's interface version. */
public class ParserBase extends ParserField {

    /** The ad source (SDK) an ad belongs to. */
    public interface AdSource extends MediaSource {
    }

    /**
     * version is static and not final, so a change applies to every later click report.
     */
    public static class Config {
        /** Interface version reported with clicks. */
        public static int version = 1;
    }
}
