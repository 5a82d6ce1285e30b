package com.ralvavio.service.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The text shown for an EPG-portal return code. A code that means something particular to one
 * command is looked up as "command:code" first.
 */
public class EpgPromptMsg {

	private static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put("-1", "请求的内容不存在");
		MESSAGES.put("typeList:-1", "暂无频道分类");
		MESSAGES.put("channelList:-1", "该分类不存在");
		MESSAGES.put("-2", "登录已失效，请重新登录");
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
