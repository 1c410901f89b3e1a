/*
 * Manages approval process definitions: a paged filter, defaults on creation, saving a flow graph
 * drawn in the front end, and switching which version is available. saveNodeWithTx parses the JSON
 * graph and checks it with validateNodeContent before any write. It then gives the process a fresh
 * code and flattens the edges into node config, condition and actor rows stamped with that code
 * through convertNodeTree. Last, it updates the process row, copies it into the history table and
 * batch-inserts the three lists. updateStatusWithTx keeps other versions with the same typeCode
 * and merchantId disabled whenever one is enabled, and it syncs the system settings the same way.
 */
package com.calvatro.appdflow.business.service.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Maps;
import com.calvatro.appdflow.business.mapper.AfProcessMapper;
import com.calvatro.appdflow.business.service.AfHistProcessService;
import com.calvatro.appdflow.business.service.AfNodeActorService;
import com.calvatro.appdflow.business.service.AfNodeConditionService;
import com.calvatro.appdflow.business.service.AfNodeConfigService;
import com.calvatro.appdflow.business.service.AfProcessService;
import com.calvatro.appdflow.business.service.SystemConfigService;
import com.calvatro.appdflow.model.constants.AppdflowConstant;
import com.calvatro.appdflow.model.dto.AfNodeActorDTO;
import com.calvatro.appdflow.model.dto.AfNodeConditionDTO;
import com.calvatro.appdflow.model.dto.AfNodeConfigDTO;
import com.calvatro.appdflow.model.dto.AfProcessDTO;
import com.calvatro.appdflow.model.dto.FrontEdge;
import com.calvatro.appdflow.model.dto.FrontNode;
import com.calvatro.appdflow.model.dto.FrontNodeActor;
import com.calvatro.appdflow.model.dto.FrontNodeCondition;
import com.calvatro.appdflow.model.dto.FrontNodeContent;
import com.calvatro.appdflow.model.dto.FrontNodeRef;
import com.calvatro.appdflow.model.enums.ActorSubtypeEnum;
import com.calvatro.appdflow.model.enums.ActorTypeEnum;
import com.calvatro.appdflow.model.enums.NodeTypeEnum;
import com.calvatro.appdflow.model.po.AfHistProcessPO;
import com.calvatro.appdflow.model.po.AfProcessPO;
import com.calvatro.appdflow.model.vo.AfProcessVO;
import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;
import com.calvatro.util.BeanUtils;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Lists;
import org.springframework.stereotype.Service;

/**
 * 版本信息
 */
@Service
public class AfProcessServiceImpl extends OdyEntityService<AfProcessPO, AfProcessVO, PageQueryArgs, QueryArgs, AfProcessMapper> implements AfProcessService {

    /**
     * Returned by getMapper for the inherited CRUD methods, and called directly by countList.
     */
    @Resource
    private AfProcessMapper mapper;
    @Resource
    private AfNodeConfigService afNodeConfigService;
    @Resource
    private AfNodeConditionService afNodeConditionService;
    @Resource
    private AfNodeActorService afNodeActorService;
    @Resource
    private SystemConfigService systemConfigService;
    @Resource
    private AfHistProcessService afHistProcessService;

    @Override
    protected AfProcessMapper getMapper() {
        return mapper;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs args) {
        // name is matched with LIKE; isAvailableList is excluded from the generic conversion
        // because it is added by hand below as an IN clause.
        QueryParam param = args.getConverter().withLikeKeys("name").ignore("isAvailableList").buildQueryParam();
        List<Integer> isAvailableList = null;
        Map<String, Object> filters = args.getFilters();
        if (MapUtils.isNotEmpty(filters)) {
            // The cast assumes the filter holds a List; a value of another type fails here with
            // ClassCastException.
            isAvailableList = (List<Integer>) filters.get("isAvailableList");
        }
        // A missing or empty list adds no constraint, so rows in every availability state match.
        if (CollectionUtils.isNotEmpty(isAvailableList)) {
            param.in("isAvailable", isAvailableList);
        }
        return param;
    }

