package com.calvatro.appdflow.model.constants;

import com.calvatro.exception.factory.OdyExceptionFactory;

import org.springframework.web.bind.annotation.RequestMethod;

public enum CallbackMethod {

    RESTFUL_GET(1, false, RequestMethod.GET),
    RESTFUL_POST(2, false, RequestMethod.POST),
    OPEN_API_GET(3, true, RequestMethod.GET),
    OPEN_API_POST(4, true, RequestMethod.POST);

    public final int i;
    public final boolean openApi;
    public final RequestMethod requestMethod;

    CallbackMethod(int i, boolean openApi, RequestMethod requestMethod) {
        this.i = i;
        this.openApi = openApi;
        this.requestMethod = requestMethod;
    }

    public static CallbackMethod of(int i) {
        for (CallbackMethod m : values()) {
            if (i == m.i) { return m; }
        }
        throw OdyExceptionFactory.businessException("210025", new Object[]{i});
    }

}
