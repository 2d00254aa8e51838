package com.belsario.af;

/**
 * Base of the reply readers: checkResponse is the check every reply passes first, checkResult the
 * reader's own.
 */
public abstract class BaseRequest {

	protected abstract ApiResult<?> checkResult(String aString);

	/** An empty reply is a timeout ("-1"), a reply that is not XML a failure, any other a success. */
	protected ApiResult<?> checkResponse(String aString) {
		// Null and "" are treated alike, as a timeout.
		if (aString == null || "".equals(aString)) {
			return new ApiResult<Object>(false, "连接超时！", "-1", null);
		}
		XmlDocument doc = XmlDocument.parse(aString);
		if (doc == null) {
			return new ApiResult<Object>(false, "数据格式错误", "1", null);
		}
		// The text is only parsed to prove it is XML; none of its content is read here.
		XmlDocument.release(doc);
		return new ApiResult<Object>(true, "ok", "0", null);
	}
}
