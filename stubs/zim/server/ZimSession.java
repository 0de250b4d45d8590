/*
 * Stand-in for ZIM Integrated Server (see ZimServer): one client of it. It
 * reads the driver's requests, runs them on an HSQLDB session and answers in
 * the driver's protocol.
 */
package zim.server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ZimSession implements Runnable {
	private static final Charset ISO = StandardCharsets.ISO_8859_1;
	// a packet goes in pieces of BLOCK bytes, each but the last acknowledged
	private static final int BLOCK = 8192, ACK_BLOCK = 59;
	private static final int CONNECTED = 100, NOROWS = 9259, UNKNOWNDB = 9263,
			NOTRANS = 9266, CPNOFILE = 9270, BADOPCODE = 9273, SQLERROR = 9300;
	// FIND [n] table-or-set [where ...] [sort by ...] -> set
	private static final Pattern FIND = Pattern.compile("(?is)\\s*find\\s+(?:(\\d+)\\s+)?(\\S+)(.*?)->\\s*(\\S+)\\s*");
	private static final Pattern BOTTOM = Pattern.compile("(?is)\\s*bottom\\s+(\\S+)\\s*");
	private static final Pattern FROM = Pattern.compile("(?is)\\sfrom\\s+([\\w$.]+)");

	/* a host variable: its ZSV type, length and decimals; an input's value */
	private static final class HostVar {
		int type, length, decimals;
		Object value;
	}

	/* the rows of an open statement, sent as its output host variables ask */
	private static final class Cursor {
		final List<Object[]> rows;
		final List<HostVar> outs;
		int next;

		Cursor(List<Object[]> rows, List<HostVar> outs) {
			this.rows = rows;
			this.outs = outs;
		}
	}

	private final ZimServer server;
	private final Socket socket;
	private DataInputStream in;
	private DataOutputStream out;
	private String database;
	private Connection db;
	private boolean inTransaction;
	private boolean changed; // the HSQLDB transaction holds changes
	private String lastError = "";
	private String bottomSet; // BOTTOM set: a following select from it reads its last member
	private final Map<Integer, Cursor> cursors = new HashMap<>();
	private final Map<Integer, String> texts = new HashMap<>();
	private List<String> copyLines;
	private int copyNext;

	ZimSession(ZimServer server, Socket socket) {
		this.server = server;
		this.socket = socket;
	}

	@Override
	public void run() {
		try {
			in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			// CONNECT db,zimcpi.c/8.50,host/client-ip,22,1234,user,password
			String connect = readLine();
			database = connect.substring(connect.indexOf(' ') + 1).split(",")[0];
			out.write("+ TEXT OK\n".getBytes(ISO));
			out.flush();
			for (;;) {
				ByteBuffer request = receive();
				int opcode = request.getShort();
				if (opcode == 2)
					break; /* disconnect: no reply */
				send(answer(opcode, request));
				if (db == null)
					break; /* refused at connect */
			}
		} catch (IOException e) {
			/* the client went away */
		} finally {
			try {
				if (db != null)
					db.close(); /* what was not committed is rolled back */
				socket.close();
			} catch (SQLException | IOException e) {
				/* closing anyway */
			}
		}
	}

	private String readLine() throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c = in.read(); c != '\n'; c = in.read()) {
			if (c < 0)
				throw new EOFException();
			line.append((char) c);
		}
		return line.toString();
	}

	private ByteBuffer receive() throws IOException {
		int length = in.readInt();
		byte[] packet = new byte[Math.max(length, 4)];
		int got = 4;
		for (int piece = Math.min(length, BLOCK) - 4; piece > 0; piece = Math.min(length - got, BLOCK)) {
			in.readFully(packet, got, piece);
			got += piece;
			if (got < length) { /* acknowledge the piece */
				out.writeInt(8);
				out.writeShort(ACK_BLOCK);
				out.writeShort(0);
				out.flush();
			}
		}
		ByteBuffer request = ByteBuffer.wrap(packet);
		request.position(4);
		return request;
	}

	private void send(byte[] body) throws IOException {
		byte[] packet = new byte[body.length + 4];
		ByteBuffer.wrap(packet).putInt(packet.length).put(body);
		for (int pos = 0; pos < packet.length; pos += BLOCK) {
			out.write(packet, pos, Math.min(BLOCK, packet.length - pos));
			out.flush();
			if (pos + BLOCK < packet.length)
				in.readFully(new byte[8]); /* the client's ACK_BLOCK */
		}
	}

	private byte[] answer(int opcode, ByteBuffer request) throws IOException {
		ByteArrayOutputStream fields = new ByteArrayOutputStream();
		int rc;
		try {
			rc = execute(opcode, request, new DataOutputStream(fields));
		} catch (SQLException | RuntimeException e) {
			lastError = e.getMessage() != null ? e.getMessage() : e.toString();
			rc = SQLERROR;
		}
		boolean ok = rc == 0 || rc == CONNECTED;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream reply = new DataOutputStream(bytes);
		reply.writeShort(rc);
		reply.writeShort(ok ? 1 : 0); /* error level */
		if (ok)
			fields.writeTo(reply);
		return bytes.toByteArray();
	}

	private int execute(int opcode, ByteBuffer request, DataOutputStream reply)
			throws SQLException, IOException {
		switch (opcode) {
		case 0: /* connect */
			String url = server.database(database);
			if (url == null)
				return UNKNOWNDB;
			db = DriverManager.getConnection(url, "SA", "");
			db.setAutoCommit(false);
			return CONNECTED;
		case 3: /* begin a transaction: 1 read-write, 2 read-only */
			boolean readOnly = request.getShort() == 2;
			if (db.isReadOnly() != readOnly)
				db.setReadOnly(readOnly);
			inTransaction = true;
			return 0;
		case 11: /* commit (1) or roll back */
			if (request.getShort() == 1)
				db.commit();
			else
				db.rollback();
			inTransaction = changed = false;
			return 0;
		case 10: /* close a statement */
			int closed = request.getInt();
			cursors.remove(closed);
			texts.remove(closed);
			return 0;
		case 15: /* the last error's message */
			byte[] message = lastError.getBytes(ISO);
			reply.writeShort(message.length);
			reply.write(message);
			return 0;
		case 21: /* copy a file from the server: source, target */
			String source = string(request, request.getShort()).trim();
			try {
				copyLines = Files.readAllLines(Paths.get(source), ISO);
			} catch (IOException | RuntimeException e) {
				return CPNOFILE;
			}
			copyNext = 0;
			return copyBlock(reply);
		case 23: /* the next block of the file */
			return copyBlock(reply);
		case 6: case 7: case 8: case 9: case 16: case 18: case 26:
			if (!inTransaction)
				return NOTRANS;
			return statement(opcode, request, reply);
		default:
			return BADOPCODE;
		}
	}

	private int statement(int opcode, ByteBuffer request, DataOutputStream reply)
			throws SQLException, IOException {
		if (opcode == 18) { /* call a stored procedure: its document, inputs, outputs */
			String document = string(request, request.getShort()).trim();
			int nIn = request.getShort(), nOut = request.getShort();
			List<HostVar> inputs = hostVars(request, nIn);
			return fetch(new Cursor(call(document, inputs), hostVars(request, nOut)), 1, reply);
		}
		int seq = request.getInt();
		if (opcode == 8) /* the next rows */
			return fetch(open(seq), request.getInt(), reply);
		String sql = opcode == 7 ? texts.get(seq) : string(request, request.getInt()).trim();
		texts.put(seq, sql);
		if (opcode == 6 || opcode == 7) { /* open and fetch */
			int count = request.getInt();
			int nIn = request.getShort(), nOut = request.getShort();
			List<HostVar> inputs = hostVars(request, nIn);
			Cursor cursor = new Cursor(query(sql, inputs), hostVars(request, nOut));
			cursors.put(seq, cursor);
			return fetch(cursor, count, reply);
		}
		List<HostVar> inputs = hostVars(request, request.getShort());
		if (opcode == 26) { /* execute and keep what it shows as lines */
			Cursor lines = capture(sql, inputs);
			cursors.put(seq, lines);
			reply.writeInt(lines.rows.size());
		} else
			reply.writeInt(run(sql, inputs));
		return 0;
	}

	private Cursor open(int seq) throws SQLException {
		Cursor cursor = cursors.get(seq);
		if (cursor == null)
			throw new SQLException("Statement " + seq + " is not open.");
		return cursor;
	}

	/* runs a statement, answers the rows it processed */
	private int run(String sql, List<HostVar> inputs) throws SQLException {
		if (sql.isEmpty())
			return 0; /* the empty statement of OPEN */
		Matcher find = FIND.matcher(sql);
		if (find.matches())
			return find(find);
		Matcher bottom = BOTTOM.matcher(sql);
		if (bottom.matches()) {
			bottomSet = bottom.group(1);
			return 1;
		}
		if (sql.toLowerCase().startsWith("select"))
			return query(sql, inputs).size();
		try (PreparedStatement st = prepare(sql, inputs)) {
			changed = true;
			st.execute();
			return Math.max(st.getUpdateCount(), 0);
		}
	}

	/* FIND: the set holds the members found, in their order */
	private int find(Matcher find) throws SQLException {
		String set = find.group(4);
		String select = "SELECT * FROM " + find.group(2) + " "
				+ find.group(3).replaceAll("(?i)\\bsort\\s+by\\b", "ORDER BY")
				+ (find.group(1) != null ? " LIMIT " + find.group(1) : "");
		try (Statement st = db.createStatement()) {
			st.execute("DROP TABLE " + set + " IF EXISTS");
			st.execute("CREATE TABLE " + set + " AS (" + select + ") WITH DATA");
			ResultSet count = st.executeQuery("SELECT COUNT(*) FROM " + set);
			count.next();
			return count.getInt(1);
		}
	}

	private List<Object[]> query(String sql, List<HostVar> inputs) throws SQLException {
		List<Object[]> rows = new ArrayList<>();
		try (PreparedStatement st = prepare(ZimSql.translate(sql), inputs);
				ResultSet rs = st.executeQuery()) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				Object[] row = new Object[n];
				for (int i = 0; i < n; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
		}
		Matcher from = FROM.matcher(sql);
		if (bottomSet != null && from.find()
				&& from.group(1).substring(from.group(1).lastIndexOf('.') + 1).equalsIgnoreCase(bottomSet)) {
			bottomSet = null;
			rows = rows.subList(Math.max(rows.size() - 1, 0), rows.size());
		}
		if (!changed)
			db.commit(); /* it read only: leave other sessions free to define */
		return rows;
	}

	private PreparedStatement prepare(String sql, List<HostVar> inputs) throws SQLException {
		PreparedStatement st = db.prepareStatement(sql);
		for (int i = 0; i < inputs.size(); i++)
			st.setObject(i + 1, inputs.get(i).value);
		return st;
	}

	private Cursor capture(String sql, List<HostVar> inputs) {
		List<Object[]> lines = new ArrayList<>();
		try {
			if (sql.toLowerCase().startsWith("select")) {
				for (Object[] row : query(sql, inputs)) {
					StringBuilder line = new StringBuilder();
					for (Object value : row)
						line.append(line.length() > 0 ? " " : "").append(text(value).trim());
					lines.add(new Object[] { line.toString() });
				}
			} else
				lines.add(new Object[] { run(sql, inputs) + " rows processed." });
		} catch (SQLException e) {
			lines.add(new Object[] { e.getMessage() });
		}
		HostVar line = new HostVar();
		line.type = 3; /* VARCHAR */
		return new Cursor(lines, Arrays.asList(line));
	}

	/* runs the HSQLDB procedure that the document names: the inputs go to its
	 * IN and INOUT parameters in order; answers its OUT and INOUT values */
	private List<Object[]> call(String document, List<HostVar> inputs) throws SQLException {
		String[] name = document.toUpperCase().split("\\.");
		List<int[]> params = new ArrayList<>(); /* mode, SQL type */
		try (ResultSet rs = db.getMetaData().getProcedureColumns(null, name[0], name[1], "%")) {
			while (rs.next())
				params.add(new int[] { rs.getInt("COLUMN_TYPE"), rs.getInt("DATA_TYPE") });
		}
		StringBuilder call = new StringBuilder("CALL ").append(document).append("(");
		for (int i = 0; i < params.size(); i++)
			call.append(i > 0 ? ", ?" : "?");
		List<Object> outs = new ArrayList<>();
		try (CallableStatement st = db.prepareCall(call.append(")").toString())) {
			int next = 0;
			for (int i = 0; i < params.size(); i++) {
				if (params.get(i)[0] != 4) /* IN or INOUT */
					st.setObject(i + 1, inputs.get(next++).value);
				if (params.get(i)[0] != 1) /* OUT or INOUT */
					st.registerOutParameter(i + 1, params.get(i)[1]);
			}
			changed = true;
			st.execute();
			for (int i = 0; i < params.size(); i++)
				if (params.get(i)[0] != 1)
					outs.add(st.getObject(i + 1));
		}
		List<Object[]> row = new ArrayList<>();
		row.add(outs.toArray());
		return row;
	}

	private int fetch(Cursor cursor, int count, DataOutputStream reply) throws IOException {
		int n = Math.min(count, cursor.rows.size() - cursor.next);
		if (n <= 0)
			return NOROWS;
		reply.writeInt(n);
		for (int k = 0; k < cursor.outs.size(); k++) {
			for (int r = 0; r < n; r++)
				reply.writeShort(cell(cursor, r, k) == null ? -1 : 0);
			for (int r = 0; r < n; r++)
				write(reply, cursor.outs.get(k), cell(cursor, r, k));
		}
		cursor.next += n;
		return 0;
	}

	private static Object cell(Cursor cursor, int r, int k) {
		Object[] row = cursor.rows.get(cursor.next + r);
		return k < row.length ? row[k] : null;
	}

	private int copyBlock(DataOutputStream reply) throws IOException {
		for (int size = 0; copyNext < copyLines.size() && size < 4096; ) {
			byte[] record = copyLines.get(copyNext++).getBytes(ISO);
			reply.writeShort(record.length);
			reply.write(record);
			size += record.length + 2;
		}
		reply.writeShort(copyNext < copyLines.size() ? -1 : -2); /* end of block, of file */
		return 0;
	}

	/* kind, 1, ZSV type, length, decimals; an input then its null flag and value */
	private static List<HostVar> hostVars(ByteBuffer request, int count) {
		List<HostVar> vars = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			HostVar var = new HostVar();
			int kind = request.getShort();
			request.getShort();
			var.type = request.getShort();
			var.length = request.getShort();
			var.decimals = request.getShort();
			if (kind == 1) {
				boolean isNull = request.getShort() == -1;
				var.value = read(request, var);
				if (isNull)
					var.value = null;
			}
			vars.add(var);
		}
		return vars;
	}

	private static Object read(ByteBuffer request, HostVar var) {
		switch (var.type) {
		case 1: case 2: /* CHAR, ALPHA */
			return string(request, var.length);
		case 3: case 4: /* VARCHAR, VARALPHA */
			return string(request, request.getShort());
		case 5: /* INT */
			return request.getShort();
		case 6: /* LONGINT */
			return request.getInt();
		case 8: /* DATE, yyyymmdd */
			int date = (int) request.getDouble();
			return java.sql.Date.valueOf(LocalDate.of(date / 10000, date / 100 % 100, date % 100));
		case 9: /* FLOAT */
			return BigDecimal.valueOf(request.getDouble());
		default: /* VASTINT */
			return request.getDouble();
		}
	}

	private static void write(DataOutputStream reply, HostVar var, Object value) throws IOException {
		switch (var.type) {
		case 1: case 2: /* exactly length bytes */
			byte[] fixed = new byte[var.length];
			Arrays.fill(fixed, (byte) ' ');
			byte[] text = text(value).getBytes(ISO);
			System.arraycopy(text, 0, fixed, 0, Math.min(text.length, fixed.length));
			reply.write(fixed);
			break;
		case 3: case 4:
			byte[] varying = text(value).getBytes(ISO);
			reply.writeShort(varying.length);
			reply.write(varying);
			break;
		case 5:
			reply.writeShort((int) number(value));
			break;
		case 6:
			reply.writeInt((int) number(value));
			break;
		default: /* VASTINT, DATE, FLOAT */
			reply.writeDouble(number(value));
		}
	}

	private static String string(ByteBuffer request, int length) {
		byte[] bytes = new byte[length];
		request.get(bytes);
		return new String(bytes, ISO).replace("\0", "");
	}

	private static String text(Object value) {
		if (value instanceof BigDecimal)
			return ((BigDecimal) value).toPlainString();
		return value == null ? "" : value.toString();
	}

	private static double number(Object value) {
		if (value instanceof Number)
			return ((Number) value).doubleValue();
		if (value instanceof java.util.Date) { /* yyyymmdd */
			LocalDate date = value instanceof java.sql.Date ? ((java.sql.Date) value).toLocalDate()
					: ((java.sql.Timestamp) value).toLocalDateTime().toLocalDate();
			return date.getYear() * 10000 + date.getMonthValue() * 100 + date.getDayOfMonth();
		}
		try {
			return value == null ? 0 : Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
