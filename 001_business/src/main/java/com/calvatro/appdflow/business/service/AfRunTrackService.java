/*
 * Service contract for run-track records over Long ids, adding a lookup of which nodes have run.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfRunTrackPO;
import com.calvatro.appdflow.model.vo.AfRunTrackVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.Set;

public interface AfRunTrackService extends IBaseService<Long, AfRunTrackPO, IEntity, AfRunTrackVO, PageQueryArgs, QueryArgs> {

	/**
	 * Returns node codes as a set, so each appears once, for a task within a process.
	 */
	Set<String> queryExecutedNodeCodes(String taskCode, String processCode);
}
