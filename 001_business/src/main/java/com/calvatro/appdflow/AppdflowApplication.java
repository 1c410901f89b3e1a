/*
 * Starts the approval-flow service as a Spring Boot application with async support, MyBatis mapper
 * scanning and the imported switcher and page-info configurations. It also defines two beans: a
 * fixed thread pool for asynchronous flow work, and an xxl-job executor whose connection settings
 * are injected from properties.
 */
package com.calvatro.appdflow;

import com.calvatro.project.support.config.page.PageInfoManager;
import com.calvatro.project.support.config.switcher.Switcher;
import com.xxl.job.core.executor.impl.XxlJobSpringExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.scheduling.annotation.EnableAsync;

/**
 * 审批流服务启动类
 */
@SpringBootApplication
@EnableAsync
@MapperScan("com.calvatro.appdflow.business.mapper")
@Import({Switcher.class, PageInfoManager.class})
public class AppdflowApplication {

    public static void main(String[] args) throws InterruptedException {
        // run returns once the context has started; the join below waits for the current thread to
        // end, which it cannot do while waiting, so main blocks until interrupted.
        SpringApplication.run(AppdflowApplication.class, args);
        // 没有web容器, xxl-job执行器的netty线程是守护线程: 保持JVM运行
        Thread.currentThread().join();
    }

    /**
     * 流程异步执行线程池
     */
    @Bean(destroyMethod = "shutdown")
    public ExecutorService flowExecutor() {
        // Four worker threads share an unbounded queue, so extra tasks wait instead of being
        // rejected; the declared destroy method lets queued work finish when the context closes.
        return Executors.newFixedThreadPool(4);
    }

    /**
     * xxl-job执行器, 注册带@JobHandler的任务
     */
    @Bean
    public XxlJobSpringExecutor xxlJobExecutor(@Value("${xxl.job.admin.addresses:}") String adminAddresses,
                                               @Value("${xxl.job.executor.appname}") String appName,
                                               @Value("${xxl.job.executor.port}") int port,
                                               @Value("${xxl.job.executor.logpath}") String logPath,
                                               @Value("${xxl.job.accessToken:}") String accessToken) {
        // Admin addresses and access token fall back to empty strings, but app name, port and log
        // path have no default, so a missing one stops startup.
        XxlJobSpringExecutor executor = new XxlJobSpringExecutor();
        executor.setAdminAddresses(adminAddresses);
        executor.setAppName(appName);
        executor.setPort(port);
        executor.setLogPath(logPath);
        executor.setAccessToken(accessToken);
        return executor;
    }
}
