package com.xh;

import com.fasterxml.jackson.databind.JsonNode;
import com.xh.web.dao.ShellInfoRepository;
import com.xh.web.entity.ShellInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.boot.web.server.LocalServerPort;

/**
 * The started server with its real settings, but an in-memory database; one context for every test class.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = "spring.datasource.url=jdbc:h2:mem:test")
public abstract class WebTestBase {

    @LocalServerPort
    protected int port;

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected ShellInfoRepository shellInfoRepository;

    protected JsonNode post(String path, Object body) {
        return rest.postForObject(path, body, JsonNode.class);
    }

    /** Saves a host on the test SSH server and answers its id (dataId). */
    protected Integer saveHost(String password) throws Exception {
        ShellInfo host = new ShellInfo();
        host.setParentId(0);
        host.setType(1);
        host.setName("test host");
        host.setHost("127.0.0.1");
        host.setPort(TestSshServer.port());
        host.setUsername(TestSshServer.USER);
        host.setPassword(password);
        return shellInfoRepository.save(host).getId();
    }

    protected WsClient connect(String cId) throws Exception {
        return WsClient.connect(port, cId);
    }
}
