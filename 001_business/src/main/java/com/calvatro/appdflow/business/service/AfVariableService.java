/*
 * Service contract for variable records, inheriting all its operations from the generic base
 * service keyed by Long, with PO and VO types.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfVariablePO;
import com.calvatro.appdflow.model.vo.AfVariableVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface AfVariableService extends IBaseService<Long, AfVariablePO, IEntity, AfVariableVO, PageQueryArgs, QueryArgs> {

}
