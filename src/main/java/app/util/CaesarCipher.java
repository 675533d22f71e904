/*
 * Shifts each ASCII letter back by key positions within its own case, wrapping around the
 * alphabet, and leaves every other character unchanged.
 */
package app.util;

public class CaesarCipher {
    public static String rotate(String str, int key) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int ascii = chars[i];
            int rotated = ascii - key;
            // Example with key 3: 'd' (100) gives rotated 97, offset 0, so 'a'; 'a' (97) gives
            // offset -3, so the next branch yields (-3+26)%26+97 = 120, 'x'.
            if (ascii > 96 && ascii < 123 && rotated - 97 >= 0) {
                ascii = (rotated - 97) % 26 + 97;
            } else if (ascii > 96 && ascii < 123) {
                ascii = ((rotated - 97) + 26) % 26 + 97;
            } else if (ascii > 64 && ascii < 91 && rotated - 65 >= 0) {
                ascii = ((rotated - 65) % 26) + 65;
            } else if (ascii > 64 && ascii < 91) {
                ascii = ((rotated - 65) + 26) % 26 + 65;
            }
            chars[i] = (char) ascii;
        }
        return String.valueOf(chars);
    }
}
