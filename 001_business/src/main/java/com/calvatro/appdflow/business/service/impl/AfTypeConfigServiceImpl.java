/*
 * Exposes a Spring service for process type configuration records, reusing the generic entity
 * operations of OdyEntityService, typed by PO, VO, query-argument and mapper types; its only added
 * logic hands the injected mapper to the base class.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfTypeConfigMapper;
import com.calvatro.appdflow.business.service.AfTypeConfigService;
import com.calvatro.appdflow.model.po.AfTypeConfigPO;
import com.calvatro.appdflow.model.vo.AfTypeConfigVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 流程种类配置表(AF_TYPE_CONFIG)表服务实现类
 *
 */
@Service
public class AfTypeConfigServiceImpl extends OdyEntityService<AfTypeConfigPO, AfTypeConfigVO, PageQueryArgs, QueryArgs, AfTypeConfigMapper>
        implements AfTypeConfigService {
    /**
     * Filled by Spring field injection after construction, not through the constructor.
     */
    @Resource
    private AfTypeConfigMapper mapper;

    /**
     * Returns the injected field, so it yields null if called before injection completes.
     */
    @Override
    protected AfTypeConfigMapper getMapper() {
        return mapper;
    }
}
