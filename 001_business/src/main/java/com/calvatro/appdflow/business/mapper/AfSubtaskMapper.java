/*
 * Data-access interface for AfSubtaskPO records that adds a batch delete.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfSubtaskPO;
import com.calvatro.appdflow.model.vo.AfSubtaskVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfSubtaskMapper extends BaseJdbcMapper<AfSubtaskPO, Long> {

   /**
    * Takes one VO as the criteria holder and returns an int.
    */
   int batchDelete(AfSubtaskVO subtaskVO);
}
