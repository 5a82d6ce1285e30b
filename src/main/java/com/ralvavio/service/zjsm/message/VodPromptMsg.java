package com.ralvavio.service.zjsm.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The text shown for a VOD-portal return code. A code that means something particular to one
 * command is looked up as "command:code" first.
 */
public class VodPromptMsg {

	private static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put("-2", "登录已失效，请重新登录");
		MESSAGES.put("-3", "节目不存在或已下线");
		MESSAGES.put("categoryList:-3", "该栏目不存在");
		MESSAGES.put("-10", "服务器数据异常");
	}

	public static String getFailMsg(String cmd, int code) {
		String msg = MESSAGES.get(cmd + ":" + code);
		if (msg == null) {
			msg = MESSAGES.get(String.valueOf(code));
		}
		return msg != null ? msg : "请求失败(" + code + ")";
	}
}
