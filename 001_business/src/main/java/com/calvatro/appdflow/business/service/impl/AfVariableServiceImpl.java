/*
 * Provides storage for process variable rows. The inherited entity service does the CRUD work, and
 * this class only supplies the mapper and the columns that paged queries return.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfVariableMapper;
import com.calvatro.appdflow.business.service.AfVariableService;
import com.calvatro.appdflow.model.po.AfVariablePO;
import com.calvatro.appdflow.model.vo.AfVariableVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 流程变量表(AF_VARIABLE)表服务实现类
 *
 */
@Service
public class AfVariableServiceImpl extends OdyEntityService<AfVariablePO, AfVariableVO, PageQueryArgs, QueryArgs, AfVariableMapper>
        implements AfVariableService {
    @Resource
    private AfVariableMapper mapper;

    @Override
    protected AfVariableMapper getMapper() {
        return mapper;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs queryArgs) {
        // Paged queries read from alias "main" and select each named column under an alias of the
        // same name, plus the five extension fields through selects; id is selected without an
        // alias.
        EntityQueryParam main = queryArgs.getConverter().buildParam(new EQ<>(AfVariableVO.class,  "main"));
        main
                .select("id")
                .select("typeCode", "typeCode")
                .select("name", "name")
                .select("operator", "operator")
                .select("script","script")
                .select("displayStyle", "displayStyle")
                .select("resourceUrl", "resourceUrl")
                .selects("extField1", "extField2", "extField3", "extField4", "extField5");
        return main;
    }
}
