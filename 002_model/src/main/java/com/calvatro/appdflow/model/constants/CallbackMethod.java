/*
 * Maps an integer callback code to one of four HTTP callback styles, each pairing a Spring request
 * method with a flag telling whether the call goes through the open API.
 */
package com.calvatro.appdflow.model.constants;

import com.calvatro.exception.factory.OdyExceptionFactory;

import org.springframework.web.bind.annotation.RequestMethod;

public enum CallbackMethod {

    RESTFUL_GET(1, false, RequestMethod.GET),
    RESTFUL_POST(2, false, RequestMethod.POST),
    OPEN_API_GET(3, true, RequestMethod.GET),
    OPEN_API_POST(4, true, RequestMethod.POST);

    public final int code;
    public final boolean openApi;
    public final RequestMethod requestMethod;

    CallbackMethod(int code, boolean openApi, RequestMethod requestMethod) {
        this.code = code;
        this.openApi = openApi;
        this.requestMethod = requestMethod;
    }

    /**
     * Scans values() linearly; for example code 3 returns OPEN_API_GET with openApi true and GET,
     * while an unmatched code such as 5 throws the business exception below carrying that code
     * instead of returning null.
     */
    public static CallbackMethod of(int code) {
        for (CallbackMethod m : values()) {
            if (code == m.code) { return m; }
        }
        throw OdyExceptionFactory.businessException("210025", code);
    }

}
