// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.exception;

/** HTTP请求失败 */
public class HttpException extends Exception {

	public HttpException(String msg) {
		super(msg);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
