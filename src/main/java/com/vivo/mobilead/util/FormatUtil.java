/*
 * Formats a duration given in seconds as an hours, minutes and seconds string; hours appear only
 * when at least one, and each part under 10 gets a prefix string first.
 */
package com.vivo.mobilead.util;

import stringguard.runtime.runtime.codec.codec.StringDecoder;
import stringguard.runtime.runtime.codec.codec.ByteArrayStringDecoder;

public final class FormatUtil {
    private FormatUtil() {
    }

    /**
     * 格式化时间
     *
     * @param duration （单位秒）
     * @return 视频播放时长
     */
    public static String getFormatVideoDuration(long duration) {
        // Zero or negative durations give "".
        if (duration <= 0) {
            return "";
        }
        try {
            StringBuilder formatTime = new StringBuilder();
            // The cast applies to duration before dividing, so values above Integer.MAX_VALUE
            // wrap.
            int hour = (int) duration / 3600;
            if (hour >= 1) {
                if (hour < 10) {
                    formatTime.append(ByteArrayStringDecoder.lookup(new byte[]{}, 242));
                }
                formatTime.append(hour).append(StringDecoder.lookup(new byte[]{}, 189));
            }
            // Example: 3725 gives hour 1, leftDur 125, minute 2, second 5.
            long leftDur = duration - hour * 3600;
            int minute = (int) leftDur / 60;
            if (minute >= 1) {
                if (minute < 10) {
                    formatTime.append(StringDecoder.lookup(new byte[]{}, 30));
                }
                formatTime.append(minute).append(StringDecoder.lookup(new byte[]{}, 227));
            } else {
                // When minutes are zero, a fixed string stands in for the minute part.
                formatTime.append(ByteArrayStringDecoder.lookup(new byte[]{}, 37));
            }
            int second = (int) (leftDur - minute * 60);
            if (second >= 1) {
                if (second < 10) {
                    formatTime.append(StringDecoder.lookup(new byte[]{}, 234));
                }
                formatTime.append(second);
            } else {
                // When seconds are zero, a fixed string stands in for the seconds part.
                formatTime.append(StringDecoder.lookup(new byte[]{}, 117));
            }
            return formatTime.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
