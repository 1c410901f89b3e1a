/*
 * Adds nothing to AfSubtaskVO; it only gives subtask details their own Swagger model.
 */
package com.calvatro.appdflow.model.vo;

import io.swagger.annotations.ApiModel;

@ApiModel("审批子任务详情VO")
public class SubtaskDetailVO extends AfSubtaskVO {

}
