/*
 * Supplies a ten-thread TaskScheduler bean and registers it for @Scheduled work, so scheduled jobs
 * do not queue behind a single default thread.
 */
package com.xh.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;

/**
 * 线程池配置
 *
 */
@Configuration
public class ThreadPoolConfig implements SchedulingConfigurer {

    @Bean
    public TaskScheduler taskScheduler() {
        ThreadPoolTaskScheduler taskScheduler = new ThreadPoolTaskScheduler();
        taskScheduler.setPoolSize(10);
        // Shutdown blocks for up to 60 seconds while tasks terminate.
        taskScheduler.setAwaitTerminationSeconds(60);
        return taskScheduler;
    }

    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // In a @Configuration class this call returns the container's single bean rather than
        // building a second pool.
        taskRegistrar.setTaskScheduler(taskScheduler());
    }

}
