/*
 * Service contract for type configuration records, inheriting all operations from the generic base
 * service over Long ids, the PO entity and the VO view.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfTypeConfigPO;
import com.calvatro.appdflow.model.vo.AfTypeConfigVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

public interface AfTypeConfigService extends IBaseService<Long, AfTypeConfigPO, IEntity, AfTypeConfigVO, PageQueryArgs, QueryArgs> {

}
