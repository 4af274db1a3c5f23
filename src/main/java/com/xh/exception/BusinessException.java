/*
 * Unchecked exception whose message is returned to the client unchanged.
 */
package com.xh.exception;

/**
 * Business异常
 *
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }

}
