package com.xh.shell;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.xh.TestSshServer;
import com.xh.WebTestBase;
import com.xh.WsClient;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ShellTest extends WebTestBase {

    @Test
    void shellRunsCommandsAndFinishesOnExit() throws Exception {
        WsClient client = connect("shell-exit");
        client.send("ShellConn", Map.of("dataId", saveHost(TestSshServer.PASSWORD)));
        client.await("Status", "CONNECTED", 10);
        client.send("ShellCtlMsg", Map.of("ctlMsg", "echo mark$((6*7))\n"));
        client.await("ShellTerminalMsg", "mark42", 10);
        // keys and output other than ASCII, whatever the server's default charset
        client.send("ShellCtlMsg", Map.of("ctlMsg", "echo ü$((6*7))\n"));
        client.await("ShellTerminalMsg", "ü42", 10);
        client.send("ShellCtlMsg", Map.of("ctlMsg", "exit\n"));
        client.await("Status", "FINISH", 10);
        Thread.sleep(1000);
        assertTrue(client.received.isEmpty(), "sent after FINISH: " + client.received);
    }

    @Test
    void wrongPasswordGivesError() throws Exception {
        WsClient client = connect("shell-wrong");
        client.send("ShellConn", Map.of("dataId", saveHost("wrong")));
        client.await("Status", "ERROR", 10);
    }
}
