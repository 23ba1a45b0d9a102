/*
 * Runs work through Android's AsyncTask and, once it finishes, lets onPostExecute on the UI thread
 * either report a cancellation to an OnCancelListener or pass the result to a ResultHandler.
 */
package com.ixravex.graph;

import android.os.AsyncTask;

/**
 * 封装异步任务类，同AsyncTask
 * @param <Params>	传入doInBackground
 * @param <Progress>	更新进度
 * @param <Result>	结果
 */
public abstract class AsTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	public interface OnCancelListener {
		void onCancled();
	}
	
	private interface ResultHandler<Result> {
		void process(Result res);
	};
	
	/**
	 * Volatile so a cancel() made on another thread is seen when onPostExecute reads it; the flag
	 * does not stop doInBackground, it only changes what happens after it returns.
	 */
	volatile boolean isCanceled = false;
	OnCancelListener cancelListener = null;
	ResultHandler<Result> resultHandler = null;
	
	//标记任务已取消,结束时回调取消监听
	public void cancel() {
		isCanceled = true;
	}
	
	public void setCancelListener(OnCancelListener l) {
		cancelListener = l;
	}

	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	@Override
	protected void onPostExecute(Result result) {
		super.onPostExecute(result);
		// A canceled task with no listener set falls through to the result handler branch.
		if (isCanceled && cancelListener != null) {
			cancelListener.onCancled();
		} else if (resultHandler != null) {
			resultHandler.process(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Progress... values) {
		super.onProgressUpdate(values);
	}

}
