/*
 * Unchecked wrapper for failures in key loading or cipher setup, keeping the cause.
 */
package app.hls;

public class CryptoException extends RuntimeException {
    public CryptoException(Throwable t) {
        super(t);
    }
}
