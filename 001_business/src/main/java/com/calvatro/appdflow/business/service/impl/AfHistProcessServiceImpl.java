/*
 * Specialises the generic entity service for history process records by fixing its PO, VO, query
 * argument and mapper types. The only behaviour it adds is exposing the injected mapper.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfHistProcessMapper;
import com.calvatro.appdflow.business.service.AfHistProcessService;
import com.calvatro.appdflow.model.po.AfHistProcessPO;
import com.calvatro.appdflow.model.vo.AfHistProcessVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AfHistProcessServiceImpl extends OdyEntityService<AfHistProcessPO, AfHistProcessVO, PageQueryArgs, QueryArgs, AfHistProcessMapper>
		implements AfHistProcessService {

	@Resource
	private AfHistProcessMapper mapper;

	@Override
	protected AfHistProcessMapper getMapper() {
		return this.mapper;
	}
}
