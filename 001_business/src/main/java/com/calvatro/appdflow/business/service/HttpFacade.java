/*
 * Sends an HTTP request with headers, body and Spring method, returning a fastjson object.
 */
package com.calvatro.appdflow.business.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestMethod;

public interface HttpFacade {

    JSONObject sendRequest(String uri, Map<String, String> header, String body, RequestMethod method, boolean isOpenApi);
}
