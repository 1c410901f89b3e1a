/*
 * Exposes compensating records through the shared OdyEntityService base and adds a single paged
 * listing query.
 */
package com.calvatro.appdflow.business.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.calvatro.appdflow.business.mapper.AfCompensatingMapper;
import com.calvatro.appdflow.business.service.AfCompensatingService;
import com.calvatro.appdflow.model.po.AfCompensatingPO;
import com.calvatro.appdflow.model.vo.AfCompensatingVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AfCompensatingServiceImpl extends OdyEntityService<AfCompensatingPO, AfCompensatingVO, PageQueryArgs, QueryArgs, AfCompensatingMapper>
		implements AfCompensatingService {

	@Resource
	private AfCompensatingMapper mapper;

	@Override
	protected AfCompensatingMapper getMapper() {
		return this.mapper;
	}

	@Override
	public PageVO<AfCompensatingVO> getCompensatingPage(Map<String, Object> filters, int currentPage, int pageSize) {
		// PageHelper keeps the paging setting in a thread-local that applies to the next mapper
		// query, so listPage2 must run immediately after it. The list returned is PageHelper's
		// Page, which is why the cast works and why the total is available.
		PageHelper.startPage(currentPage, pageSize);
		Page<AfCompensatingVO> page = (Page<AfCompensatingVO>) mapper.listPage2(filters);
		// The total is the row count across all pages, while the result holds only the current
		// page's rows.
		return new PageVO<>(page.getTotal(), page.getResult());
	}
}
