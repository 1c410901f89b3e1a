/*
 * Service contract for compensating records, inheriting the generic base service over Long ids,
 * the PO entity and VO views, and adding one paged query.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.po.AfCompensatingPO;
import com.calvatro.appdflow.model.vo.AfCompensatingVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.Map;

public interface AfCompensatingService extends IBaseService<Long, AfCompensatingPO, IEntity, AfCompensatingVO, PageQueryArgs, QueryArgs> {

    /**
     * Returns one page of view objects matching the filter map.
     */
    PageVO<AfCompensatingVO> getCompensatingPage(Map<String, Object> filters, int currentPage, int pageSize);

}
