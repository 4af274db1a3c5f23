package com.xh.monitor;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xh.TestSshServer;
import com.xh.WebTestBase;
import com.xh.WsClient;

import java.util.Map;

import org.junit.jupiter.api.Test;

class MonitorTest extends WebTestBase {

    @Test
    void monitorInfoCarriesRunTimeDisksAndMemory() throws Exception {
        WsClient client = connect("monitor");
        client.send("MonitorConn", Map.of("dataId", saveHost(TestSshServer.PASSWORD)));
        String info = client.await("MonitorInfo", "RUN_TIME", 10);
        assertTrue(info.contains("DISK_INFO") && info.contains("MEM_TOTAL"), info);
    }
}
