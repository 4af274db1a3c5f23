package com.xh.ws;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.xh.WebTestBase;
import com.xh.ws.message.MessageHandler;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class WebSocketTest extends WebTestBase {

    @Autowired
    private List<MessageHandler<?>> handlers;

    @Test
    void contextStartsWithAHandlerForEveryMessageType() {
        Set<String> types = handlers.stream().map(MessageHandler::getHandleType).collect(Collectors.toSet());
        assertEquals(Set.of("SysPing", "JoinGroup", "QuitGroup", "ShellConn", "ShellCtlMsg", "MonitorConn", "SftpConn"), types);
    }
}
