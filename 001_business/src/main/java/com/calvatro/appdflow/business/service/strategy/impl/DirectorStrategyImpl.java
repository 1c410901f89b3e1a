/*
 * Chooses department directors as approvers for a task's node. Without an applicant, a store id is
 * read from the task's business snapshot, using the field name configured for the task's type, and
 * directors are looked up by that entity. With an applicant, the applicant's first department is
 * looked up instead. In both cases the node subtype decides whether directors from several levels
 * are included, and the shared department helper builds the subtasks.
 */
package com.calvatro.appdflow.business.service.strategy.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;
import com.calvatro.appdflow.business.service.AfTypeConfigService;
import com.calvatro.appdflow.business.service.strategy.ActorService;
import com.calvatro.appdflow.business.service.strategy.ActorStrategy;
import com.calvatro.appdflow.business.service.strategy.ActorStrategyContext;
import com.calvatro.appdflow.business.util.ParamEvalUtil;
import com.calvatro.appdflow.model.enums.ActorSubtypeEnum;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfSubtaskVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.appdflow.model.vo.AfTypeConfigVO;
import com.calvatro.project.support.base.db.EQ;

import java.util.List;

import javax.annotation.Resource;

import ody.soa.SoaSdk;
import ody.soa.ouser.request.EmployeeGetEmployeeDetailRequest;
import ody.soa.ouser.response.EmployeeGetEmployeeDetailResponse;

import org.apache.commons.collections.CollectionUtils;
import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;

@Service("directorStrategy")
public class DirectorStrategyImpl extends ActorService implements ActorStrategy {

    @Resource
    private AfTypeConfigService typeConfigService;

    @Override
    public List<AfSubtaskVO> getSubtasks(ActorStrategyContext context) {
        AfTaskVO task = context.getTask();
        AfNodeConfigVO node = context.getNode();
        /**
         * 无申请人时，需要根据业务字段（如申请组织ID）来选举（部门主管）任务处理人
         */
        if (null == task.getApplyUserid()) {
            // A type config must exist for the task's type code, because its store-field name is
            // read two lines below.
            AfTypeConfigVO typeConfig = typeConfigService.get(new EQ<>(AfTypeConfigVO.class).eq("code", task.getTypeCode()));
            JSONObject bizSnapshot = JSON.parseObject(task.getBizSnapshot());
            // Wraps the configured field name as a placeholder, so storeId becomes ${storeId}, and
            // resolves it against the parsed snapshot.
            Object fieldVal = ParamEvalUtil.translate("${" + typeConfig.getBizStoreField() + "}", bizSnapshot);
            // fastjson converts a number or numeric string to Long here.
            Long storeId = TypeUtils.castToLong(fieldVal);
            // The store id goes in as the entity id with no department id; multi-level lookup
            // applies only to the MULTI_LEVEL_DIRECTOR subtype.
            return batchGetSubtasksByDepartment(task, node, null, storeId, ActorSubtypeEnum.MULTI_LEVEL_DIRECTOR.equalsActorSubType(node.getAppdActorSubtype()));
        }
        /**
         * 有申请人时，以申请人的所属部门来选举（部门主管）任务处理人
         */
        EmployeeGetEmployeeDetailRequest request = new EmployeeGetEmployeeDetailRequest();
        request.setUserId(task.getApplyUserid());
        request.setMerchantId(task.getMerchantId());
        EmployeeGetEmployeeDetailResponse result = SoaSdk.invoke(request);
        // With no employee detail or no departments, the node gets no subtasks.
        if (null == result || CollectionUtils.isEmpty(result.getDepartmentList())) {
            return Lists.newArrayList();
        }
        // Only the first listed department is used; any further departments of the applicant are
        // ignored.
        Long departmentId = result.getDepartmentList().get(0).getId();
        return batchGetSubtasksByDepartment(task, node, departmentId, null, ActorSubtypeEnum.MULTI_LEVEL_DIRECTOR.equalsActorSubType(node.getAppdActorSubtype()));
    }
}
