/*
 * Holds pending Runnable tasks in first-in, first-out order, skipping null and duplicate tasks, so
 * they can be run all at once or dropped.
 */
package com.ixravex.activity;

import java.util.LinkedList;
import java.util.Queue;

public class RunnableStack {

	private Queue<Runnable> runnableStack = new LinkedList<Runnable>();

	/**
	 * 出栈后删除
	 */
	public synchronized Runnable pop() {
		if (!runnableStack.isEmpty()) {
			// poll takes the oldest task, so this is queue order, not stack order.
			return runnableStack.poll();
		}
		return null;
	}

	/**
	 * 入栈
	 */
	public synchronized void push(Runnable runnable) {
		if (runnable != null && !runnableStack.contains(runnable)) {
			runnableStack.offer(runnable);
		}
	}

	/**
	 * 所有入栈 Task全部执行
	 */
	public void excuteAll() {
		Runnable runnable = null;
		while (!runnableStack.isEmpty()) {
			runnable = pop();
			if (runnable != null) {
				// Tasks pushed while this loop runs are run too.
				runnable.run();
			}
		}
	}

	/**
	 * 所有入栈 Task全部移除
	 */
	public synchronized void ignoreAll() {
		runnableStack.clear();
	}

	/**
	 * 忽略掉入栈Task，出栈时不在执行
	 */
	public synchronized boolean ignore(final Runnable runnable) {
		if (runnable != null && runnableStack.contains(runnable)) {
			return runnableStack.remove(runnable);
		}
		return false;
	}
}
