// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.saas.job;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;

import org.springframework.beans.factory.annotation.Value;

/**
 * Stand-in for the maker's SaaS job base: parses the param and runs the job for each configured
 * company id (setting job.companyIds); an exception fails the run.
 */
public abstract class XxlJobHandler<T> extends IJobHandler {

    @Value("${job.companyIds:1}")
    private Long[] companyIds;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        T parsed = parseParam(param);
        for (Long companyId : companyIds) {
            doExecuteOnCompanyId(companyId, parsed, 1, 0);
        }
        return SUCCESS;
    }

    protected abstract T parseParam(String param);

    protected abstract void doExecuteOnCompanyId(Long companyId, T param, int modTotal, int modIndex) throws Exception;
}
