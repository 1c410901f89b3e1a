/*
 * Service contract for subtasks. It adds a progress listing for a task and a transactional sync of
 * a task's subtasks against one node configuration.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfSubtaskPO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfSubtaskVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.appdflow.model.vo.ProgressVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;

public interface AfSubtaskService extends IBaseService<Long, AfSubtaskPO, IEntity, AfSubtaskVO, PageQueryArgs, QueryArgs> {

	/**
	 * Derives the progress entries from the given task; the result list holds one ProgressVO per
	 * entry.
	 */
	List<ProgressVO> listProgress(AfTaskVO task);

	/**
	 * Needs both the task and the node configuration, and returns an int.
	 */
	int syncSubtaskWithTx(AfTaskVO task, AfNodeConfigVO node);
}
