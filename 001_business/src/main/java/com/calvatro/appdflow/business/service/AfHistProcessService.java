/*
 * Service contract for AfHistProcessPO records. It exposes only the generic IBaseService
 * operations, typed with Long ids and AfHistProcessVO views.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfHistProcessPO;
import com.calvatro.appdflow.model.vo.AfHistProcessVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface AfHistProcessService extends IBaseService<Long, AfHistProcessPO, IEntity, AfHistProcessVO, PageQueryArgs, QueryArgs> {

}
