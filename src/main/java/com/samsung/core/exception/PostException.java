/*
 * Unchecked error that Spring MVC turns into a 403 Forbidden response when it escapes a handler.
 */
package com.samsung.core.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(HttpStatus.FORBIDDEN)
public class PostException extends RuntimeException {

    public PostException(String message) {
        super(message);
    }
}
