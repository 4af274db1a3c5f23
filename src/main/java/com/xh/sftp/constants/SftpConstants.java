/*
 * Fixed sizing values for a thread pool: core size 5, maximum size 20 and a queue capacity of 50.
 */
package com.xh.sftp.constants;

public class SftpConstants {

    public static final Integer THREAD_POOL_CORE_SIZE = 5;

    public static final Integer THREAD_POOL_MAX_SIZE = 20;

    public static final Integer THREAD_POOL_QUEUE_SIZE = 50;

}
