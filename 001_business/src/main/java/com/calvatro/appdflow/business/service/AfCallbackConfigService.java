/*
 * Service contract for callback configurations. Besides the generic IBaseService operations, it
 * pulls task snapshots into a pair of a Boolean and a task list. It also reacts to task status
 * changes asynchronously. Both default methods funnel into the five-argument batchPullSnapshots,
 * so an implementation must support null for any argument the defaults leave out.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.po.AfCallbackConfigPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfCallbackConfigVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;

import org.apache.commons.lang3.tuple.Pair;

public interface AfCallbackConfigService extends IBaseService<Long, AfCallbackConfigPO, IEntity, AfCallbackConfigVO, PageQueryArgs, QueryArgs> {

    /**
     * Page-based pull with bizCode set to null. The Boolean and the list are passed back exactly
     * as the full method returns them.
     */
    default Pair<Boolean, List<AfTaskDTO>> batchPullSnapshots(String typeCode, Long merchantId, Integer pageNo, Date lastSuccessTime) {
        return batchPullSnapshots(typeCode, merchantId, pageNo, lastSuccessTime, null);
    }

    /**
     * Single-item pull that passes only typeCode and bizCode. It returns the first task of the
     * right-hand list, or null when that list is empty.
     */
    default AfTaskDTO pullSnapshots(String typeCode, String bizCode) {
        return batchPullSnapshots(typeCode, null, null, null, bizCode).getRight().stream().findFirst().orElse(null);
    }

    Pair<Boolean, List<AfTaskDTO>> batchPullSnapshots(String typeCode, Long merchantId, Integer pageNo, Date lastSuccessTime, String bizCode);

    /**
     * Returns a Future, so the caller blocks only when it reads the Boolean result.
     */
    Future<Boolean> onTaskStatusChange(AfTaskPO taskPO);

}
