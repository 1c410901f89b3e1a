/*
 * Service contract for AfNodeConditionPO records. It exposes only the generic IBaseService
 * operations, typed with Long ids and AfNodeConditionVO views.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfNodeConditionPO;
import com.calvatro.appdflow.model.vo.AfNodeConditionVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface AfNodeConditionService extends IBaseService<Long, AfNodeConditionPO, IEntity, AfNodeConditionVO, PageQueryArgs, QueryArgs> {

}
