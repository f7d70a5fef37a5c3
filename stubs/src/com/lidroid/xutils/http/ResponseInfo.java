// Working replacement of xUtils 2 ResponseInfo: written from the app's calls (the answer body or downloaded file).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
