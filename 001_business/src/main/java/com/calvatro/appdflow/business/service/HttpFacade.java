package com.calvatro.appdflow.business.service;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestMethod;

public interface HttpFacade {

    JSONObject sendRequest(String url, Map<String, String> params, String body, RequestMethod type, boolean curl);
}