    @Override
    protected AfProcessPO beforeAdd(IEntity iEntity) throws Exception {
        // A new process starts at IS_AVAILABLE_0 with a code from SEQUtil.getUUID, so it needs
        // updateStatusWithTx before it counts as enabled.
        AfProcessPO po = super.beforeAdd(iEntity);
        po.setIsAvailable(AppdflowConstant.IS_AVAILABLE_0);
        po.setCode(String.valueOf(SEQUtil.getUUID()));
        return po;
    }

    /**
     * 校验前端传来的节点信息，转换为实体树结构，并存库
     *
     * @param processDTO 流程信息
     * @throws Exception
     */
    @Override
    public void saveNodeWithTx(AfProcessDTO processDTO) throws Exception {
        // 解析前端json，校验节点连线关系是否合理，根据节点关联信息，构建节点配置树、节点条件、节点审批人信息
        FrontNodeContent frontNodeContent = JSON.parseObject(processDTO.getContent(), FrontNodeContent.class);
        // Validation comes first, so bad content throws before the process, history or node tables
        // are written.
        validateNodeContent(frontNodeContent);

        // 更新流程content , 流程code
        AfProcessVO vo = getById(processDTO.getId());
        // Every save issues a new code, and convertNodeTree stamps every node, condition and actor
        // row with it. Rows from earlier saves keep their old code; this method deletes none of
        // them.
        vo.setCode(String.valueOf(SEQUtil.getUUID()));
        vo.setContent(processDTO.getContent());

        // Output lists, empty here, that convertNodeTree fills in place.
        List<AfNodeConfigDTO> nodeList = Lists.newArrayList();
        List<AfNodeConditionDTO> conditionList = Lists.newArrayList();
        List<AfNodeActorDTO> actorList = Lists.newArrayList();
        // 转换树结构
        convertNodeTree(vo.getCode(), frontNodeContent, nodeList, conditionList, actorList);

        // 流程内容content，重新设置流程版本code
        updateFieldsByIdWithTx(vo,"content","code");

        // 流程数据copy保存至历史表
        AfHistProcessPO histProcess = BeanUtils.copyProperties(vo, AfHistProcessPO.class);
        // The id is cleared so the history insert gets its own id, and processId carries the link
        // back to the process row.
        histProcess.setId(null);
        histProcess.setProcessId(vo.getId());
        afHistProcessService.addWithTx(histProcess);

        // The node, condition and actor rows are inserted only after the process row and its
        // history copy are written.
        afNodeConfigService.batchAddWithTx(nodeList);
        afNodeConditionService.batchAddWithTx(conditionList);
        afNodeActorService.batchAddWithTx(actorList);
    }

    /**
     * 更新流程状态，只允许一个流程处于启用状态
     * @param processDTO
     */
    @Override
    public void updateStatusWithTx(AfProcessDTO processDTO) {
        AfProcessVO vo = getById(processDTO.getId());
        // 是否已启用
        if(AppdflowConstant.IS_AVAILABLE_1.equals(vo.getIsAvailable())) {
            processDTO.setIsAvailable(AppdflowConstant.IS_AVAILABLE_0);
            // Only this process changes; the other versions of the type are left as they are.
            systemConfigService.updateSettings(AppdflowConstant.IS_AVAILABLE_0, vo.getTypeCode(), vo.getMerchantId());
        }else {
            // 启用选中版本，版本code不变
            // 更新旧版本为禁用
            List<AfProcessVO> enableProcessList = list(new Q("id")
                    .eq("typeCode", vo.getTypeCode())
                    .eq("isAvailable", AppdflowConstant.IS_AVAILABLE_1)
                    .eq("merchantId", vo.getMerchantId())
                    .neq("id", processDTO.getId()));
            // The query selects only id and excludes the process being enabled. Each match is set
            // to IS_AVAILABLE_0, and only the isAvailable column is written in one batch.
            if(CollectionUtils.isNotEmpty(enableProcessList)) {
                enableProcessList.forEach(i -> {
                    i.setIsAvailable(AppdflowConstant.IS_AVAILABLE_0);
                });
                batchUpdateFieldsByIdWithTx(enableProcessList, "isAvailable");
            }

            // The process code stays unchanged when a version is enabled, unlike in
            // saveNodeWithTx.
            processDTO.setIsAvailable(AppdflowConstant.IS_AVAILABLE_1);
            systemConfigService.updateSettings(AppdflowConstant.IS_AVAILABLE_1, vo.getTypeCode(), vo.getMerchantId());
        }
        // Writes the isAvailable value set on the DTO in whichever branch ran, and only that
        // column.
        updateFieldsByIdWithTx(processDTO, "isAvailable");
    }

