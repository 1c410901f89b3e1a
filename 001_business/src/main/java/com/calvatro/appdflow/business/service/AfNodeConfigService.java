/*
 * Service contract for AfNodeConfigPO records. It exposes only the generic IBaseService
 * operations, typed with Long ids and AfNodeConfigVO views.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfNodeConfigPO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface AfNodeConfigService extends IBaseService<Long, AfNodeConfigPO, IEntity, AfNodeConfigVO, PageQueryArgs, QueryArgs> {

}
