// Stand-in for Minecraft's PacketByteBuf (class_2540) over a netty ByteBuf; Minecraft is not available here.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
	private static final int MAX_STRING_LENGTH = 32767;

	private final ByteBuf buffer;

	public class_2540(ByteBuf buffer) {
		this.buffer = buffer;
	}

	public class_2540 writeBoolean(boolean value) {
		buffer.writeBoolean(value);
		return this;
	}

	public boolean readBoolean() {
		return buffer.readBoolean();
	}

	public class_2540 writeInt(int value) {
		buffer.writeInt(value);
		return this;
	}

	public int readInt() {
		return buffer.readInt();
	}

	public class_2540 writeLong(long value) {
		buffer.writeLong(value);
		return this;
	}

	public long readLong() {
		return buffer.readLong();
	}

	public class_2540 writeFloat(float value) {
		buffer.writeFloat(value);
		return this;
	}

	public float readFloat() {
		return buffer.readFloat();
	}

	public class_2540 method_10814(String value) {
		if (value.length() > MAX_STRING_LENGTH) {
			throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + MAX_STRING_LENGTH + ")");
		}
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		// The byte length goes out as a four-byte int, where Minecraft writes a VarInt, so this
		// layout does not match the real wire format.
		buffer.writeInt(bytes.length);
		buffer.writeBytes(bytes);
		return this;
	}

	public String method_10800(int maxLength) {
		int byteLength = buffer.readInt();
		if (byteLength < 0 || byteLength > maxLength * 3 || byteLength > buffer.readableBytes()) {
			throw new IllegalStateException("The received encoded string buffer length is invalid: " + byteLength);
		}
		byte[] bytes = new byte[byteLength];
		buffer.readBytes(bytes);
		String value = new String(bytes, StandardCharsets.UTF_8);
		if (value.length() > maxLength) {
			throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
		}
		return value;
	}

	public class_2540 method_10812(class_2960 id) {
		return method_10814(id.toString());
	}

	public class_2960 method_10810() {
		return class_2960.parse(method_10800(MAX_STRING_LENGTH));
	}

	public class_2540 method_10805(class_2561 text) {
		// Text is written as its string, formatting name and siblings in turn, not in Minecraft's
		// serialized text form.
		class_5250 mutable = text.method_27661();
		method_10814(mutable.text());
		method_10814(mutable.formatting() == null ? "" : mutable.formatting().name());
		buffer.writeInt(mutable.siblings().size());
		for (class_2561 sibling : mutable.siblings()) {
			method_10805(sibling);
		}
		return this;
	}

	public class_2561 method_10808() {
		class_5250 text = class_2561.method_43470(method_10800(MAX_STRING_LENGTH));
		String formatting = method_10800(MAX_STRING_LENGTH);
		if (!formatting.isEmpty()) {
			text.method_27692(class_124.valueOf(formatting));
		}
		int siblings = buffer.readInt();
		for (int i = 0; i < siblings; i++) {
			text.method_10852(method_10808());
		}
		return text;
	}
}
