package com.vivo.mobilead.file;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import encodedstrings.runtime.core.decoder.support.StringDecoder;
import encodedstrings.runtime.core.decoder.support.StringDecoder2;

public class LineReader implements Closeable {
    private final InputStream in;

    private final Charset charset;

    private byte[] buf;//缓冲

    private int pos;

    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public static Charset getCharset(LineReader reader){
        return reader.charset;
    }

    /**
     * Constructs a LineReader with the given buffer capacity and charset.
     *
     * @param capacity - the size of the local buffer
     * @param charset      - an {@link Charset} object
     * @throws NullPointerException     if {@code in} or {@code charset} is {@code null}
     * @throws IllegalArgumentException if {@code capacity} is negative or {@code charset} is not {@link IoUtils#CHARSET}
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }

        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 127));
        } else if (!charset.equals(IoUtils.CHARSET)) {  //  仅支持 IoUtils.CHARSET 编码的字节流
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 219));
        }

        this.in = in;
        this.charset = charset;
        this.buf = new byte[capacity];
    }

    /**
     * Releases the buffer and closes the underlying stream.
     *
     * @throws IOException
     */
    @Override
    public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;

                in.close();
            }
        }
    }

    private void fillBuf() throws IOException {
        int result = in.read(buf, 0, buf.length);//从偏移量 0 开始读满缓冲区

        if (result == -1) {
            throw new EOFException();
        }

        pos = 0;
        end = result;
    }

    /**
     * Reads a {@code '\n'}-terminated line, dropping a trailing {@code '\r'}.
     *
     * @return the line without its terminator
     * @throws IOException
     */
    public String readLine() throws IOException {
        synchronized (in) {
            // Is there input stream still open?
            if (buf == null) {
                throw new IOException(StringDecoder2.decode(new byte[]{}, 223));
            }

            if (pos >= end) {
                fillBuf();
            }

            // 寻找换行判断   "\n"
            for (int i = pos; i != end; ++i) {   //从当前读取位置开始遍历缓冲区
                if (buf[i] == '\n') {
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());

                    pos = i + 1;
                    return res;
                }
            }

            //初始化ByteArrayOutputStream类，初始容量为 end - pos + 80 个字节
            // 重写的toString方法去掉末尾的 '\r'
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;

                    try {
                        return new String(buf, 0, length, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException unexpected) {
                        throw new AssertionError(unexpected);
                    }
                }
            };

            for (; ; ) {
                out.write(buf, pos, end - pos);
                // Mark unfilled
                end = -1;

                fillBuf();

                // Find the next line separator
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }

                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isEndOfStream() {
        return end == -1;
    }
}
