/*
 * Converts bytes to lower-case hex text and back; decode accepts exactly what encode produces, so
 * encoding and then decoding returns the original bytes.
 */
package com.talmeno.ads;

/**
 * Bytes as lower-case hex: safe in file names and never holds '_', which cache names use as a
 * separator.
 */
public final class StringCodec {
    private static final String HEX = "0123456789abcdef";

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Writes the high nibble first, then the low one: byte -1 gives "ff" and byte 10 gives
            // "0a". The & 15 drops the sign bits that >> carries in.
            sb.append(HEX.charAt((b >> 4) & 15)).append(HEX.charAt(b & 15));
        }
        return sb.toString();
    }

    /** Throws IllegalArgumentException on text that encode cannot have made. */
    public static byte[] decode(String text) {
        if (text.length() % 2 != 0) {
            throw new IllegalArgumentException(text);
        }
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Upper-case letters fail here because HEX holds only lower case.
            int hi = HEX.indexOf(text.charAt(2 * i));
            int lo = HEX.indexOf(text.charAt(2 * i + 1));
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException(text);
            }
            out[i] = (byte) (hi << 4 | lo);
        }
        return out;
    }
}
