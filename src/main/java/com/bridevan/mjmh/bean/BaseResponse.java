/*
 * Generic envelope: T is the payload type a call expects, read through getData or the public data
 * field.
 */
package com.bridevan.mjmh.bean;

/**
 * The envelope of every app API answer: errorCode 0 means success, message is the server's text.
 */
public class BaseResponse<T> {

    public int errorCode;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
