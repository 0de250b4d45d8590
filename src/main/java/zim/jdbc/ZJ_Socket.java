/*
 * Carries a ZIM driver's binary exchange with a ZIM Server over one TCP socket. The constructor
 * does a text handshake and then a binary connect. After that, callers build a request with
 * clear() and the putZSV methods, send it with socketSendReceive(), and decode the reply with the
 * getZSV methods. Requests and replies share one byte buffer and one cursor, bpos, so a reply
 * overwrites the request and each get or put advances the cursor. Values travel big-endian after a
 * 4-byte length header, and messages over MSGSIZE bytes move in blocks, each full block answered
 * by an 8-byte acknowledgement.
 */
package zim.jdbc;

/**
 * 	ZJ_Socket Low level flow control, sending and receiving, errorlevel, structure conversions to network layer format
 * 		
 *	clear() set message buffer ready to build a new message
 *	close() disconnect from the server
 *	connect() connect to the server 
 *	
 *	getReadBuffer() get a block to pass on to the ZIM Driver
 *	getReturnCode() returns the current ZIM Server return code
 *	getZSVBytes() get an array of bytes
 *	getZSVDouble() get double from message buffer (get as long then convert to double)
 *	getZSVErrorMsg() get error string from error code currently in ZIM Error Code
 *	getZSVInt16() get Int16 from message buffer as 2 bytes
 *	getZSVInt32() get Int32 from message buffer as 4 bytes
 *	getZSVLenString() get len/string from message buffer
 *	getZSVLong() get Int64 from message buffer as 8 bytes
 *	getZSVString() get string from message buffer
 *	
 *	putZSVDouble() put Double to message buffer. Convert to long then put as 8 bytes
 *	putZSVFloat() put Float to message buffer. Convert to int then put as 4 bytes
 *	putZSVInt16() put Int16 to message buffer as 2 bytes
 *	putZSVInt32() put Int32 to message buffer as 4 bytes
 *	putZSVLenStringNoNull() put len/string to message buffer
 *	putZSVLong() put long to message buffer as 8 bytes
 *	putZSVString() put string to message buffer
 */

public final class ZJ_Socket extends java.net.Socket {
	/**
	 * Size of the big-endian length prefix at the start of every packet; the length it holds
	 * counts these 4 bytes too, so a request whose cursor ends at 10 is sent as 10 bytes.
	 */
	private int HEADERLENGTH = 4;
	private java.io.DataInputStream sin;
	private java.io.DataOutputStream sout;
	/**
	 * Single read/write cursor into buffer: put methods advance it while a request is built,
	 * receive() resets it to HEADERLENGTH, and get methods advance it through the reply.
	 */
	private int bpos;
	/**
	 * Total length of the last received packet, header included; getReadBuffer() uses it as the
	 * end of the data.
	 */
	private int packetLength;
	private byte[] buffer;
	private boolean tracing = false;
	private boolean connected;
	/**
	 * Return code and error level, read from the first two 16-bit fields of each reply or set
	 * locally when a send or receive fails.
	 */
	private int ZSVRC;
	private int ZSVErrorLevel;
	private String ConnStr;
	/**
	 * Block size for chunked transfer: send() waits for an acknowledgement after each full block,
	 * and receive() sends one whenever its running total is a multiple of this size.
	 */
	private int MSGSIZE = 8192;
	/**
	 * Scratch space for the 8-byte acknowledgement packet (length, opcode, return code), used by
	 * both send() and receive().
	 */
	private byte[] Confirm = new byte[8];

	/**
	 * super(host, port) has already opened the TCP connection, so a failed handshake must close it
	 * here before the exception reaches the caller; otherwise the socket would stay open with no
	 * owner.
	 */
	protected ZJ_Socket(final String host, final int port,
			final String database, final String user, final String password)
			throws java.io.IOException, java.sql.SQLException {
		super(host, port);
		try {
			connect(host, port, database, user, password);
		} catch (java.io.IOException | java.sql.SQLException e) {
			super.close(); /* refused: release the socket */
			throw e;
		}
	}

