// Stand-in for xUtils 2 (com.lidroid.xutils), written for this project.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/** 请求参数（表单 body 参数） */
public class RequestParams {

	private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

	public void addBodyParameter(NameValuePair nameValuePair) {
		bodyParams.add(nameValuePair);
	}

	public List<NameValuePair> getBodyParams() {
		return bodyParams;
	}
}
