package com.sdk.yijie.sdk;

/**
 * The body handed to a ResponseCallback. reader, parser, parsed, data and userResponse are one
 * sequential reader over the body under the names the callbacks use; they share one cursor.
 */
public final class HttpResponse {

	private byte[] body;

	public final Reader reader;
	public final Reader parser;
	public final Reader parsed;
	public final Reader data;
	public final Reader userResponse;

	public HttpResponse(byte[] body) {
		this.body = body;
		reader = new Reader(body);
		parser = reader;
		parsed = reader;
		data = reader;
		userResponse = reader;
	}

	public byte[] getBody() {
		return body;
	}

	public byte[] getData() {
		return body;
	}

	/** ChunkReader with the field names the callbacks read, in wire order. */
	public static final class Reader extends ChunkReader {

		Reader(byte[] body) {
			super(body);
		}

		public int getResultCode() {
			return readInt();
		}

		public int getResult() {
			return readInt();
		}

		public int getState() {
			return readInt();
		}

		public int getLoginType() {
			return readInt();
		}

		public String getString() {
			return readString();
		}

		public String getMsg() {
			return readString();
		}

		public String getLoginParams() {
			return readString();
		}

		public long getLong() {
			return readLong();
		}

		public long getTotal() {
			return readLong();
		}
	}
}