	protected void clear() { // set message buffer ready to build a new message
		// Skip the length header; send() fills it in once the body is complete.
		bpos = HEADERLENGTH;
		ZSVRC = 0;
		ZSVErrorLevel = ZJ_Def.ZSV_OK;
	}

	/**
	 * Acts only while connected, so a second call, or one after a failed connect, does nothing.
	 * Sending the disconnect is best effort: a failure is printed and the streams and socket are
	 * closed anyway, and the 60-second linger lets the close wait for unsent data.
	 */
	@Override
	public void close() throws java.io.IOException { // disconnect from the
														// server
		if (connected) {
			clear();
			putZSVInt16(ZJ_Def.ZS_DISC); /* Disconnect */
			try {
				setSoLinger(true, 60);
				send();
			} catch (final java.io.IOException | java.sql.SQLException SQLE) {
				System.out.println("Disconnect to Zim Server failed.");
			}
			connected = false;
			if (sin != null) {
				sin.close();
			}
			sin = null;
			if (sout != null) {
				sout.close();
			}
			sout = null;
			super.close(); /* close socket */
		}
	}

	/**
	 * Two-stage handshake: a newline-terminated text CONNECT line, then a binary connect message
	 * whose reply must carry return code 100. Any other code becomes an SQLException with text
	 * from getZSVErrorMsg(). Because connected is still false at that point, codes outside 9201 to
	 * 9299 are reported as a connection failure.
	 */
	private void connect(final String host, final int port,
			final String database, final String user, final String password)
			throws java.io.IOException, java.sql.SQLException {
		sin = new java.io.DataInputStream(getInputStream());
		sout = new java.io.DataOutputStream(getOutputStream());
		bpos = HEADERLENGTH;
		packetLength = 0;
		buffer = new byte[ZJ_Def.MAXBUFFER];
		ZSVRC = 0;
		ZSVErrorLevel = ZJ_Def.ZSV_OK;
		// Comma-separated fields: the database, the server host and local address, the user and
		// the password, with fixed literals between them.
		ConnStr = new StringBuilder("CONNECT ").append(database)
				.append(",zimcpi.c/8.50,").append(host).append("/")
				.append(java.net.InetAddress.getLocalHost().getHostAddress())
				.append(",22,").append("1234,").append(user).append(",")
				.append(password).append("\n").toString();
		// Each char becomes one Latin-1 byte, so the byte count equals ConnStr.length().
		sout.write(ConnStr.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), 0, ConnStr.length());
		sout.flush();
		if (tracing) {
			// the password is the last field of the connect string; keep it out of the trace
			System.out.println(new StringBuilder("Trying to connect... ")
					.append(ConnStr.substring(0, ConnStr.length() - String.valueOf(password).length() - 1))
					.append("****").toString());
		}
		// Reads at most 15 text lines and stops at one containing TEXT OK after its first
		// character. If no line does, the binary connect is still attempted after the fifteenth. A
		// closed stream ends the handshake with EOFException.
		for (int lines = 0; lines < 15; lines++) {
			final String Line = sin.readLine();
			if (Line == null) {
				throw new java.io.EOFException(ZJ_Def.ACKMSG);
			}
			if (tracing) {
				System.out.println(Line);
			}
			if (Line.indexOf("TEXT OK") > 0) {
				break;
			}
		}
		clear();
		// Opcode 0 with no further fields is the binary connect request.
		putZSVInt16(0); /* Connect */
		socketSendReceive();
		final int rc = getReturnCode();
		if (rc != 100) {
			throw new java.sql.SQLException(new StringBuilder(
					"Connect to Zim Server failed: ").append(getZSVErrorMsg()).toString(),
					"S1000", rc);
		}
		connected = true;
	}

	/**
	 * Reads the next 16-bit field of the current reply and returns null unless it is ZS_BUFFERS.
	 * Otherwise returns every byte from the cursor to packetLength; with a packetLength of 8200
	 * and the field right after the return code and error level, that is 8200 - 10 = 8190 bytes.
	 */
	protected byte[] getReadBuffer() throws java.io.IOException {
		final int rc = getZSVInt16();
		if (rc != ZJ_Def.ZS_BUFFERS)
		{
			return null;
		} // No data available
		final byte[] b = getZSVBytes(packetLength - bpos);
		return b;
	}

	/**
	 * Besides returning the code, this raises the error level to ZSV_ERROR when the code is
	 * nonzero but the level still says ZSV_OK, so callers that check the level see the failure.
	 */
	protected int getReturnCode() {
		ZSVErrorLevel = ZSVRC != 0 && ZSVErrorLevel == ZJ_Def.ZSV_OK ? ZJ_Def.ZSV_ERROR : ZSVErrorLevel;
		return ZSVRC;
	}

	/**
	 * Copies len bytes from the cursor and advances it, with no check against packetLength.
	 */
	protected byte[] getZSVBytes(final int len) {
		final byte[] b = new byte[len];
		int i = bpos;
		for (int j = 0; j < len; j++) {
			b[j] = buffer[i++];
		}
		bpos = i;
		return b;
	}

	/**
	 * Reinterprets the 8 raw bytes as IEEE 754 bits, so 3F F0 00 00 00 00 00 00 reads back as 1.0.
	 */
	protected double getZSVDouble() throws java.io.IOException {
		return Double.longBitsToDouble(getZSVLong());
	}

	/**
	 * Returns null when there is no error. Codes 9201 to 9299 map to fixed driver texts with no
	 * network traffic. Any other code is looked up by asking the server with ZS_EMSG, which needs
	 * a live connection.
	 */
	protected String getZSVErrorMsg() throws java.io.IOException,
			java.sql.SQLException {
		int LocalRC, LocalErrorLevel;

		// receive() below overwrites the code and level with those of the message reply, so the
		// originals are saved here and put back afterwards.
		LocalRC = ZSVRC;
		LocalErrorLevel = ZSVErrorLevel;
		ZSVRC = getReturnCode();
		if (ZSVRC == 0) {
			return null;
		}
		// Before the connection is established the server cannot be asked, so any code outside the
		// local range is replaced by ZSV_CONNECTFAIL, and the range test below sees the replaced
		// code.
		if (!connected) {
			if (ZSVRC < 9201
					|| ZSVRC > 9299) {
				setReturnCode(ZJ_Def.ZSV_CONNECTFAIL);
				setErrorLevel(ZJ_Def.ZSV_ERROR);
			}
		}
		// codes in this range are local driver errors with fixed messages
		if (ZSVRC >= 9201
				&& ZSVRC <= 9299) {
			switch (ZSVRC) {
			case ZJ_Def.ZSV_ACKFAILURE:
				return ZJ_Def.ACKMSG;
			case ZJ_Def.ZSV_PUTERROR:
				return ZJ_Def.MEMMSG;
			case ZJ_Def.ZSV_HVERROR:
				return ZJ_Def.INTERNAL2MSG;
			case ZJ_Def.ZSV_CONNECTFAIL:
				return ZJ_Def.CONNECTMSG;
			case ZJ_Def.ZSV_WRITEFAIL:
				return ZJ_Def.WRITEMSG;
			case ZJ_Def.ZSV_READFAIL:
				return ZJ_Def.READMSG;
			case ZJ_Def.ZSV_UNKNOWNDB:
				return ZJ_Def.UNKNOWNMSG;
			case ZJ_Def.ZSV_MSGFAIL:
				return ZJ_Def.MSGMSG;
			case ZJ_Def.ZSV_MEMFAIL:
				return ZJ_Def.MEMMSG;
			case ZJ_Def.ZSV_NOTRANS:
				return ZJ_Def.TRANSMSG;
			case ZJ_Def.ZSV_INVALIDDBPATH:
				return ZJ_Def.INVALIDMSG;
			case ZJ_Def.ZSV_NOSYSCMDERROR:
				return ZJ_Def.NOSYSCMDMSG;
			case ZJ_Def.ZSV_CPNOFILE:
				return ZJ_Def.NOCOPYFILE;
			case ZJ_Def.ZSV_BADOPCODE:
				return ZJ_Def.INTERNALMSG;
			case ZJ_Def.ZSV_ENGINEINITERROR:
				return ZJ_Def.ENGINITMSG;
			default:
				return new StringBuilder("Error code ").append(
						ZSVRC).append(": No message found.").toString();
			}
		} else {
			// This request reuses the shared buffer, so anything left unread from the previous
			// reply is lost.
			clear();
			putZSVInt16(ZJ_Def.ZS_EMSG);
			send();
			receive();
			int MsgLen = getZSVInt16();
			ZSVRC = LocalRC;
			ZSVErrorLevel = LocalErrorLevel;
			// Caps the text at 499 characters. getZSVString() reads exactly this many bytes, and
			// trim() drops leading and trailing spaces and control characters.
			if (MsgLen > 499) {
				MsgLen = 499;
			}
			return getZSVString(MsgLen).trim();
		}
	}

	/**
	 * Big-endian, read as signed and advancing the cursor by 2: bytes FF FE give -2, and 01 00
	 * gives 256.
	 */
	protected short getZSVInt16() throws java.io.IOException {
		short i;
		i = (short) ((buffer[bpos++] & 0xff) << 8);
		i |= buffer[bpos++] & 0xff;
		return i;
	}

	/**
	 * Big-endian, advancing the cursor by 4: bytes 00 00 01 00 give 256.
	 */
	protected int getZSVInt32() throws java.io.IOException {
		int i;
		i = (buffer[bpos++] & 0xff) << 24;
		i |= (buffer[bpos++] & 0xff) << 16;
		i |= (buffer[bpos++] & 0xff) << 8;
		i |= buffer[bpos++] & 0xff;
		return i;
	}

	/**
	 * A 16-bit length followed by that many bytes, each taken as a char from 0 to 255. A zero byte
	 * ends the text early and stays under the cursor, so the rest of the declared length is not
	 * skipped.
	 */
	protected String getZSVLenString() throws java.io.IOException {
		final int len = getZSVInt16();
		if (len == 0) {
			return new String("");
		}
		final StringBuffer b = new StringBuffer(len);
		short shortBuffer;
		for (int i = 0; i < len && buffer[bpos] != 0; i++) {
			shortBuffer = (short) buffer[bpos++];
			if (shortBuffer <= 0) {
				shortBuffer = (short) (shortBuffer + 256);
			}
			b.append((char) shortBuffer);
		}
		return b.toString();
	}

	/**
	 * Each byte is widened with 0xFFL before shifting, so a byte above 0x7F does not sign-extend
	 * into the higher bits.
	 */
	protected long getZSVLong() throws java.io.IOException {
		long i;
		i = (buffer[bpos++] & 0xFFL) << 56;
		i |= (buffer[bpos++] & 0xFFL) << 48;
		i |= (buffer[bpos++] & 0xFFL) << 40;
		i |= (buffer[bpos++] & 0xFFL) << 32;
		i |= (buffer[bpos++] & 0xFFL) << 24;
		i |= (buffer[bpos++] & 0xFFL) << 16;
		i |= (buffer[bpos++] & 0xFFL) << 8;
		i |= buffer[bpos++] & 0xFFL;
		return i;
	}

	/**
	 * Reads exactly len bytes with no stop at zero, mapping each byte to a char from 0 to 255;
	 * byte -1 becomes char 255.
	 */
	protected String getZSVString(final int len) {
		final StringBuffer b = new StringBuffer();
		int j;
		short shortBuffer;
		j = bpos;
		for (int i = 0; i < len; i++) {
			shortBuffer = (short) buffer[j++];
			if (shortBuffer < 0) {
				shortBuffer = (short) (shortBuffer + 256);
			}
			b.append((char) shortBuffer);
		}
		bpos = j;
		return b.toString();
	}

	/**
	 * Sends the IEEE 754 bit pattern big-endian: 1.0 goes out as 3F F0 00 00 00 00 00 00.
	 */
	protected void putZSVDouble(final double d) throws java.io.IOException {
		putZSVLong(Double.doubleToLongBits(d));
	}

	/**
	 * Sends the 32-bit IEEE 754 pattern, so 1.0f goes out as 3F 80 00 00.
	 */
	protected void putZSVFloat(final float f) throws java.io.IOException {
		putZSVInt32(Float.floatToIntBits(f));
	}

	/**
	 * Writes the low 16 bits big-endian and drops the rest: 0x12345 goes out as 23 45. Like every
	 * put method it has no bounds check, so a message past the end of buffer throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected void putZSVInt16(final int i) throws java.io.IOException {
		buffer[bpos++] = (byte) (i >> 8 & 0xff);
		buffer[bpos++] = (byte) (i & 0xff);
	}

	protected void putZSVInt32(final int i) throws java.io.IOException {
		buffer[bpos++] = (byte) (i >> 24 & 0xff);
		buffer[bpos++] = (byte) (i >> 16 & 0xff);
		buffer[bpos++] = (byte) (i >> 8 & 0xff);
		buffer[bpos++] = (byte) (i & 0xff);
	}

	/**
	 * A 16-bit length, then one byte per char with no terminator: "AB" goes out as 00 02 41 42.
	 * Only the low 8 bits of each char are kept.
	 */
	protected void putZSVLenStringNoNull(final String s)
			throws java.io.IOException {
		final int l = s.length();
		putZSVInt16(l);
		for (int i = 0; i < l; i++) {
			buffer[bpos++] = (byte) s.charAt(i);
		}
	}

	protected void putZSVLong(final long i) throws java.io.IOException {
		buffer[bpos++] = (byte) (i >> 56 & 0xFFL);
		buffer[bpos++] = (byte) (i >> 48 & 0xFFL);
		buffer[bpos++] = (byte) (i >> 40 & 0xFFL);
		buffer[bpos++] = (byte) (i >> 32 & 0xFFL);
		buffer[bpos++] = (byte) (i >> 24 & 0xFFL);
		buffer[bpos++] = (byte) (i >> 16 & 0xFFL);
		buffer[bpos++] = (byte) (i >> 8 & 0xFFL);
		buffer[bpos++] = (byte) (i & 0xFFL);
	}

	/**
	 * Zero-terminated, so the terminator implies the length. A char above 0xFF loses its high
	 * byte.
	 */
	protected void putZSVString(final String s) throws java.io.IOException {
		final int l = s.length();
		for (int i = 0; i < l; i++) {
			buffer[bpos++] = (byte) s.charAt(i);
		}
		buffer[bpos++] = 0; /* null terminator */
	}

	/**
	 * Writes the same bytes as putZSVString() without the terminator, so the reader must learn the
	 * length another way.
	 */
	protected void putZSVStringNoNull(final String s)
			throws java.io.IOException {
		final int l = s.length();
		for (int i = 0; i < l; i++) {
			buffer[bpos++] = (byte) s.charAt(i);
		}
	}

	/**
	 * Reads the 4-byte length and rejects lengths below 8, too short for return code and error
	 * level, or above the buffer size; then reads the body in blocks. For a length of 8208 it
	 * reads 8188 more bytes to reach 8192, sends an ACK_BLOCK because 8192 is a multiple of
	 * MSGSIZE, then reads the last 16 bytes. A timeout or interrupt becomes an SQLException with
	 * ZSV_MSGFAIL; other IOExceptions pass through.
	 */
	private synchronized void receive() throws java.io.IOException,
			java.sql.SQLException { // get next message from server
		int TotalReceived = 0;
		
		ZSVRC = 0;
		ZSVErrorLevel = ZJ_Def.ZSV_OK;
		try { 
			if (tracing) {
				System.out.println("Reading bytes from the agent...");
			}
			TotalReceived = HEADERLENGTH;
			sin.readFully(buffer, 0, TotalReceived);
			packetLength = ((buffer[0] & 0xff) << 24);
			packetLength |= ((buffer[1] & 0xff) << 16);
			packetLength |= ((buffer[2] & 0xff) << 8);
			packetLength |= (buffer[3] & 0xff);

			if (packetLength < HEADERLENGTH + 4 || packetLength > buffer.length) {
				ZSVRC = ZJ_Def.ZSV_READFAIL;
				ZSVErrorLevel = ZJ_Def.ZSV_ERROR;
				clear();
				throw new java.sql.SQLException(
						new StringBuilder("Failed to receive a message: invalid packet length ")
								.append(packetLength).toString(), "S1000",
						ZJ_Def.ZSV_READFAIL);
			}
			
			if (TotalReceived < packetLength) {
				int CouldRead, OpCode;
				CouldRead = packetLength - TotalReceived;
				// The first read only fills up to the block boundary, since the 4 header bytes
				// already count toward the first block.
				if (CouldRead > MSGSIZE - TotalReceived)
					CouldRead = MSGSIZE - TotalReceived;
				for(;;) {
					sin.readFully(buffer, TotalReceived, CouldRead);
					TotalReceived = TotalReceived + CouldRead;
					
					CouldRead = packetLength - TotalReceived;
					if (CouldRead == 0)
						break;

					if ( (TotalReceived % MSGSIZE) == 0) {

					if (tracing) {
						System.out.println("Sending an ACK_BLOCK...");
					}
					// bpos is borrowed to hold the acknowledgement length 8; it is reset to
					// HEADERLENGTH once the whole packet is in.
					bpos = 8;
					Confirm[0] = (byte) (bpos >> 24 & 0xff);
					Confirm[1] = (byte) (bpos >> 16 & 0xff);
					Confirm[2] = (byte) (bpos >> 8 & 0xff);
					Confirm[3] = (byte) (bpos & 0xff);
					OpCode = ZJ_Def.ZS_ACK_BLOCK;
					Confirm[4] = (byte) (OpCode >> 8 & 0xff);
					Confirm[5] = (byte) (OpCode & 0xff);
					OpCode = 0;
					Confirm[6] = (byte) (OpCode >> 8 & 0xff);
					Confirm[7] = (byte) (OpCode & 0xff);
					sout.write(Confirm, 0, bpos);
					sout.flush();
					}

					if (CouldRead > MSGSIZE)
						CouldRead = MSGSIZE;
				}
			}
			
			// Put the cursor on the first body field, so getZSVInt16() reads the return code and
			// then the error level.
			bpos = HEADERLENGTH;

			if (tracing) { // helpful trace

				final int OpCode = buffer[4] * 256 + buffer[5];
				System.out.printf("Receive (%06d) %03d - ",
						(Integer.valueOf(packetLength)),
						(Integer.valueOf(OpCode)));
				for (int j = 6; j < packetLength; j++) {
					if (buffer[j] >= 32 && buffer[j] <= 127) {
						System.out.print((char) buffer[j]);
					} else {
						System.out.print(new StringBuilder("(")
								.append(buffer[j]).append(")").toString());
					}
				}
				System.out.println();
			}
			ZSVRC = getZSVInt16();
			ZSVErrorLevel = getZSVInt16();
		} catch (final java.io.InterruptedIOException IOE) { // likely cause is
																// a timeout
			ZSVRC = ZJ_Def.ZSV_MSGFAIL;
			ZSVErrorLevel = ZJ_Def.ZSV_ERROR;
			clear();
			throw new java.sql.SQLException(
					new StringBuilder("Failed to receive a message: ")
							.append(IOE.getMessage()).toString(), "S1000",
					ZJ_Def.ZSV_MSGFAIL);
		}
	}

	/**
	 * Writes the header as the full length including itself, then sends the packet in blocks of at
	 * most MSGSIZE, waiting for an 8-byte acknowledgement after each block but the last. With bpos
	 * at 10000 it sends 8192 bytes, reads an acknowledgement, then sends 1808. An acknowledgement
	 * with another opcode or a nonzero code stops further blocks.
	 */
	protected synchronized void send() throws java.io.IOException,
			java.sql.SQLException { // send message to server
		int j;
		int len; // the data length to send
		int TotalLeft = 0;
		int LengthToSend = 0;

		len = bpos - HEADERLENGTH;
		if (len == 0) {
			return; // nothing added to buffer so ignore
		}
		try {
			buffer[0] = (byte) (bpos >> 24 & 0xff);
			buffer[1] = (byte) (bpos >> 16 & 0xff);
			buffer[2] = (byte) (bpos >> 8 & 0xff);
			buffer[3] = (byte) (bpos & 0xff);
			if (tracing) { // helpful trace
				final short OpCode = (short) (buffer[4] * 256 + buffer[5]);
				System.out.printf("Send    (%06d) %03d - ",
						(Integer.valueOf(len + 4)), (Short.valueOf(OpCode)));
				for (j = 6; j < len + 4; j++) {
					if (buffer[j] >= 32 && buffer[j] <= 127) {
						System.out.print((char) buffer[j]);
					} else {
						System.out.print(new StringBuilder("(")
								.append(buffer[j]).append(")").toString());
					}
				}
				System.out.println();
			}

			int PosToSend = 0;
			TotalLeft = bpos;
			while (TotalLeft > 0) {
				if (TotalLeft > MSGSIZE) {
						LengthToSend = MSGSIZE;
				} else {
						LengthToSend = TotalLeft;
				}
				sout.write(buffer, PosToSend, LengthToSend);
				sout.flush();
				TotalLeft = TotalLeft - LengthToSend;
				PosToSend = PosToSend + LengthToSend;
				
				if (TotalLeft > 0) {
					sin.readFully(Confirm, 0, 8);
					short OpCode = (short) (Confirm[4] * 256 + Confirm[5]);
					short RC = (short) (Confirm[6] * 256 + Confirm[7]);
					if (tracing) {
						System.out.println("Receiving an ACK_BLOCK... " + OpCode + " RC: " + RC);
					}
					if (OpCode != ZJ_Def.ZS_ACK_BLOCK || RC != 0)
						break;

				}
			}
			
			bpos = HEADERLENGTH;
		} catch (final java.io.InterruptedIOException InterruptedIOException) {
			clear();
			throw new java.sql.SQLException(
					new StringBuilder(String.valueOf(InterruptedIOException
							.getMessage()))
							.append("\nFailed when sending data. Socket still valid but suggest you quit Connection")
							.toString(), "S1000", 0);
		}
	}

	protected void setErrorLevel(final int err) {
		ZSVErrorLevel = err;
	}

	/**
	 * Stored as is. getZSVErrorMsg() gives codes 9201 to 9299 a fixed text and asks the server
	 * about other codes.
	 */
	protected void setReturnCode(final int ret) {
		ZSVRC = ret;
	}

	protected void setTracingOff() {
		tracing = false;
	}

	protected void setTracingOn() {
		tracing = true;
	}

	/**
	 * The one place that pairs a send with its reply; callers then read the reply with the get
	 * methods. Both SQLException paths rethrow, and an error code of 1000 only adds a printed
	 * notice first.
	 */
	protected void socketSendReceive() throws java.io.IOException,
			java.sql.SQLException { // send message to server & get response
		try {
			send();
			receive();
		} catch (final java.sql.SQLException SQLE) {
			if (SQLE.getErrorCode() == 1000)
			{
				System.out
						.println(new StringBuilder(
								"Disconnected and Socket Closed because of ")
								.append(SQLE).toString());
				throw SQLE; // give up as agent not responding
			}
			throw SQLE; /* the reply is not there: never read a stale buffer */
		}
	}
}
