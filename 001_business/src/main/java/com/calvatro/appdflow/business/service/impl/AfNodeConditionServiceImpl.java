/*
 * Specialises the generic entity service for node condition records through two overridden hooks.
 * One returns the @Resource-injected mapper. The other converts paged query arguments into a
 * filter parameter selecting the process code, node code, variable, operator, value and value
 * description columns under the alias main.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfNodeConditionMapper;
import com.calvatro.appdflow.business.service.AfNodeConditionService;
import com.calvatro.appdflow.model.po.AfNodeConditionPO;
import com.calvatro.appdflow.model.vo.AfNodeConditionVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AfNodeConditionServiceImpl extends OdyEntityService<AfNodeConditionPO, AfNodeConditionVO, PageQueryArgs, QueryArgs, AfNodeConditionMapper>
		implements AfNodeConditionService
{

	@Resource
	private AfNodeConditionMapper mapper;

	@Override
	protected AfNodeConditionMapper getMapper() {
		return this.mapper;
	}

	@Override
	protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
		// The converter carried by args builds the parameter for the condition VO with the table
		// alias main. The select calls below then add its columns in order.
		EntityQueryParam main = args.getConverter().buildParam(new EQ<>(AfNodeConditionVO.class, "main"));
		// Only id is selected by name alone. The named fields repeat their name as the alias, and
		// the five extension fields are added together through selects.
		main.select("id");
		main.select("processCode", "processCode");
		main.select("nodeCode", "nodeCode");
		main.select("variableId", "variableId");
		main.select("operator", "operator");
		main.select("variableValue", "variableValue");
		main.select("variableValueDesc", "variableValueDesc");
		main.selects("extField1", "extField2", "extField3", "extField4", "extField5");

		return main;
	}
}
