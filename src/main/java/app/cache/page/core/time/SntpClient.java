/*
 * Queries one SNTP server over UDP and keeps the server's time, the elapsedRealtime tick at which
 * the answer arrived and the clock offset. Until check succeeds, baseTime, startTime and getOffset
 * return 0, and a failed check leaves earlier values in place. The current server time can then be
 * estimated as baseTime() plus elapsedRealtime() minus startTime().
 */
package app.cache.page.core.time;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks one time server and keeps the result.
 */
public class SntpClient {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_VERSION = 3;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /**
     * 70 years of 365 days plus 17 leap days, in seconds: 25567 × 86400 = 2208988800, the gap
     * between the NTP epoch (1900) and the Unix epoch (1970).
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    /**
     * Queries the server; returns true and stores the time when an answer came within the timeout.
     */
    public boolean check(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
            // First byte 3 | (3 << 3) = 27: leap indicator 0, version 3, mode 3 (client).
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            // The answer is read into the same buffer; the server copies our transmit stamp into
            // its originate field.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            // Arrival time is the send wall-clock time plus monotonic elapsed ticks, so a
            // wall-clock change during the wait does not distort it.
            long responseTime = requestTime + (responseTicks - requestTicks);

            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            if (transmitTime == 0) {
                return false;
            }
            // Standard NTP offset: originate 1000, receive 1600, transmit 1610 and arrival 1210
            // give (600 + 400) / 2 = 500, so the server time at arrival is 1210 + 500 = 1710.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** Server time (ms since 1970) at the moment the answer arrived. */
    public long baseTime() {
        return ntpTime;
    }

    /** elapsedRealtime() at the moment the answer arrived. */
    public long startTime() {
        return ntpTimeReference;
    }

    /** Server clock minus device clock, in ms. */
    public long getOffset() {
        return clockOffset;
    }

    private long read32(byte[] buffer, int offset) {
        // Bytes are masked with 0xFF so 0x80 counts as 128, not -128, giving an unsigned 32-bit
        // value.
        return ((long) (buffer[offset] & 0xFF) << 24)
                | ((long) (buffer[offset + 1] & 0xFF) << 16)
                | ((long) (buffer[offset + 2] & 0xFF) << 8)
                | (long) (buffer[offset + 3] & 0xFF);
    }

    private long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction is in units of 1/2^32 s, so 0x80000000 becomes 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        // 500 ms becomes 2^31 = 0x80000000; only its top three bytes are written, and the last
        // byte is filled with a random value instead.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (Math.random() * 255.0);
    }
}
