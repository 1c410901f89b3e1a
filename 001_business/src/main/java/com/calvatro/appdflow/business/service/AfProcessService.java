/*
 * Service contract for processes. It adds transactional saving of a process's nodes, a status
 * update and a grouped count to the generic operations.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.dto.AfProcessDTO;
import com.calvatro.appdflow.model.po.AfProcessPO;
import com.calvatro.appdflow.model.vo.AfProcessVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;
import java.util.Map;

public interface AfProcessService extends IBaseService<Long, AfProcessPO, IEntity, AfProcessVO, PageQueryArgs, QueryArgs> {

    /**
     * Declares the checked Exception, so every caller must catch or propagate it.
     */
    void saveNodeWithTx(AfProcessDTO processDTO) throws Exception;

    void updateStatusWithTx(AfProcessDTO processDTO);

    /**
     * Result rows are untyped maps, matching the mapper method of the same name.
     */
    List<Map<String, Object>> countList(QueryArgs processParam);

}
