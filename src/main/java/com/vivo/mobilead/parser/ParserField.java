package com.vivo.mobilead.parser;

/** Constants shared by the response parsers: ad sources and request outcomes. */
public class ParserField {

    /** The ad source (SDK) an ad or request belongs to. */
    public interface MediaSource {
        /**
         * Declared as Integer rather than int, so these pass straight to Integer parameters such
         * as a wrap's mediaSource.
         */
        Integer VIVO = 1;
        Integer TT = 2;
        Integer GDT = 3;
        Integer KS = 4;
    }

    /** Outcome of one source's request, used in the link reports. */
    public interface RequestStatus {
        int SUCCESS = 1;
        int FAILED = 0;
    }
}
