// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package standin;

import com.xxl.job.core.biz.ExecutorBiz;
import com.xxl.job.core.biz.model.LogResult;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.biz.model.TriggerParam;
import com.xxl.rpc.remoting.invoker.call.CallType;
import com.xxl.rpc.remoting.invoker.reference.XxlRpcReferenceBean;
import com.xxl.rpc.remoting.invoker.route.LoadBalance;
import com.xxl.rpc.remoting.net.impl.netty_http.client.NettyHttpClient;
import com.xxl.rpc.serialize.impl.HessianSerializer;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import org.slf4j.LoggerFactory;

/**
 * Stand-in for the xxl-job admin (the scheduler): triggers one job handler with a param on an
 * executor over xxl-rpc, as the admin does, then reads the run's log from the executor until the run ends.
 * Usage: XxlJobAdminStandIn handlerName [param] [executorAddress, default http://127.0.0.1:9999/]
 * Exits 0 when the run finished with code 200.
 */
public class XxlJobAdminStandIn {

    public static void main(String[] args) {
        ((Logger) LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME)).setLevel(Level.INFO);
        int status = 1;
        try {
            status = trigger(args);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(status);
        }
    }

    private static int trigger(String[] args) throws Exception {
        String address = args.length > 2 ? args[2] : "http://127.0.0.1:9999/";
        XxlRpcReferenceBean reference = new XxlRpcReferenceBean();
        reference.setClient(NettyHttpClient.class);
        reference.setSerializer(HessianSerializer.class);
        reference.setCallType(CallType.SYNC);
        reference.setLoadBalance(LoadBalance.ROUND);
        reference.setIface(ExecutorBiz.class);
        reference.setTimeout(10000);
        reference.setAddress(address);
        ExecutorBiz executorBiz = (ExecutorBiz) reference.getObject();

        long now = System.currentTimeMillis();
        TriggerParam trigger = new TriggerParam();
        trigger.setJobId(1);
        trigger.setExecutorHandler(args[0]);
        trigger.setExecutorParams(args.length > 1 ? args[1] : "");
        trigger.setExecutorBlockStrategy("SERIAL_EXECUTION");
        trigger.setGlueType("BEAN");
        trigger.setLogId(now);
        trigger.setLogDateTime(now);
        ReturnT<String> run = executorBiz.run(trigger);
        System.out.println("trigger " + args[0] + ": " + run);

        String log = "";
        for (int i = 0; i < 600 && run.getCode() == ReturnT.SUCCESS_CODE && !log.contains("xxl-job job execute end"); i++) {
            Thread.sleep(500);
            ReturnT<LogResult> result = executorBiz.log(now, now, 1);
            log = result.getContent() == null ? "" : result.getContent().getLogContent();
        }
        System.out.println(log.replace("<br>", "\n"));
        return log.contains("end(finish)") && log.contains("code=200") ? 0 : 1;
    }
}
