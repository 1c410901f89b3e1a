/*
 * Service contract for AfPullPO records. It exposes only the generic IBaseService operations with
 * Long ids and AfPullVO views.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfPullPO;
import com.calvatro.appdflow.model.vo.AfPullVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface AfPullService extends IBaseService<Long, AfPullPO, IEntity, AfPullVO, PageQueryArgs, QueryArgs> {

}
