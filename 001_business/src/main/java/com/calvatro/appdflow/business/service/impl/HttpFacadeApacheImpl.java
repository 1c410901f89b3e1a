/*
 * Sends callback HTTP requests through one pooled Apache HttpClient that is built once at startup
 * from the callback settings. sendRequest chooses GET or POST. It builds either a plain URL under
 * domainUrl or a signed open-API URL, and attaches the JSON body and context headers. A 200
 * response body is parsed into a JSON object; any other status raises a business error. Each call
 * runs inside LogHelper.logInvoke under the "AppdflowCallback" tag, which receives the header and
 * body to pass back.
 */
package com.calvatro.appdflow.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.service.HttpFacade;
import com.calvatro.appdflow.business.util.OpenApiUtils;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.support.session.SessionHelper;

import golog.util.LogHelper;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestMethod;

@Service
public class HttpFacadeApacheImpl implements HttpFacade {
    /**
     * Injected property values replace these inline defaults. Only init reads the pool and timeout
     * settings.
     */
    @Value("${callback.maxConnections}")
    private Integer maxConnections = 10;
    @Value("${callback.connectionTimeout}")
    private Integer connectionTimeout = 5000;

    /**
     * Prefix for every request URL, plain and open-API alike.
     */
    @Value("${callback.domainUrl}")
    private String domainUrl = "";

    @Value("${callback.openApi.baseUrl}")
    private String openApiBaseUrl;
    @Value("${callback.openApi.appKey}")
    private String openApiAppKey;
    @Value("${callback.openApi.appSecret}")
    private String openApiAppSecret;
    @Value("${callback.openApi.authCode}")
    private String openApiAuthCode;

    // 请求发生器
    CloseableHttpClient httpClient;
    /**
     * Stays null until init runs. Every request shares it, so all requests use the same timeouts.
     */
    RequestConfig requestConfig = null;

    @PostConstruct
    public void init() {
        // One value bounds connecting, waiting for socket data and waiting for a pooled
        // connection; e.g. 5000 gives each phase up to 5000 ms.
        requestConfig = RequestConfig.custom()
                .setSocketTimeout(connectionTimeout)
                .setConnectTimeout(connectionTimeout)
                .setConnectionRequestTimeout(connectionTimeout)
                .build();
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();
        connectionManager.setMaxTotal(maxConnections);
        // The per-route limit equals the total, so requests to a single host can take the whole
        // pool.
        connectionManager.setDefaultMaxPerRoute(maxConnections);
        httpClient = HttpClients.custom()
                .setConnectionManager(connectionManager)
                .build();
    }

    @Override
    public JSONObject sendRequest(String uri, Map<String, String> header, String body, RequestMethod method, boolean isOpenApi) {
        // The lambda uses the header and body that logInvoke hands back, not the outer parameters
        // directly.
        return LogHelper.logInvoke("AppdflowCallback", uri, (_header, _body) -> {
            RequestBuilder builder;
            // Only POST is sent as POST; every other method, including PUT and DELETE, goes out as
            // GET.
            if (RequestMethod.POST.equals(method)) {
                builder = RequestBuilder.post();
            } else {
                builder = RequestBuilder.get();
            }
            String reqUrl;
            if (isOpenApi) {
                // The signed URL is computed from the open-API base, the uri, the body, and the
                // app key, secret and auth code.
                reqUrl = OpenApiUtils.getSignUrl(domainUrl + openApiBaseUrl, uri, _body, openApiAppKey, openApiAppSecret, openApiAuthCode);
            } else {
                reqUrl = domainUrl + uri;
            }
            builder.setConfig(requestConfig).setUri(reqUrl);

            if (_header != null) {
                _header.forEach(builder::addHeader);
            }
            // The JSON content type, the System-Context company header and the entity are added
            // only for a non-blank body; a blank body sends none of them.
            if (StringUtils.isNotBlank(_body)) {
                StringEntity entity = new StringEntity(_body, StandardCharsets.UTF_8);
                entity.setContentType("application/json");
                builder.addHeader("Content-type", "application/json; charset=utf-8");
                builder.addHeader("System-Context", "[{\"companyId_\":\"" + SessionHelper.getCompanyId() + "\"}]");
                builder.setEntity(entity);
            }
            // try-with-resources closes the response, returning its connection to the pool, even
            // when the status check throws.
            try (CloseableHttpResponse response = httpClient.execute(builder.build())) {
                // Any status other than 200, including other 2xx codes, raises error 210023 with
                // the status code.
                if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw OdyExceptionFactory.businessException("210023", response.getStatusLine().getStatusCode());
                }
                HttpEntity entity = response.getEntity();
                // Reads the response body as UTF-8 and parses it as a JSON object.
                return JSON.parseObject(EntityUtils.toString(entity, StandardCharsets.UTF_8));
            }
        }, header, body);
    }
}
