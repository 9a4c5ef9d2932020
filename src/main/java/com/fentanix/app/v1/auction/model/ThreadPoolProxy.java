/*
 * Runs, removes and submits tasks through a ThreadPoolExecutor that is built on first use. The
 * executor is rebuilt whenever the current one is shut down or terminated. Every public method
 * first calls initThreadPoolExecutor, so callers never see a null executor. The pool sizes given
 * to the constructor apply to each executor built.
 */
package com.fentanix.app.v1.auction.model;

import com.fentanix.app.common.utils.LogUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 描述：线程池代理类
 */
//线程池代理类--创建时传核心池数和最大池数
public class ThreadPoolProxy {
    private int mCorePoolSize;//核心池数
    private int mMaximumPoolSize;//最大池数
    volatile ThreadPoolExecutor mExecutor;//未初始化的空线程池

    public ThreadPoolProxy(int corePoolSize, int maximumPoolSize) {
        mCorePoolSize = corePoolSize;
        mMaximumPoolSize = maximumPoolSize;
    }

    //初始化线程池
    private void initThreadPoolExecutor() {
        // The check is repeated inside the lock so that two threads passing the outer test build
        // only one executor. The lock is the class object, so all instances share it, and volatile
        // lets other threads see the new executor once it is assigned.
        if(mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()){//当线程池为空或者线程池已经关闭或者线程池已经终结时创建新的线程池
            synchronized (ThreadPoolProxy.class) {//因多线程有可能访问，所以需要加上同步
                if (mExecutor == null || mExecutor.isShutdown() || mExecutor.isTerminated()) {
                    TimeUnit timeUnit = TimeUnit.MILLISECONDS;//毫秒级别的时间单位
                    LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();//阻塞线程队列，无优先级
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();//线程工厂
                    RejectedExecutionHandler handler = new ThreadPoolExecutor.DiscardPolicy();//任务被拒绝时直接舍弃，不做任何处理
                    // Idle threads above the core size end after 3000 ms. Because the work queue
                    // has no bound, tasks beyond the core thread count wait in the queue instead
                    // of starting more threads.
                    mExecutor = new ThreadPoolExecutor(
                            mCorePoolSize,
                            mMaximumPoolSize,
                            3000,
                            timeUnit,
                            workQueue,
                            threadFactory,
                            handler);//初始化线程池
                }
            }
        }
    }

    //执行线程的外部方法
    public void execute(Runnable task) {
        initThreadPoolExecutor();
        mExecutor.execute(task);
        LogUtil.logError("ThreadPoolProxy",
                mExecutor.getPoolSize()+"---"+mExecutor.getActiveCount()+"---"+mExecutor.getMaximumPoolSize()+"---"+mExecutor.getCompletedTaskCount());
    }

    //移除线程的外部方法
    public void remove(Runnable task) {
        initThreadPoolExecutor();
        mExecutor.remove(task);
    }

    //提交线程（非立即执行）的外部方法
    public Future<?> submit(Runnable task) {
        initThreadPoolExecutor();
        return mExecutor.submit(task);
    }
}
