/*
 * Stand-in for SVGAPlayer-Android's SVGAVideoEntity (SVGAPlayer is not served). It reads only the
 * movie's frame rate and frame count (MovieParams of an SVGA 2.x file: a zlib-deflated protobuf);
 * the sprites are not decoded, so nothing is drawn.
 */
package com.opensource.svgaplayer;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

public class SVGAVideoEntity {

    public int fps = 20;
    public int frames = 20;

    public SVGAVideoEntity(byte[] data) {
        // Data that fails to inflate or parse leaves fps and frames at 20 with no error raised,
        // whereas SVGAPlayer's SVGAParser reports such a file through onError.
        try {
            byte[] movie = inflate(data);
            int[] pos = {0};
            while (pos[0] < movie.length) {
                long key = varint(movie, pos);
                int field = (int) (key >>> 3);
                int type = (int) (key & 7);
                if (type == 2) {
                    int len = (int) varint(movie, pos);
                    if (field == 2) {
                        readParams(movie, pos[0], pos[0] + len);
                    }
                    pos[0] += len;
                } else if (type == 0) {
                    varint(movie, pos);
                } else if (type == 5) {
                    pos[0] += 4;
                } else if (type == 1) {
                    pos[0] += 8;
                } else {
                    break;
                }
            }
        } catch (Exception ignored) {
            // not an SVGA 2.x file: the defaults stay
        }
    }

    private void readParams(byte[] b, int start, int end) {
        int[] pos = {start};
        while (pos[0] < end) {
            long key = varint(b, pos);
            int field = (int) (key >>> 3);
            int type = (int) (key & 7);
            if (type == 0) {
                long v = varint(b, pos);
                if (field == 3 && v > 0) fps = (int) v;
                if (field == 4 && v > 0) frames = (int) v;
            } else if (type == 5) {
                pos[0] += 4;
            } else {
                return;
            }
        }
    }

    private static long varint(byte[] b, int[] pos) {
        long v = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            int x = b[pos[0]++] & 0xff;
            v |= (long) (x & 0x7f) << shift;
            if (x < 0x80) break;
        }
        return v;
    }

    private static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break;
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /**
     * Length of one pass in milliseconds.
     */
    public long getDurationMillis() {
        return frames * 1000L / Math.max(1, fps);
    }
}
