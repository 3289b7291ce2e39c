package com.pelsaria.haiguazixinli.entity;

/**
 * Response envelope of every server call: code, message and the typed payload in data.
 * Also used raw (Observable<BaseResult>) for calls whose reply carries no payload.
 */
public class BaseResult<T> {

    /**
     * 200 means the call succeeded; any other value is a failure described by message.
     */
    private int code;
    private String message;
    /**
     * Null for calls without a payload and for most failures.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Only exactly 200 counts as success, and a reply without a code reads as 0, which is a
     * failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
