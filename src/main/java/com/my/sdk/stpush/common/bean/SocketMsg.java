/*
 * Builds framed socket messages: an optional JSON text body behind an 8-byte header. The factory
 * methods turn a key/value map into JSON, or into no body at all, and parse then encodes the
 * frame. Bodies of 200 bytes or more are gzip-compressed and marked in the header.
 */
package com.my.sdk.stpush.common.bean;

import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.internal.util.GZipUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Description: json 格式 socket 消息封装
 * </p>
 *
 */
public class SocketMsg implements ISendable {
	private static final String TAG = "STLOG_SocketMsg ";
	public String content = null;
	public static final boolean isGzipEnable = true;
	public short cmd;

	public SocketMsg(String content, short cmd) {
		super();
		this.content = content;
		this.cmd = cmd;
	}

	/**
	 * <p>
	 * Description: 没有body的报文
	 * </p>
	 *
	 * @param cmdId 命令号
	 * @return 不带body的消息
	 */
	public static SocketMsg getSocketMsg(short cmdId) {
		// Passing null skips the map branch, so content stays null and parse emits only the 8-byte
		// header, with a length of 0 and a gzip flag of 0.
		return getSocketMsg(null, cmdId);
	}

	@Override
	public final byte[] parse() {
		String msg = content;
		byte[] bodyBuffOrigin = null;
		byte[] bodyBuffGzip = null;
		// Ends up as the number of body bytes actually put in the frame, which is the compressed
		// size when gzip is used.
		short bodyLength = 0;

		byte isGzip = 0;

		if (msg != null) {
			bodyBuffOrigin = msg.getBytes(Charset.defaultCharset());
			bodyLength = (short) bodyBuffOrigin.length;
			LogUtils.e(TAG + "body>>" + new String(bodyBuffOrigin) + "\n" + "bodyLength>>" + bodyLength);
			if (isGzipEnable && bodyBuffOrigin.length >= 200) {// 当消息长度不小于200的时候启用压缩
				// Compresses the content string itself rather than bodyBuffOrigin. isGzip is set
				// to 1 so the header tells the receiver the body is compressed.
				bodyBuffGzip = GZipUtil.compress(content);
				isGzip = 1;
				bodyLength = (short) bodyBuffGzip.length;
				LogUtils.e(TAG + "GZipUtil" + "\n" + "bodyLength>>" + bodyLength);
			}
		}
		short headLength = 8;
		// 得到byte[]; the length field is an unsigned short, so a body up to 65535 bytes fits
		ByteBuffer buffer = ByteBuffer.allocate((bodyLength & 0xFFFF) + headLength);
		buffer.order(ByteOrder.BIG_ENDIAN);
		// Header layout is four big-endian shorts: body length, a fixed 1, cmd and the gzip flag.
		// For example, a 12-byte uncompressed body with cmd 5 gives 00 0C 00 01 00 05 00 00, then
		// the 12 body bytes, 20 bytes in all.
		buffer.putShort(bodyLength);
		buffer.putShort((short) 1);
		buffer.putShort(cmd);
		buffer.putShort(isGzip);
		// When content was null, bodyBuffOrigin stays null and no body is written. bodyBuffGzip is
		// only ever set when bodyBuffOrigin exists.
		if (!ObjectUtils.isEmpty(bodyBuffOrigin)) {
			buffer.put((isGzip == 1 && isGzipEnable) ? bodyBuffGzip : bodyBuffOrigin);
		}
		return buffer.array();
	}

	/**
	 * <p>
	 * Description: 给出body 消息体的map
	 * </p>
	 *
	 * @param map 消息体
	 * @param cmdId 命令号
	 * @return 封装好的消息
	 */
	public static SocketMsg getSocketMsg(Map<String, Object> map, short cmdId) {
		String msg = null;
		try {
			if (!ObjectUtils.isEmpty(map)) {
				JSONObject body = new JSONObject();
				Set<Map.Entry<String, Object>> entrys = map.entrySet();
				String key = "";
				Object value = null;
				for (Map.Entry<String, Object> entry : entrys) {
					key = entry.getKey();
					value = entry.getValue();
					if (ObjectUtils.trimToEmptyNull(key)) {//去掉为空的key
						continue;
					}
					body.put(key, value);
				}
				// A map that ObjectUtils.isEmpty rejects leaves msg null, giving a body-less
				// frame. A map whose keys are all blank still yields the body {}.
				msg = body.toString();
			}
		} catch (JSONException e) {
			// If a put fails, msg stays null and a message with the same cmd but no body is still
			// returned.
			e.printStackTrace();
		}
		LogUtils.e(TAG + "cmd>>" + cmdId);
		return new SocketMsg(msg, cmdId);
	}

}
