package com.privivio.beast.domain.common;

import java.io.Serializable;

/**
 * Envelope of every API request body: {"data": payload}.
 */
public class Request<T> implements Serializable {

    /**
     * T is unbounded, so the envelope serializes only if the payload does.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
