package com.xh.monitor;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xh.TestSshServer;
import com.xh.WebTestBase;
import com.xh.WsClient;
import com.xh.monitor.constants.MonitorKey;
import com.xh.monitor.message.resp.MonitorInfo;
import com.xh.monitor.resolver.Context;
import com.xh.monitor.resolver.MonitorResolver;
import com.xh.monitor.resolver.impl.RunTimeMonitorResolver;
import com.xh.ssh.dto.ConnInfo;
import com.xh.ssh.message.resp.SSHMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class MonitorTest extends WebTestBase {

    @Test
    void monitorInfoCarriesRunTimeDisksAndMemory() throws Exception {
        WsClient client = connect("monitor");
        client.send("MonitorConn", Map.of("dataId", saveHost(TestSshServer.PASSWORD)));
        String info = client.await("MonitorInfo", "RUN_TIME", 10);
        assertTrue(info.contains("DISK_INFO") && info.contains("MEM_TOTAL"), info);
    }

    @Test
    void aResolverThatFailsLeavesTheOthersToReport() throws Exception {
        MonitorResolver failing = new MonitorResolver() {
            public String getCommand() {
                return "echo unreadable";
            }

            public void resolve(String content, Context context) {
                throw new NumberFormatException(content);
            }
        };
        BlockingQueue<SSHMessage> sent = new LinkedBlockingQueue<>();
        MonitorSession session = new MonitorSession(new ConnInfo("127.0.0.1", TestSshServer.port(), TestSshServer.USER,
                TestSshServer.PASSWORD), sent::add, List.of(failing, new RunTimeMonitorResolver()));
        try {
            SSHMessage message;
            do {
                message = sent.poll(10, TimeUnit.SECONDS);
                assertNotNull(message, "no MonitorInfo in 10 s");
            } while (!(message instanceof MonitorInfo));
            assertTrue(((MonitorInfo) message).getInfo().containsKey(MonitorKey.RUN_TIME));
        } finally {
            session.close();
        }
    }
}
