/*
 * Service contract for AfNodeActorPO records. It exposes only the generic IBaseService operations,
 * typed with Long ids and AfNodeActorVO views.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfNodeActorPO;
import com.calvatro.appdflow.model.vo.AfNodeActorVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface AfNodeActorService extends IBaseService<Long, AfNodeActorPO, IEntity, AfNodeActorVO, PageQueryArgs, QueryArgs> {

}