    @Override
    public List<Map<String, Object>> countList(QueryArgs args) {
        // Passes the raw filter map straight to the mapper, with none of the conversion done in
        // toQueryFilterParam.
        return mapper.countList(args.getFilters());
    }

    /**
     * 校验前端传来的节点信息
     *  合法性判断：
     *  1. 节点和连线都不能为空，每个节点都需有ref信息
     *  2. 开始节点需要1个，结束节点需要1个
     *  3. 审批节点：除上级直属领导和多层级领导外，都需配置审批人
     *  4. 各节点连线合法性判断：
     *  开始节点：必须有连出去的连线，且不能直接连到结束节点
     *  条件节点：必须有连出去的连线，不能直接连到结束节点；非默认条件的连线上都配置了条件，且配置的条件值均不为空
     *  结束节点：不能连出去
     * @param content
     */
    private void validateNodeContent(FrontNodeContent content) {
        // Both lists must be non-empty, so a graph holding one node and no edges is rejected with
        // 210010.
        if(content == null || CollectionUtils.isEmpty(content.getEdges()) || CollectionUtils.isEmpty(content.getNodes())) {
            throw OdyExceptionFactory.businessException("210010");
        }
        // The map built next uses Collectors.toMap, which throws IllegalStateException if two
        // nodes share an id.
        List<FrontNode> nodes = content.getNodes();
        // 前端节点id与节点的map
        Map<String, FrontNode> frontNodeMap = nodes.stream().collect(Collectors.toMap(FrontNode::getId, Function.identity()));

        List<FrontEdge> edges = content.getEdges();
        int startNodeCount = 0, endNodeCount = 0;
        // First pass. Every node needs a ref, and START and END nodes are counted.
        for(FrontNode node : nodes) {
            FrontNodeRef ref = node.getRef();
            if(Objects.isNull(ref)) {
                throw OdyExceptionFactory.businessException("210011", node.getLabel());
            }
            // Approval nodes pass with an empty actor list only when the actor type is
            // ORGANIZATION and the subtype is DIRECTOR or MULTI_LEVEL_DIRECTOR. Otherwise the ref
            // must list at least one actor, or 210012 is thrown.
            if(NodeTypeEnum.START.equalsType(ref.getType())){
                startNodeCount++;
            }else if(NodeTypeEnum.APPROVE.equalsType(ref.getType())){
                // 上级直属领导和多层级领导，可以无审批人
                if( (ActorTypeEnum.ORGANIZATION.equalsActorType(ref.getAppdActorType()) &&
                        (ActorSubtypeEnum.DIRECTOR.equalsActorSubType(ref.getAppdActorSubtype()) ||
                                ActorSubtypeEnum.MULTI_LEVEL_DIRECTOR.equalsActorSubType(ref.getAppdActorSubtype())))
                        || !CollectionUtils.isEmpty(node.getRef().getActorList())) {
                }else {
                    throw OdyExceptionFactory.businessException("210012");
                }
            } else if(NodeTypeEnum.END.equalsType(ref.getType())) {
                endNodeCount++;
            }
        }

        // Exactly one start node and one end node are allowed; for example, a graph with two start
        // nodes and one end node fails with 210013.
        if(startNodeCount != 1 || endNodeCount != 1) {
            // todo 判断流程没有孤岛等图形不合法的规则
            throw OdyExceptionFactory.businessException("210013");
        }

        Map<String, List<FrontNode>> sourceNodeMap = Maps.newHashMap();
        // Second pass. Each edge endpoint must name a known node id, or 210011 is thrown with the
        // id that is missing.
        for(FrontEdge edge : edges) {
            FrontNode sourceNode = frontNodeMap.get(edge.getSource());
            FrontNode targetNode = frontNodeMap.get(edge.getTarget());
            if(sourceNode == null || targetNode == null) {
                throw OdyExceptionFactory.businessException("210011", sourceNode == null ? edge.getSource() : edge.getTarget());
            }

            // 源节点对应的下游节点数据
            List<FrontNode> targetNodeList = sourceNodeMap.get(sourceNode.getId());
            // Builds an adjacency map from source id to its target nodes. A duplicate edge adds
            // the same target twice.
            if(targetNodeList == null) {
                targetNodeList = Lists.newArrayList();
            }
            targetNodeList.add(targetNode);
            sourceNodeMap.put(sourceNode.getId(), targetNodeList);

            // 源节点为条件节点，需要校验直线连接上是否配置了条件；条件值不能为空；默认条件直线连接时，无需配置条件内容
            if(NodeTypeEnum.CONDITION.equalsType(sourceNode.getRef().getType())) {
                // Edges leaving a condition node must carry a ref. A ref whose radioVal is
                // CONDITION_TYPE_OTHER marks the default branch and needs no conditions. Any other
                // ref needs a non-empty condition list in which no variableValue is blank.
                if(edge.getRef() == null){
                    throw OdyExceptionFactory.businessException("210014");
                }
                if(!AppdflowConstant.CONDITION_TYPE_OTHER.equals(edge.getRef().getRadioVal())) {
                    List<FrontNodeCondition> conditionList = edge.getRef().getConditionList();
                    if(CollectionUtils.isEmpty(conditionList)) {
                        throw OdyExceptionFactory.businessException("210014");
                    }
                    for(FrontNodeCondition condition : conditionList) {
                        if(StringUtils.isBlank(condition.getVariableValue())) {
                            throw OdyExceptionFactory.businessException("210015", sourceNode.getLabel());
                        }
                    }
                }
            }
        }

        // Third pass, on outgoing edges by node type. Approval nodes and nodes of any other type
        // are not checked here.
        for(FrontNode node : nodes){
            // 根据每个节点向下找链接的节点，判断是否合法
            List<FrontNode> targetNodeList = sourceNodeMap.get(node.getId());
            // An end node must have no outgoing edges.
            if(NodeTypeEnum.END.equalsType(node.getRef().getType())) {
                if(CollectionUtils.isNotEmpty(targetNodeList)) {
                    throw OdyExceptionFactory.businessException("210016");
                }
                continue;
            }else if(NodeTypeEnum.START.equalsType(node.getRef().getType())){
                if(CollectionUtils.isEmpty(targetNodeList)) {
                    throw OdyExceptionFactory.businessException("210017", node.getLabel());
                }
                // A start node needs at least one outgoing edge, and none of them may point
                // straight at an end node.
                if(targetNodeList.stream().anyMatch( i -> NodeTypeEnum.END.equalsType(i.getRef().getType()))) {
                    throw OdyExceptionFactory.businessException("210018");
                }
                continue;
            }else if(NodeTypeEnum.CONDITION.equalsType(node.getRef().getType())){
                if(CollectionUtils.isEmpty(targetNodeList)) {
                    throw OdyExceptionFactory.businessException("210017", node.getLabel());
                }
                // The same rules as for the start node apply, but a direct link to an end node
                // raises 210019 instead.
                if(targetNodeList.stream().anyMatch( i -> NodeTypeEnum.END.equalsType(i.getRef().getType()))) {
                    throw OdyExceptionFactory.businessException("210019");
                }
                continue;
            }
        }

    }

