/*
 * Runs the outbound HTTP callbacks that are stored per type code. Each config holds a URL
 * template, a JSON param template, a method code and a result-field path. evalAndSend builds a
 * variable map, fills both templates, sends the request through HttpFacade and reads the result
 * field from the response. batchPullSnapshots uses the config for the STATUS_SCAN event to fetch a
 * list of records, then turns each record into an AfTaskDTO using field paths from the type
 * config. onTaskStatusChange runs asynchronously and fires every config whose event equals the
 * task's new status.
 */
package com.calvatro.appdflow.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.calvatro.appdflow.business.mapper.AfCallbackConfigMapper;
import com.calvatro.appdflow.business.mapper.AfProcessMapper;
import com.calvatro.appdflow.business.mapper.AfTypeConfigMapper;
import com.calvatro.appdflow.business.service.AfCallbackConfigService;
import com.calvatro.appdflow.business.service.HttpFacade;
import com.calvatro.appdflow.business.util.ParamEvalUtil;
import com.calvatro.appdflow.model.constants.AppdflowConstant;
import com.calvatro.appdflow.model.constants.CallbackMethod;
import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.po.AfCallbackConfigPO;
import com.calvatro.appdflow.model.po.AfProcessPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.po.AfTypeConfigPO;
import com.calvatro.appdflow.model.vo.AfCallbackConfigVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.project.util.Validator;
import com.calvatro.util.date.DateFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.stereotype.Service;

