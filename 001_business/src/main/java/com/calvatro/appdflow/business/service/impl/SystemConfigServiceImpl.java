/*
 * Works out per-merchant feature switches from a JSON settings document stored under a page-info
 * key, and edits that document. A global boolean switch gates every answer. When it is on, the
 * type entry matched by code enables the merchants in its merchantIds, but only if its "switch"
 * equals IS_AVAILABLE_1. updateSettings loads the same record, then adds or removes merchant ids
 * in the matching type or appends a new type, and writes the whole JSON back. Both paths find a
 * type through the shared getType lookup over the "types" array.
 */
package com.calvatro.appdflow.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.calvatro.appdflow.business.service.SystemConfigService;
import com.calvatro.appdflow.model.constants.AppdflowConstant;
import com.calvatro.project.support.config.page.PageInfo;
import com.calvatro.project.support.config.page.PageInfoDTO;
import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.config.switcher.Switcher;
import com.calvatro.util.BeanUtils;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Lists;
import org.mockito.internal.util.collections.Sets;
import org.springframework.stereotype.Service;

@Service
public class SystemConfigServiceImpl implements SystemConfigService {

    private static final String APPDFLOW_SWITCH_KEY = "appdflow.switch";
    private static final String APPDFLOW_SETTINGS_KEY = "appdflow.settings";

    @Resource
    private Switcher switcher;

    @Resource
    private PageInfoManager pageInfoManager;

    @Override
    public boolean getSwitch(String typeCode, Long merchantId) {
        // getSwitches always puts merchantId in its map as a key, so unboxing the result never
        // meets a missing entry.
        return getSwitches(typeCode, merchantId).get(merchantId);
    }

    @Override
    public Map<Long, Boolean> getSwitches(String typeCode, Long... merchantIds) {
        // Every requested id starts as false and listed ids are set true, including ids that were
        // not requested; asking for 1 and 2 with merchantIds [2,3] gives {1:false, 2:true,
        // 3:true}.
        Map<Long, Boolean> resultMap = Maps.newHashMap();
        for (Long merchantId : merchantIds) {
            resultMap.put(merchantId, false);
        }

        // An unset global switch counts as off, so the method returns all false.
        if (switcher.getBoolean(APPDFLOW_SWITCH_KEY, false)) {
            JSONObject type = getType(typeCode);
            if (null != type && AppdflowConstant.IS_AVAILABLE_1.equals(type.getInteger("switch"))) {
                JSONArray _merchantIds = type.getJSONArray("merchantIds");
                for (int i = 0; null != _merchantIds && i < _merchantIds.size(); i++) {
                    resultMap.put(_merchantIds.getLong(i), true);
                }
            }
        }

        return resultMap;
    }

    @Override
    public void updateSettings(Integer operate, String typeCode, Long... merchantIds) {
        PageInfo settings = pageInfoManager.getByKey(APPDFLOW_SETTINGS_KEY);
        JSONObject json = JSON.parseObject(settings.getValue());
        if (null == json) {
            json = new JSONObject();
        }
        JSONObject type = getType(json, typeCode);
        if (null != type) {
            JSONArray _merchantIds = type.getJSONArray("merchantIds");
            if (null == _merchantIds) {
                _merchantIds = new JSONArray();
            }
            // An operate equal to IS_AVAILABLE_1 adds ids, and any other value removes them.
            if (AppdflowConstant.IS_AVAILABLE_1.equals(operate)) {
                _merchantIds.addAll(Lists.newArrayList(merchantIds));
            } else {
                // Parsed entries may be Integer or Long, so they are compared as long values
                // against the given ids.
                _merchantIds.removeIf(id -> Lists.newArrayList(merchantIds).contains(((Number) id).longValue()));
            }

            // Rewrites the list as distinct longs, which drops duplicates left by adding; [5,7]
            // plus 7 and 9 becomes [5,7,9].
            type.put("merchantIds", _merchantIds.stream().map(id -> ((Number) id).longValue()).distinct().collect(Collectors.toList()));
        } else {
            // A missing type is created only when adding; a removal for an unknown type returns
            // without writing anything.
            if (AppdflowConstant.IS_AVAILABLE_1.equals(operate)) {
                JSONObject newType = new JSONObject();
                newType.put("code", typeCode);
                newType.put("switch", AppdflowConstant.IS_AVAILABLE_1);
                newType.put("merchantIds", Sets.newSet(merchantIds));

                if (null == json.getJSONArray("types")) {
                    json.put("types", new JSONArray());
                }
                json.getJSONArray("types").add(newType);
            } else {
                return;
            }
        }

        // Copies the loaded record so the update keeps its other properties and replaces only the
        // JSON value.
        PageInfoDTO dto = BeanUtils.copyProperties(settings, PageInfoDTO.class);
        dto.setValue(json.toJSONString());
        pageInfoManager.update(ImmutableList.of(dto));
    }

    private JSONObject getType(String typeCode) {
        String value = pageInfoManager.getStringByKey(APPDFLOW_SETTINGS_KEY);
        // A blank stored value yields no type, which leaves every merchant false in getSwitches.
        if (StringUtils.isBlank(value)) {
            return null;
        }

        JSONObject json = JSON.parseObject(value);
        return getType(json, typeCode);
    }

    private JSONObject getType(JSONObject json, String typeCode) {
        if (null == json) {
            return null;
        }

        JSONArray types = json.getJSONArray("types");
        if (null != types && types.size() > 0) {
            for (int i = 0; i < types.size(); i++) {
                JSONObject type = types.getJSONObject(i);
                // The first entry whose code matches wins, and Objects.equals lets a null typeCode
                // match an entry that has no code.
                if (Objects.equals(type.getString("code"), typeCode)) {
                    return type;
                }
            }
        }
        return null;
    }
}
