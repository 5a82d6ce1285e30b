package com.ralvavio.service.uportal.message;

import java.util.HashMap;
import java.util.Map;

/**
 * The text shown for a user-portal return code. A code that means something particular to one
 * command is looked up as "command:code" first.
 */
public class UserPromptMsg {

	private static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put("-1", "用户不存在");
		MESSAGES.put("-2", "登录已失效，请重新登录");
		MESSAGES.put("-3", "手机号码不可用");
		MESSAGES.put("authCode:-3", "该手机号码已注册");
		MESSAGES.put("mobileRegister:-3", "该手机号码已注册");
		MESSAGES.put("alterMobilePhone:-3", "该手机号码已绑定其他账号");
		MESSAGES.put("-4", "密码错误");
		MESSAGES.put("changeUserPwd:-4", "旧密码不正确");
		MESSAGES.put("-5", "验证码错误");
		MESSAGES.put("-6", "昵称已被使用");
		MESSAGES.put("-7", "验证码获取次数过多，请稍后再试");
		MESSAGES.put("-8", "验证已失效，请重试");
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