@Service
public class AfCallbackConfigServiceImpl extends OdyEntityService<AfCallbackConfigPO, AfCallbackConfigVO, PageQueryArgs, QueryArgs, AfCallbackConfigMapper>
		implements AfCallbackConfigService {

	private static final String SO = "so";

	private static final String ADMIN = "admin";

	@Resource
	private AfCallbackConfigMapper mapper;

	@Resource
	private AfTypeConfigMapper typeConfigMapper;

	@Resource
	private AfProcessMapper processMapper;

	@Resource
	private HttpFacade httpFacade;

	/**
	 * Event must be -1 or 0..4 and method 1..4; url and resultField must be non-blank; param may
	 * be null but not blank. Both public flows check each config with this before calling
	 * evalAndSend.
	 */
	public static final Validator CALLBACK_CONFIG_VALIDATOR = Validator.byAnd(Validator.fieldMatchPattern("(-1|[0-4])", "event"),
			Validator.fieldMatchPattern("[1-4]", "method"),
			Validator.stringNotBlank("url", "resultField"),
			Validator.byOr(Validator.fieldNull("param"), Validator.stringNotBlank("param")));

	@Override
	protected AfCallbackConfigMapper getMapper() {
		return this.mapper;
	}

	@Override
	protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
		EntityQueryParam main = args.getConverter().buildParam(new EQ<>(AfCallbackConfigVO.class, "main"));
		// Only the config columns are selected, and id is the one selected without an explicit
		// alias.
		main.select("id");
		main.select("typeCode", "typeCode");
		main.select("event", "event");
		main.select("method", "method");
		main.select("url", "url");
		main.select("param", "param");
		main.select("resultField", "resultField");

		return main;
	}

	@Override
	public Pair<Boolean, List<AfTaskDTO>> batchPullSnapshots(String typeCode, Long merchantId, Integer pageNo, Date lastSuccessTime, String bizCode) {
		AfTypeConfigPO typeConfig = typeConfigMapper.get(new Q().eq("code", typeCode));
		// With no type config, or no scan callback for typeCode, a NullPointerException is thrown
		// before any request goes out.
		Objects.requireNonNull(typeConfig);

		AfCallbackConfigPO callbackConfig = mapper.get(new Q().eq("typeCode", typeCode).eq("event", AppdflowConstant.STATUS_SCAN));
		Objects.requireNonNull(callbackConfig);
		CALLBACK_CONFIG_VALIDATOR.accept(callbackConfig);
		boolean pageUsed = callbackConfig.getUrl().contains("${PAGE_NO}") || StringUtils.contains(callbackConfig.getParam(), "${PAGE_NO}");

		// No single task exists here, so no snapshot is passed; pageNo and lastSuccessTime are
		// made available to the templates instead.
		Object responseList = evalAndSend(callbackConfig, null, merchantId, pageNo, lastSuccessTime, bizCode);
		// A null result field gives an empty list rather than an error, while a non-collection
		// result raises a business exception naming the URL.
		if (Objects.isNull(responseList)) {
			return Pair.of(pageUsed, Collections.emptyList());
		} else if (!(responseList instanceof Collection)) {
			throw OdyExceptionFactory.businessException("210008", callbackConfig.getUrl());
		}

		return Pair.of(pageUsed, ((Collection<?>) responseList).stream().map(i -> {
			// Each element must be a JSONObject. Every configured field name is wrapped as ${name}
			// so translate resolves it against that element; for example, a bizCodeField of
			// orderCode is read as ${orderCode}.
			JSONObject j = (JSONObject) i;
			AfTaskDTO dto = new AfTaskDTO();
			dto.setBizSnapshot(j.toString());
			dto.setBizCode(TypeUtils.castToString(ParamEvalUtil.translate("${" + typeConfig.getBizCodeField() + "}", j)));
			dto.setMerchantId(TypeUtils.castToLong(ParamEvalUtil.translate("${" + typeConfig.getBizMerchantField() + "}", j)));
			// Store, creator id, creator name and create time are optional and are read only when
			// the type config names a field for them; otherwise they stay unset.
			if (StringUtils.isNotBlank(typeConfig.getBizStoreField())) {
				dto.setStoreId(TypeUtils.castToLong(ParamEvalUtil.translate("${" + typeConfig.getBizStoreField() + "}", j)));
			}
			if (StringUtils.isNotBlank(typeConfig.getBizCreateUseridField())) {
				dto.setCreateUserid(TypeUtils.castToLong(ParamEvalUtil.translate("${" + typeConfig.getBizCreateUseridField() + "}", j)));
			}
			if (StringUtils.isNotBlank(typeConfig.getBizCreateUsernameField())) {
				dto.setCreateUsername(TypeUtils.castToString(ParamEvalUtil.translate("${" + typeConfig.getBizCreateUsernameField() + "}", j)));
				// The admin fallback applies only when a username field is configured; with no
				// such field the name stays null, even for the SO type code.
				if (StringUtils.isBlank(dto.getCreateUsername()) && SO.equals(typeCode)) {
					/** SO任务缺少用户名时默认使用admin **/
					dto.setCreateUsername(ADMIN);
				}
			}
			if (StringUtils.isNotBlank(typeConfig.getBizCreateTimeField())) {
				dto.setCreateTime(TypeUtils.castToDate(ParamEvalUtil.translate("${" + typeConfig.getBizCreateTimeField() + "}", j)));
			}
			return dto;
		}).collect(Collectors.toList()));
	}

	@Override
	@Async
	public Future<Boolean> onTaskStatusChange(AfTaskPO task) {
		AfProcessPO process = processMapper.get(new Q().eq("code", task.getProcessCode()));
		Objects.requireNonNull(process);
		List<AfCallbackConfigPO> callbackConfigs = mapper.list(new Q().eq("typeCode", process.getTypeCode()).eq("event", task.getStatus()));
		if (CollectionUtils.isEmpty(callbackConfigs)) {
			return AsyncResult.forValue(false);
		}
		for (AfCallbackConfigPO callbackConfig : callbackConfigs) {
			CALLBACK_CONFIG_VALIDATOR.accept(callbackConfig);
			// The task snapshot is parsed so its top-level fields become template variables. The
			// merchant id comes from the process, not the task.
			Object result = evalAndSend(callbackConfig, JSON.parseObject(task.getBizSnapshot()), process.getMerchantId(), null, null, task.getBizCode());
			// The result must equal the String "0"; an Integer 0 from the response would fail,
			// because Objects.equals also compares types.
			if (!Objects.equals("0", result)) {
				throw OdyExceptionFactory.businessException("210009", callbackConfig.getUrl());
			}
		}
		return AsyncResult.forValue(true);
	}

	protected Object evalAndSend(AfCallbackConfigPO callbackConfig, JSONObject snapshot, Long merchantId, Integer pageNo, Date lastSuccessTime, String bizCode) {
		// Snapshot keys are put after merchant id and biz code, so same-named snapshot fields
		// override them. Page number and last-success values are put last and override the
		// snapshot in turn.
		Map<String, Object> env = new HashMap<>(64);
		env.put(ParamEvalUtil.ExtFields.MERCHANT_ID, merchantId);
		env.put(ParamEvalUtil.ExtFields.BIZ_CODE, bizCode);
		if (snapshot != null) {
			env.putAll(snapshot);
		}
		if (pageNo != null) {
			env.put(ParamEvalUtil.ExtFields.PAGE_NO, pageNo);
		}
		if (lastSuccessTime != null) {
			env.put(ParamEvalUtil.ExtFields.LAST_SUCCESS, lastSuccessTime);
			// The last success time is exposed both as a Date and as a string formatted with
			// DATE_DASH_TIME_COLON.
			env.put(ParamEvalUtil.ExtFields.LAST_SUCCESS_STR, DateFormat.DATE_DASH_TIME_COLON.format(lastSuccessTime));
		}
		// The param template is parsed as a JSON object, its placeholders are resolved, and it is
		// serialised back into the request body. The URL goes through the same translate, so
		// placeholders in the path or query get filled too.
		String requestBody = JSON.toJSONString(ParamEvalUtil.translate(JSON.parseObject(callbackConfig.getParam()), env));
		String requestUrl = String.valueOf(ParamEvalUtil.translate(callbackConfig.getUrl(), env));
		// The stored method code selects the HTTP method and the openApi flag passed to
		// HttpFacade; no extra headers are sent.
		CallbackMethod callbackMethod = CallbackMethod.of(callbackConfig.getMethod());
		JSONObject responseBody = httpFacade.sendRequest(requestUrl, null, requestBody, callbackMethod.requestMethod, callbackMethod.openApi);
		// The result field path is wrapped as ${path} and evaluated against the response JSON.
		return ParamEvalUtil.translate("${" + callbackConfig.getResultField() + "}", responseBody);
	}
}
