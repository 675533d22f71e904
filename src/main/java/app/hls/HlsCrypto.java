/*
 * Holds the AES key, IV and decrypting cipher for one HLS playlist. A hex key string given to the
 * constructor is converted and marked loaded; otherwise the playlist parser fetches the key from
 * keyUrl. The parser also sets the IV, and initCipher must run after key and IV are both set.
 */
package app.hls;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.math.BigInteger;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HlsCrypto {
    public Cipher cipher;
    public String keyUrl;
    public byte[] key, iv;
    public String baseUrl;

    public boolean keyLoaded = false;

    public HlsCrypto(String baseUrl, String keyString) {
        this.baseUrl = baseUrl;

        if (keyString != null) {
            key = hexToBytes(keyString);
            keyLoaded = true;
        }
    }

    /**
     * Lowercase hex of each byte, two digits apiece; null gives an empty string.
     */
    public final String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
        }
        return sb.toString();
    }

    /**
     * Repeated calls are harmless for the provider, which Security.addProvider does not add twice;
     * any failure, such as a null key or IV, comes out as CryptoException.
     */
    public final void initCipher() throws CryptoException {
        Security.addProvider(new BouncyCastleProvider());
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance(
                    "AES/CBC/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec,
                    new IvParameterSpec(iv));
        } catch (Throwable t) {
            throw new CryptoException(t);
        }
    }

    // Converts a hex string to 16 bytes, most significant byte first
    public final byte[] hexToBytes(String hex) {
        // Only the low 16 bytes are kept; a shorter value is zero-padded in front, so "0102" gives
        // fourteen zero bytes then 01 02.
        byte[] bytes = new byte[16];
        BigInteger value = new BigInteger(hex, 16);
        BigInteger byteMask = new BigInteger("ff", 16);

        for (int i = 0, j = bytes.length-1; i < bytes.length; i++, j--) {
            bytes[j] = value.shiftRight(8*i).and(byteMask).byteValue();
        }
        return bytes;
    }

    @Override
    public String toString() {
        return "net.chrislongo.hls.Crypto{" +
                "cipher=" + cipher +
                ", keyUrl='" + keyUrl + '\'' +
                ", key=" + toHex(key) +
                ", iv=" + toHex(iv) +
                '}';
    }
}
