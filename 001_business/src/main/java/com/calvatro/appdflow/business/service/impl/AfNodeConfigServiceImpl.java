/*
 * Specialises the generic entity service for node configuration records through two overridden
 * hooks. One returns the @Resource-injected mapper. The other converts paged query arguments into
 * a filter parameter that selects process code, parent code, code, name, type, sort, the three
 * appd fields and five extension fields under the alias main.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfNodeConfigMapper;
import com.calvatro.appdflow.business.service.AfNodeConfigService;
import com.calvatro.appdflow.model.po.AfNodeConfigPO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AfNodeConfigServiceImpl extends OdyEntityService<AfNodeConfigPO, AfNodeConfigVO, PageQueryArgs, QueryArgs, AfNodeConfigMapper>
		implements AfNodeConfigService {

	@Resource
	private AfNodeConfigMapper mapper;

	@Override
	protected AfNodeConfigMapper getMapper() {
		return this.mapper;
	}

	@Override
	protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
		// The converter held by args builds the parameter for the config VO with the table alias
		// main. That parameter collects the column selections and is returned.
		EntityQueryParam main = args.getConverter().buildParam(new EQ<>(AfNodeConfigVO.class, "main"));
		// Id is passed by name alone. Each later named field gives the same string as column and
		// alias, and the five extension fields are added in one selects call.
		main.select("id");
		main.select("processCode", "processCode");
		main.select("parentCode", "parentCode");
		main.select("code", "code");
		main.select("name", "name");
		main.select("type", "type");
		main.select("sort", "sort");
		main.select("appdType", "appdType");
		main.select("appdActorType", "appdActorType");
		main.select("appdActorSubtype", "appdActorSubtype");
		main.selects("extField1", "extField2", "extField3", "extField4", "extField5");

		return main;
	}
}