    /**
     * 前端连线信息，转换为节点配置、节点条件、节点审批人：
     *
     * Edge: source, target, ref:{radioVal, conditionList}
     * @param frontNodeContent
     */
    private void convertNodeTree(String processCode, FrontNodeContent frontNodeContent,
                                 List<AfNodeConfigDTO> nodeList,
                                 List<AfNodeConditionDTO> conditionList,
                                 List<AfNodeActorDTO> actorList) {
        // This method relies on validateNodeContent having passed, so every lookup below finds its
        // node and every node has a ref.
        List<FrontNode> nodes = frontNodeContent.getNodes();
        // 前端节点id与节点的map
        Map<String, FrontNode> frontNodeMap = nodes.stream().collect(Collectors.toMap(FrontNode::getId, Function.identity()));

        List<FrontEdge> edges = frontNodeContent.getEdges();
        // The start node is written once, from the first edge whose source is START, with a null
        // parentCode.
        AfNodeConfigDTO startNode = null;
        for(FrontEdge edge : edges) {
            String source = edge.getSource();
            String target = edge.getTarget();

            FrontNode sourceNode = frontNodeMap.get(source);
            FrontNode targetNode = frontNodeMap.get(target);

            //  第一个节点，start节点
            if(startNode == null && NodeTypeEnum.START.equalsType(sourceNode.getRef().getType())){
                startNode = new AfNodeConfigDTO();
                startNode.setProcessCode(processCode);
                startNode.setCode(source);
                startNode.setName(sourceNode.getLabel());
                startNode.setSort(sourceNode.getIndex());
                startNode.setParentCode(null);
                startNode.setType(NodeTypeEnum.START.getType());
                nodeList.add(startNode);
            }

            // Each edge yields a config row for its target, with the edge source as parentCode. A
            // node with several incoming edges therefore gets one row per parent; for example,
            // edges A→C and B→C give rows (C, parent A) and (C, parent B).
            AfNodeConfigDTO node = new AfNodeConfigDTO();
            node.setProcessCode(processCode);
            node.setCode(target);
            node.setName(targetNode.getLabel());
            node.setSort(targetNode.getIndex());
            node.setParentCode(source);
            node.setType(targetNode.getRef().getType());
            nodeList.add(node);

            // 源节点为条件节点，记录连线上配置的条件
            if(NodeTypeEnum.CONDITION.equalsType(sourceNode.getRef().getType())) {
                // 默认条件，目标节点作为流程走向依据
                if(AppdflowConstant.CONDITION_TYPE_OTHER.equals(edge.getRef().getRadioVal())) {
                    // The default branch is stored as a single OPERATOR_OTHER row on the target
                    // node, with no variable and the edge label as its description.
                    AfNodeConditionDTO condition = new AfNodeConditionDTO();
                    condition.setProcessCode(processCode);
                    condition.setNodeCode(target);
                    condition.setOperator(AppdflowConstant.OPERATOR_OTHER);
                    condition.setVariableValueDesc(edge.getLabel());
                    conditionList.add(condition);
                }else{
                    // Each configured condition becomes its own row on the target node. The
                    // description joins the source label, the operator and the value: label
                    // "Amount", operator ">" and value "100" give "Amount>100".
                    List<FrontNodeCondition> frontConditionList = edge.getRef().getConditionList();
                    for(FrontNodeCondition frontCondition : frontConditionList) {
                        AfNodeConditionDTO condition = new AfNodeConditionDTO();
                        condition.setProcessCode(processCode);
                        condition.setNodeCode(target);
                        condition.setOperator(frontCondition.getOperator());
                        condition.setVariableId(frontCondition.getVariableId());
                        condition.setVariableValue(frontCondition.getVariableValue());
                        condition.setVariableValueDesc(sourceNode.getLabel() + frontCondition.getOperator() + frontCondition.getVariableValue());
                        conditionList.add(condition);
                    }
                }
            }

            // 给节点配置审批人
            if(NodeTypeEnum.APPROVE.equalsType(targetNode.getRef().getType())) {
                // The approval settings are copied onto the config row for this edge. The actor
                // rows below are also added once per edge, so an approval node with two incoming
                // edges gets its actors twice.
                node.setAppdType(targetNode.getRef().getAppdType());
                node.setAppdActorType(targetNode.getRef().getAppdActorType());
                node.setAppdActorSubtype(targetNode.getRef().getAppdActorSubtype());

                List<FrontNodeActor> frontActorList = targetNode.getRef().getActorList();
                // 上级直属领导和多层级领导可以没有审批人
                if(CollectionUtils.isNotEmpty(frontActorList)) {
                    for(FrontNodeActor frontActor :frontActorList) {
                        AfNodeActorDTO actor = new AfNodeActorDTO();
                        actor.setProcessCode(processCode);
                        actor.setNodeCode(target);
                        actor.setActorId(frontActor.getActorId());
                        actor.setActorName(frontActor.getActorName());
                        // actorType comes from the node's appdActorType, not from the actor entry,
                        // so every actor on a node shares one type.
                        actor.setActorType(targetNode.getRef().getAppdActorType());
                        actorList.add(actor);
                    }
                }
            }
        }
    }
}
