/*
 * Hands out one shared ThreadPoolProxy, created lazily under a class lock with a double check.
 * Core and maximum sizes are both twice the processor count plus one, so 4 processors give 9
 * threads.
 */
package com.fentanix.app.v1.auction.model;

/**
 * 描述：线程池工厂
 */

public class ThreadPoolProxyFactory {
    static ThreadPoolProxy mNormalThreadPoolProxy;

    //通用的普通线程池
    public static ThreadPoolProxy getNormalThreadPoolProxy(){
        if(mNormalThreadPoolProxy == null){
            synchronized (ThreadPoolProxyFactory.class) {//双重检查，加上同步
                if(mNormalThreadPoolProxy == null){
                    mNormalThreadPoolProxy = new ThreadPoolProxy(CPU_COUNT* 2 + 1,CPU_COUNT* 2 + 1);//核心池数和最大池数相等
                }
            }
        }
        return mNormalThreadPoolProxy;
    }
    //cpu个数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
}
