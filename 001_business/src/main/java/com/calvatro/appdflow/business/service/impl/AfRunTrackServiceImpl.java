/*
 * Entity service for approval-flow run tracks. It provides a paged query over selected track
 * columns and a lookup of the node codes a task has already passed through, optionally narrowed to
 * one process version.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfRunTrackMapper;
import com.calvatro.appdflow.business.service.AfRunTrackService;
import com.calvatro.appdflow.model.po.AfRunTrackPO;
import com.calvatro.appdflow.model.vo.AfRunTrackVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 审批流执行轨迹
 */
@Service
public class AfRunTrackServiceImpl extends OdyEntityService<AfRunTrackPO, AfRunTrackVO, PageQueryArgs, QueryArgs, AfRunTrackMapper> implements AfRunTrackService {

    @Resource
    private AfRunTrackMapper mapper;

    @Override
    protected AfRunTrackMapper getMapper() {
        return mapper;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
        // Builds an entity query aliased "main" that selects only id, processCode, taskCode,
        // nodeCode, trackData and execTime.
        EntityQueryParam main = args.getConverter().
                buildParam(new EQ<>(AfRunTrackVO.class, "main"));
        main.select("id")
                        .select("processCode", "processCode")
                .select("taskCode","taskCode")
                .select("nodeCode","nodeCode")
                .select("trackData","trackData")
                .select("execTime","execTime")
        ;

        return main;
    }

    @Override
    public Set<String> queryExecutedNodeCodes(String taskCode, String processCode) {
        // Selects only nodeCode for the task. A null processCode leaves out the process filter, so
        // tracks from every process version of the task count.
        QueryParam query = new Q("nodeCode").eq("taskCode", taskCode);
        if (processCode != null) {
            query.eq("processCode", processCode);
        }

        // Grouping by nodeCode returns each code once. The HashSet allows fast membership checks,
        // and it is empty when the task has no tracks.
        List<String> list = mapper.listForString(query.groupBy("nodeCode"));
        return new HashSet<>(list);
    }
}
