/*
 * Unchecked exception that carries only a message string.
 */
package com.rensarix.business_common.analysis.exception;

public class NoCacheException extends RuntimeException {
    public NoCacheException(String message) {
        super(message);
    }
}
