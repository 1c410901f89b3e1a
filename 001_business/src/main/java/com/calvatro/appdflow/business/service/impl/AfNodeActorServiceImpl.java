/*
 * Specialises the generic entity service for node actor records through two overridden hooks. One
 * returns the @Resource-injected mapper. The other turns paged query arguments into a filter
 * parameter that lists this entity's columns under the alias main.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfNodeActorMapper;
import com.calvatro.appdflow.business.service.AfNodeActorService;
import com.calvatro.appdflow.model.po.AfNodeActorPO;
import com.calvatro.appdflow.model.vo.AfNodeActorVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AfNodeActorServiceImpl extends OdyEntityService<AfNodeActorPO, AfNodeActorVO, PageQueryArgs, QueryArgs, AfNodeActorMapper>
		implements AfNodeActorService {

	@Resource
	private AfNodeActorMapper mapper;

	@Override
	protected AfNodeActorMapper getMapper() {
		return this.mapper;
	}

	@Override
	protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
		// The converter carried by args builds the parameter, bound to the VO class with the table
		// alias main.
		EntityQueryParam main = args.getConverter().buildParam(new EQ<>(AfNodeActorVO.class, "main"));
		// Id is selected by name alone. The later actor, process and node fields pass the same
		// string as column and alias. The five extension fields go in one selects call.
		main.select("id");
		main.select("actorId", "actorId");
		main.select("actorType", "actorType");
		main.select("actorName", "actorName");
		main.select("processCode", "processCode");
		main.select("nodeCode", "nodeCode");
		main.selects("extField1", "extField2", "extField3", "extField4", "extField5");

		return main;
	}
}
