/*
 * Reports one node's approval progress for a task, with a progress status code and the list of its
 * subtask details. Three derived getters read that list and status and do not store anything:
 * getExecuted checks the status, getApprovalTime picks one subtask's audit time and formats it,
 * and getAuditRemarks joins the subtasks' remarks. These values are recomputed on every call, so
 * they follow any later change to the list or status.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.appdflow.model.enums.AuditStatusEnum;
import com.calvatro.util.date.DateUtils;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class ProgressVO implements Serializable {

    /**
     * The status codes are boxed Integers, and the getters below compare them with equals, which
     * also handles a null progressStatus.
     */
    public static final Integer PROGRESS_INIT = 0;
    public static final Integer PROGRESS_PENDING = 1;
    public static final Integer PROGRESS_APPROVE = 2;
    public static final Integer PROGRESS_REJECT = 3;
    public static final Integer PROGRESS_ERROR = 4;

    private String taskCode;
    private String nodeCode;
    private Integer appdType;
    private Integer progressStatus;
    private List<SubtaskDetailVO> subtaskList;

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public Integer getAppdType() {
        return appdType;
    }

    public void setAppdType(Integer appdType) {
        this.appdType = appdType;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public List<SubtaskDetailVO> getSubtaskList() {
        return subtaskList;
    }

    public void setSubtaskList(List<SubtaskDetailVO> subtaskList) {
        this.subtaskList = subtaskList;
    }

    /**
     * Is true for every status except pending, and also for a null status, because
     * PROGRESS_PENDING.equals(null) is false.
     */
    public boolean getExecuted() {
        return !PROGRESS_PENDING.equals(progressStatus);
    }

    public String getApprovalTime() {
        if (subtaskList == null || subtaskList.isEmpty()) {
            return null;
        }
        SubtaskDetailVO detailVO;
        // In the initial status the first subtask is used as is, without checking its audit status
        // or whether it has an audit time.
        if (PROGRESS_INIT.equals(progressStatus)) {
            detailVO = subtaskList.get(0);
        } else {
            // latest approved or rejected subtask with an audit time
            detailVO = subtaskList.stream().filter(s -> s.getAuditTime() != null &&
                    (AuditStatusEnum.APPROVE.equalsAuditStatus(s.getAuditStatus()) || AuditStatusEnum.REJECT.equalsAuditStatus(s.getAuditStatus())))
                    .max(Comparator.comparingLong(s -> s.getAuditTime().getTime())).orElse(null);
        }
        // Is null when no subtask has both an audit time and an approve or reject status, so the
        // method returns null.
        if (detailVO != null) {
            return DateUtils.date2Str(detailVO.getAuditTime(), "yyyy-MM-dd HH:mm:ss");
        }
        return null;
    }

    /**
     * Joins the non-null remarks in list order, for example "ok", null, "fine" gives "ok;fine". A
     * missing or empty list gives null, and a list whose remarks are all null gives "".
     */
    public String getAuditRemarks() {
        if (subtaskList == null || subtaskList.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (SubtaskDetailVO detailVO : subtaskList) {
            if (detailVO.getAuditRemark() != null) {
                sb.append(detailVO.getAuditRemark()).append(";");
            }
        }
        // Drops the separator after the last remark, which makes "ok;fine;" into "ok;fine".
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }
}
