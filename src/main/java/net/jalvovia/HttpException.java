/*
 * IOException carrying an HTTP status code, which is -1 when the constructor is given only a
 * message.
 */
package net.jalvovia;

import java.io.IOException;

public final class HttpException extends IOException {

    private final int statusCode;

    public HttpException(int statusCode) {
        // For example, 404 gives the message "Http request failed with status code: 404".
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException(String message) {
        this(message, -1);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
