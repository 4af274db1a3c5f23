/*
 * Starts the Spring Boot application with scheduling enabled, first printing the current process
 * id.
 */
package com.xh;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.system.ApplicationPid;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.stereotype.Indexed;

/**
 * 启动程序
 */
@SpringBootApplication
@EnableScheduling
@Indexed
public class RuoYiApplication
{
    public static void main(String[] args)
    {
        ApplicationPid applicationPid = new ApplicationPid();
        // The id is printed before the context starts, so it appears even when startup fails.
        System.out.println("APP PID WITH : " + applicationPid);
        SpringApplication.run(RuoYiApplication.class, args);
    }
}
