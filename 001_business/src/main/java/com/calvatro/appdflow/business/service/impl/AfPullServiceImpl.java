/*
 * Spring service for the AfPull entity that gets its behaviour from the generic OdyEntityService
 * base and supplies the injected AfPullMapper to it through the getMapper override.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfPullMapper;
import com.calvatro.appdflow.business.service.AfPullService;
import com.calvatro.appdflow.model.po.AfPullPO;
import com.calvatro.appdflow.model.vo.AfPullVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AfPullServiceImpl extends OdyEntityService<AfPullPO, AfPullVO, PageQueryArgs, QueryArgs, AfPullMapper> implements AfPullService {

    @Resource
    private AfPullMapper mapper;

    /**
     * Hands the injected mapper to the inherited base-class logic. It returns null if injection
     * has not happened yet.
     */
    @Override
    protected AfPullMapper getMapper() {
        return mapper;
    }
}
