package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The backend stand-in's generated media: a PCM WAV tone, placeholder PNGs and an AES-128 HLS
 * set whose decrypted segments, joined in order, are exactly the WAV file.
 */
class Media {

    /** 8-bit mono PCM, a 440 Hz tone. */
    static byte[] wav(int rate, double seconds) {
        int n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put(ascii("RIFF")).putInt(36 + n).put(ascii("WAVEfmt ")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8).put(ascii("data")).putInt(n);
        for (int i = 0; i < n; i++) {
            b.put((byte) (128 + 100 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        return b.array();
    }

    /** A 32x48 solid PNG whose colour follows the path, so different images differ. */
    static byte[] png(String path) throws IOException {
        BufferedImage img = new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff | 0x404040;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 32; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Master playlist: one BANDWIDTH variant per entry, each naming its media playlist. */
    static String master(JsonObject hls) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (JsonElement e : hls.getAsJsonArray("variants")) {
            JsonObject v = e.getAsJsonObject();
            sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(v.get("bandwidth").getAsLong()).append(",RESOLUTION=")
                    .append(v.get("resolution").getAsString()).append('\n').append(v.get("name").getAsString()).append(".m3u8\n");
        }
        return sb.toString();
    }

    /** Media playlist: key line (METHOD, URI, IV in that order, as PlaylistParser splits it), then the segments. */
    static String playlist(JsonObject hls, double seconds) {
        int n = hls.get("segments").getAsInt();
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append((int) Math.ceil(seconds / n)).append("\n#EXT-X-MEDIA-SEQUENCE:0\n")
                .append("#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\",IV=0x").append(hls.get("iv").getAsString()).append('\n');
        for (int i = 0; i < n; i++) {
            sb.append(String.format(Locale.ROOT, "#EXTINF:%.3f,\nseg%d.ts\n", seconds / n, i));
        }
        return sb.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Segment i: its share of the WAV, AES-128-CBC with PKCS7 padding under the playlist's key and IV. */
    static byte[] segment(JsonObject hls, byte[] wav, int i) throws GeneralSecurityException {
        int n = hls.get("segments").getAsInt();
        if (i < 0 || i >= n) {
            return null;
        }
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(hls.get("key").getAsString()), "AES"),
                new IvParameterSpec(hex(hls.get("iv").getAsString())));
        return c.doFinal(Arrays.copyOfRange(wav, (int) ((long) i * wav.length / n), (int) ((long) (i + 1) * wav.length / n)));
    }

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
