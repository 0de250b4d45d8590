/*
 * Runs SQL against a remote server through a ZJ_Socket, using an opcode-based request/reply
 * exchange. zjStmtOpen only records a statement locally: the text after nativeSQL, plus a new
 * sequence number from the connection's counter. The text reaches the server either at once
 * (executeUpdate) or with the first fetch (zjFetch), together with the input host variables.
 * zjStmtClose then sends a close opcode and resets that state. For a SELECT, zjSetupSelectSql
 * reads the table names after FROM, expands each star into explicit columns, and binds every
 * result column to an output host variable typed from table metadata; a ZJ_ResultSet is then built
 * over that. The catalog helpers run fixed SELECTs through the same open, bind, read and close
 * path.
 */
package zim.jdbc;

import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;

/** Implements the Statement methods for the ZIM JDBC Type-3 Driver. */
public class ZJ_Statement implements Statement {
	/**
	 * Defaults reported by getMaxFieldSize and getMaxRows until the matching setters overwrite
	 * them.
	 */
	private int max_field_size = 32768;
	private int max_rows = 5000000;

	private int timeout = 0;

	/**
	 * Shared request/reply buffer: each exchange calls clear(), puts its fields in order, calls
	 * socketSendReceive(), then reads the reply from the same object. One exchange's reply must
	 * therefore be fully read before the next clear().
	 */
	protected ZJ_Socket theSocket = null;

	protected ZJ_Connection theConn = null;

	/**
	 * Set by execute, executeQuery and executeCapture; getResultSet hands it out once and nulls
	 * it, and getUpdateCount and getMoreResults decide their answers by testing it for null.
	 */
	protected ResultSet result = null;
	/**
	 * Text recorded by zjStmtOpen after nativeSQL; it is sent once, with the first execute or
	 * fetch request, and becomes null again in zjStmtClose.
	 */
	protected String stmtText;

	/**
	 * Number the server uses to name this statement in every request; taken from the connection's
	 * lastStmtSeqNo counter in zjStmtOpen and reset to 0 by zjStmtClose.
	 */
	protected int stmtSeqNo;

	/**
	 * Server-side state of the statement: ZSV_SBS_NEVER after open or close, ZSV_SBS_ONGOING once
	 * the text has been sent. zjFetch chooses its opcode from this value and also handles
	 * ZSV_SBS_REOPENED.
	 */
	protected int seenByServer;

	/**
	 * Tables named after FROM in the current SELECT, in the order written. zjSetupSelectSql fills
	 * it and executeQuery empties it first; column names are resolved against these tables in list
	 * order, and star expansion follows the same order.
	 */
	private Vector<ZJ_TableEnt> CurrentUserEntList;

	/**
	 * Positional lists: index 0 is parameter or column 1. Gaps left by binding a higher position
	 * first are filled with blank entries, which are neither sent, received nor counted.
	 */
	protected Vector<ZJ_HostVar> inputHostVars, outputHostVars;

	/**
	 * Counts of non-blank entries in the two lists; zjSetNumHVCount recomputes them just before
	 * they are written into a request.
	 */
	protected int inHVCount, outHVCount;

	/**
	 * Affected-row count from the last executeUpdate reply; set to -1 when getMoreResults finds no
	 * pending result set.
	 */
	protected int nProcessed;
	protected short currentResult;
	/**
	 * True only while executeCapture runs its executeUpdate call; it switches the opcode to
	 * capture and keeps the statement open after execution.
	 */
	protected boolean iscapture = false;

	/**
	 * A new statement starts in the same state zjStmtClose leaves behind: no text, sequence number
	 * 0, never seen by the server, and empty bindings.
	 */
	protected ZJ_Statement(ZJ_Connection conn, ZJ_Socket sock) {
		theConn = conn;
		theSocket = sock;
		result = null;
		stmtText = null;
		stmtSeqNo = 0;
		seenByServer = ZJ_Def.ZSV_SBS_NEVER;
		inHVCount = 0;
		outHVCount = 0;
		CurrentUserEntList = new Vector<ZJ_TableEnt>();
		inputHostVars = new Vector<ZJ_HostVar>();
		outputHostVars = new Vector<ZJ_HostVar>();
		currentResult = 0;
		nProcessed = 0;
	}

	@Override
	public void cancel() throws SQLException {
		// No cancellation path exists; every call throws with SQLState S1000.
		throw new SQLException(
				"This version of the ZIM JDBC Type-3 Driver does not support multi-threading.",
				"S1000", 0);
	}

	@Override
	public void clearWarnings() throws SQLException {
	}

	@Override
	public void close() throws SQLException {
		// zjStmtClose sends the close opcode for the current sequence number even when no
		// statement is open. Both binding lists are dropped afterwards, so a later use starts with
		// no parameters or columns.
		zjStmtClose();
		zjClearHostVar(ZJ_Def.ZSVHVIN);
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		// The command is chosen from the trimmed text. Capture mode is checked first, then a
		// case-insensitive SELECT prefix, then a leading '!', and anything else runs as an update.
		// Example: "  select * from T" trims to "select * from T", matches SELECT, and returns
		// true. Only the capture and SELECT branches return true, which tells the caller a result
		// set is waiting.
		boolean flag = false;
		sql = sql.trim();

		if (isCapture()) {
			flag = true;
			result = executeCapture(sql);
		} else if (sql.regionMatches(true, 0, "SELECT", 0, 6)) {
			flag = true;
			result = executeQuery(sql);
		} else if (sql.regionMatches(true, 0, "!", 0, 1)) {
			result = null; /* a file copy gives no result set */
			executeFileCopy(sql);
		} else
			executeUpdate(sql);

		return flag;
	}

	/**
	 * Runs the statement with the capture opcode and leaves it open on the server, since
	 * executeUpdate skips zjStmtClose in capture mode. It then declares a single VARCHAR column of
	 * length 255 named LINE, so the result set reads captured lines through the normal fetch path.
	 */
	public ResultSet executeCapture(String sql) throws SQLException {
		iscapture = true;
		try {
			// In capture mode executeUpdate reads neither the row count nor the return code from
			// the reply.
			executeUpdate(sql);
		} finally {
			iscapture = false; /* later statements are not captured */
		}
		/* the captured lines come as one VARCHAR column */
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		// The output list was just cleared, so binding position 1 leaves exactly one output
		// column; the info call that follows needs this binding to exist.
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVVARCHAR, 255, 0);
		zjSetOutputHostVarsInfo(1, "N/A", "LINE");
		result = new ZJ_ResultSet(theConn, this, theSocket);
		return result;
	}

	/**
	 * Handles '!' commands. The parsed text is opened so it gets a sequence number, but only a
	 * COPYFROMSERVER command causes further exchanges. The statement is closed at the end only
	 * when no IOException was raised.
	 */
	public void executeFileCopy(String sql) throws SQLException {
		try {
			sql = theConn.zjParseSQL(sql);
			zjStmtOpen(sql);
			/* flush the send buffer */
			theConn.zjSendToTransaction();
			// Clears the return code and error level left by an earlier exchange before a new one
			// starts.
			theSocket.setReturnCode(0);
			theSocket.setErrorLevel(ZJ_Def.ZSV_OK);
			// Case-sensitive prefix test on the parsed text. "!COPYFROMSERVER" is 15 characters
			// long, so "!COPYFROMSERVER a.txt b.txt" passes " a.txt b.txt" on for tokenizing.
			if (sql.regionMatches(0, "!COPYFROMSERVER", 0, 15))
				retrieveResultFile(sql.substring(15));
			/* COPYTOSERVER currently has no further communication */
		} catch (IOException e) {
			throw new SQLException(
					"IOException in file copy execute: " + e.getMessage(),
					"S1000", 0);
		}
		zjStmtClose();
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		CurrentUserEntList.removeAllElements(); /* clear last entry */
		zjClearHostVar(ZJ_Def.ZSVHVOUT); /* and the last columns */
		sql = theConn.zjParseSQL(sql);
		zjSetupSelectSql(sql);

		/* setup result set */
		result = new ZJ_ResultSet(theConn, this, theSocket);
		return result;
	}

	/**
	 * Opens the statement, builds a single execute request and reads the affected-row count from
	 * the reply. Outside capture mode the statement is closed again before returning, and the
	 * connection's transaction is left on both the success path and the server-error path.
	 */
	@Override
	public int executeUpdate(String sql) throws SQLException {
		// Reset first, so an exception leaves getUpdateCount reporting 0 instead of the previous
		// statement's count.
		nProcessed = 0;
		try {
			sql = theConn.zjParseSQL(sql);
			zjStmtOpen(sql);
			/* flush the send buffer */
			theConn.zjSendToTransaction();
			theSocket.setReturnCode(0);
			theSocket.setErrorLevel(ZJ_Def.ZSV_OK);

			int Opcode;
			// Capture mode sends ZS_EXEC_CAPTURE; otherwise ZS_EXEC is sent.
			if (isCapture())
				Opcode = ZJ_Def.ZS_EXEC_CAPTURE; // capture
			else
				Opcode = ZJ_Def.ZS_EXEC; // execute
			if (Opcode == ZJ_Def.ZS_EXEC) {
				if (seenByServer != ZJ_Def.ZSV_SBS_NEVER)
					Opcode = ZJ_Def.ZS_EXAG; // execute again
			}

			// Request layout: int16 opcode, int32 sequence number, int32 text length plus one, the
			// text, int16 count of non-blank inputs, then each non-blank input's data. Example:
			// "DELETE FROM T" has 13 characters, so the length field is 14.
			theSocket.clear();
			theSocket.putZSVInt16(Opcode);
			theSocket.putZSVInt32(stmtSeqNo);
			theSocket.putZSVInt32(stmtText.length() + 1);
			theSocket.putZSVString(stmtText);
			// The count must be recomputed before it is written, because bindings may have changed
			// since the last request.
			zjSetNumHVCount(ZJ_Def.ZSVHVIN); /* input */
			theSocket.putZSVInt16(inHVCount);
			zjSendHostVars(inputHostVars);
			// From here on the statement text counts as delivered; zjStmtClose puts the state back
			// to ZSV_SBS_NEVER.
			seenByServer = ZJ_Def.ZSV_SBS_ONGOING;

			/* receive */
			theSocket.socketSendReceive();
			if (!isCapture()) {
				// The reply starts with the int32 count of processed rows, which is read before
				// the return code is examined.
				nProcessed = theSocket.getZSVInt32();
				int rc = theSocket.getReturnCode();
				// On a server error the statement is closed and the transaction left before the
				// exception is thrown, so neither stays open on this path.
				if (rc != 0) {
					SQLException error = new SQLException("Server error in executeUpdate. "
							+ theSocket.getZSVErrorMsg(), "S1000", rc);
					zjStmtClose();
					theConn.zjLeaveTransaction();
					throw error;
				}
			}
		} catch (IOException e) {
			throw new SQLException("IOException in executeUpdate: "
					+ e.getMessage(), "S1000", 0);
		}

		// A capture statement stays open so executeCapture's result set can read its output under
		// the same sequence number.
		if (!isCapture())
			zjStmtClose();

		// -----------------------------------
		// Leave transaction
		// -----------------------------------
		theConn.zjLeaveTransaction();
		return nProcessed;

	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		return max_field_size;
	}

	@Override
	public int getMaxRows() throws SQLException {
		return max_rows;
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		// Does not advance anything: true as long as a result set has not been taken by
		// getResultSet.
		if (result != null)
			return true;
		// -1 makes the following getUpdateCount return -1, the JDBC signal that no results remain.
		nProcessed = -1; /* no more results: no update count either */
		return false;
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		return timeout;
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		// Handing out the set also clears the field, so a second call returns null and
		// getUpdateCount then reports nProcessed.
		ResultSet r = result;
		result = null;
		return r;
	}

	@Override
	public int getUpdateCount() throws SQLException {
		// -1 while a result set is pending, as JDBC requires when the current result is a set
		// rather than a count.
		if (result != null)
			return -1;
		else
			return nProcessed;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	protected boolean isCapture() {
		return iscapture;
	}

	/**
	 * Copies a server file to a client file. The request carries opcode ZS_CPFROMSV, then the
	 * source and target names, each preceded by an int16 length plus one. Each reply is a block of
	 * records, each an int16 size followed by that many bytes, ended by a sentinel size. The loop
	 * keeps asking for blocks with ZS_RECFROMSV until the end-of-file sentinel arrives.
	 */
	protected void retrieveResultFile(String sql) throws IOException,
			SQLException {
		// opcode sendstring(from file) sendstring(to file)
		// then receive the records in blocks until the end of the file.

		// decode the command...
		StringTokenizer stok = new StringTokenizer(sql);
		// Needs two whitespace-separated names; with one or none the method throws before any file
		// is opened or anything is sent.
		if (!stok.hasMoreTokens())
			throw new SQLException(
					"Syntax error in file copy execute: expecting source file.");
		String getfile = stok.nextToken();
		if (!stok.hasMoreTokens())
			throw new SQLException(
					"Syntax error in file copy execute: expecting target file.");
		String targetfile = stok.nextToken();
		// Creating the stream creates or truncates the target file before the server is contacted,
		// so a bad target path fails here.
		FileOutputStream out = new FileOutputStream(targetfile);

		// send the filenames over
		int opcode = ZJ_Def.ZS_CPFROMSV;
		theSocket.clear();
		theSocket.putZSVInt16(opcode);
		theSocket.putZSVInt16(getfile.length() + 1);
		theSocket.putZSVString(getfile);
		theSocket.putZSVInt16(targetfile.length() + 1);
		theSocket.putZSVString(targetfile);
		boolean done = false;
		try {
		while (!done) {
			theSocket.socketSendReceive();
			int rc = theSocket.getReturnCode();
			// Each block's reply carries its own return code, so a failure part way through stops
			// the copy and leaves a partial target file.
			if (rc != 0)
				throw new SQLException("Server error in file copy execute: "
						+ theSocket.getZSVErrorMsg());
			for (;;) {
				int recordsize = theSocket.getZSVInt16();
				// The end-of-block sentinel ends only the inner loop; the request for the next
				// block is built below and sent at the top of the outer loop.
				if (recordsize == ZJ_Def.FILEXFEREOR) {
					/* end of this block, ask the server for the next one */
					break;
				}
				if (recordsize == ZJ_Def.FILEXFEREOF) {
					/* end of the file */
					out.close();
					done = true;
					break;
				}
				// A beginning-of-file sentinel discards everything written so far by reopening,
				// and so truncating, the target.
				if (recordsize == ZJ_Def.FILEXFERBOF) {
					/* start the target file over */
					out.close();
					out = new FileOutputStream(targetfile);
					continue;
				}
				// The size is the byte count of one record; a newline is added after each record,
				// so the target is written one record per line.
				out.write(theSocket.getZSVBytes(recordsize));
				out.write('\n');
			}
			// After a block the next request is just the ZS_RECFROMSV opcode, because the server
			// already holds the names from the first request.
			theSocket.clear();
			opcode = ZJ_Def.ZS_RECFROMSV;
			theSocket.putZSVInt16(opcode);
		}
		} finally {
			// Runs after the end-of-file close as well; closing an already closed FileOutputStream
			// has no effect.
			out.close(); /* also when the copy fails */
		}
	}

	@Override
	public void setCursorName(String unused) throws SQLException {
		throw new SQLException("Cursors not supported by ZIM JDBC Type-3 Driver", "S1C00", 0);
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
		throw new SQLException("Escape processing not supported by ZIM JDBC Type-3 Driver", "S1C00", 0);

	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
		max_field_size = max;
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		max_rows = max;
	}

	@Override
	public void setQueryTimeout(int x) throws SQLException {
		timeout = x;
	}

// Statement bind methods
	protected void zjBindInputHostVars(int position, int type, Object value) {
		ZJ_HostVar hostVar;

		// Compares the original position and then decrements it, so position 1 passes and becomes
		// index 0, while 0 or a negative position is ignored.
		if (position-- < 1)
			return;
		int ii = inputHostVars.size(); // cnt of bound vars in client dir
										// (1..ii)
		if (ii > position) // prev bound ?
		{
			hostVar = inputHostVars.elementAt(position);
			hostVar.zjSetAttrForInputValue(type, value);
		} else // take care of gap
		{
			for (; ii < position; ii++) {
				ZJ_HostVar blankHostVar = new ZJ_HostVar();
				blankHostVar.zjSetAttrForInputValue(0, null);
				inputHostVars.addElement(blankHostVar);
			}
			ZJ_HostVar newHostVar = new ZJ_HostVar();
			newHostVar.zjSetAttrForInputValue(type, value);
			inputHostVars.addElement(newHostVar);
		}
	}

// Statement bind methods
	protected void zjBindOutputHostVars(int position, int type, int length,
			int scale) {
		ZJ_HostVar hostVar;

		if (position-- < 1)
			return;
		int ii = outputHostVars.size(); // cnt of bound vars in client dir
										// (1..ii)
		if (ii > position) // prev bound ?
		{
			hostVar = outputHostVars.elementAt(position);
			hostVar.zjSetAttrForOutputValue(type, length, scale);
		} else // take care of gap
		{
			for (; ii < position; ii++) {
				ZJ_HostVar blankHostVar = new ZJ_HostVar();
				outputHostVars.addElement(blankHostVar);
			}

			ZJ_HostVar newHostVar = new ZJ_HostVar();
			newHostVar.zjSetAttrForOutputValue(type, length, scale);
			outputHostVars.addElement(newHostVar);
		}
	}

	/**
	 * Binds one result column by name, or expands a star into all columns. It never returns false:
	 * a name that matches nothing throws.
	 */
	protected boolean zjBindSqlColumn(int position, String column) throws SQLException {
		int i, j;
		int tempint = 1;
		column = column.trim();
		Vector<ZJ_TableCol> v;
		ZJ_TableEnt tTab;
		ZJ_TableCol tCol;

		// A star ignores the position argument and binds every column of every FROM table from
		// position 1 onward. Example: tables of 3 and 2 columns give positions 1 to 5. It returns
		// true even when the table list is empty.
		if (column.equalsIgnoreCase("*")) {
			for (i = 0; i < CurrentUserEntList.size(); i++) {
				tTab = CurrentUserEntList.elementAt(i);
				v = theConn.zjMetaOneTableCols(tTab.zjGetEntName(), tTab
						.zjGetEntDir());

				for (j = 0; j < v.size(); j++) {
					tCol = v.elementAt(j);
					this
							.zjBindOutputHostVars(tempint, tCol.zjGetDataType(),
									tCol.zjGetLength(), tCol.zjGetScale());
					this.zjSetOutputHostVarsInfo(tempint++,
							tTab.zjGetEntName(), tCol.zjGetColumnName());
				}
			}

			return true;
		}

		// Table columns are tried before the function names below. A name matches as COL,
		// TABLE.COL or DIR.TABLE.COL, case-insensitively, and the first table in FROM order that
		// has a match wins.
		for (i = 0; i < CurrentUserEntList.size(); i++) {
			tTab = CurrentUserEntList.elementAt(i);
			v = theConn.zjMetaOneTableCols(tTab.zjGetEntName(), tTab
					.zjGetEntDir());

			for (j = 0; j < v.size(); j++) {
				tCol = v.elementAt(j);
				String columnName = tCol.zjGetColumnName();
				String tableColumnName = tTab.zjGetEntName() + "." + columnName;
				String fullColumnName = tTab.zjGetEntDir() + "." + tableColumnName;

				if (column.equalsIgnoreCase(columnName) || column.equalsIgnoreCase(tableColumnName)
						|| column.equalsIgnoreCase(fullColumnName)) {
					this.zjBindOutputHostVars(position, tCol.zjGetDataType(),
							tCol.zjGetLength(), tCol.zjGetScale());
					this.zjSetOutputHostVarsInfo(position, tTab.zjGetEntName(),
							tCol.zjGetColumnName());

					return true;
				}
			}
		}

		// Function results get fixed types: COUNT is a 2-byte int, $tochr a 1-byte char, AVG, MAX,
		// MIN, SUM and $time an 8-byte float with scale -1, and the listed $ functions a 2-byte
		// int.
		if (column.equalsIgnoreCase("COUNT")) {
			this.zjBindOutputHostVars(position, ZJ_ZSVDataType.ZSVHVINT, 2, 0);
			this.zjSetOutputHostVarsInfo(position, "N/A", "COUNT");
			return true;
		}

		if (column.equalsIgnoreCase("$tochr")) {
			this.zjBindOutputHostVars(position, ZJ_ZSVDataType.ZSVHVCHAR, 1, 0);
			this.zjSetOutputHostVarsInfo(position, "N/A", "CHAR");
			return true;
		}

		if (column.equalsIgnoreCase("AVG") || column.equalsIgnoreCase("MAX")
				|| column.equalsIgnoreCase("MIN") || column.equalsIgnoreCase("SUM")) {
			this.zjBindOutputHostVars(position, ZJ_ZSVDataType.ZSVHVFLOAT, 8, -1);
			this.zjSetOutputHostVarsInfo(position, "N/A", column);
			return true;
		}

		if (column.equalsIgnoreCase("$time")) {
			this.zjBindOutputHostVars(position, ZJ_ZSVDataType.ZSVHVFLOAT, 8, -1);
			this.zjSetOutputHostVarsInfo(position, "N/A", "TIME");
			return true;
		}

		if (column.equalsIgnoreCase("$absolute") || column.equalsIgnoreCase("$round")
				|| column.equalsIgnoreCase("$length")
				|| column.equalsIgnoreCase("$truncate") || column.equalsIgnoreCase("$month")) {
			this.zjBindOutputHostVars(position, ZJ_ZSVDataType.ZSVHVINT, 2, 0);
			// The displayed name comes from actualColumnName, which maps the $ function word
			// through the ZJ_Utils name tables.
			this.zjSetOutputHostVarsInfo(position, "N/A", actualColumnName(column));
			return true;
		}

		throw new SQLException("Incorrect column list in SELECT statement");
	}

	/**
	 * Any value other than ZSVHVIN or ZSVHVOUT leaves both lists unchanged.
	 */
	protected void zjClearHostVar(int HVType) {
		if (HVType == ZJ_Def.ZSVHVIN) {
			inputHostVars.removeAllElements();
			inHVCount = 0;
			return;
		}
		if (HVType == ZJ_Def.ZSVHVOUT) {
			outputHostVars.removeAllElements();
			outHVCount = 0;
			return;
		}
	}

	/**
	 * Asks the server for up to fetchCount rows and loads them into the output host variables. It
	 * returns the number of rows received, or 0 when the server reports ZSV_NOROWS.
	 */
	protected int zjFetch(int fetchCount) throws SQLException {
		int nFetched = 0;
		zjSetNumHVCount(ZJ_Def.ZSVHVIN);
		zjSetNumHVCount(ZJ_Def.ZSVHVOUT);
		// A never-sent statement needs at least one output column to describe. Once the text has
		// been sent, the server already has the column layout.
		if ((seenByServer == ZJ_Def.ZSV_SBS_NEVER) && (outHVCount <= 0))
			throw new SQLException("Fetch failed", "S1000", 0);
		theSocket.setReturnCode(0);
		theSocket.setErrorLevel(ZJ_Def.ZSV_OK);
		try {
			// flush the send buffer
			theConn.zjSendToTransaction();

			theSocket.clear();
			// Three request forms. NEVER sends ZS_NWFT with the text, both counts, the input data
			// and the output descriptions. REOPENED sends ZS_REFT, which is the same without the
			// text. ONGOING sends only ZS_NXFT, the sequence number and the row count.
			switch (seenByServer) {
			case ZJ_Def.ZSV_SBS_NEVER:
			case ZJ_Def.ZSV_SBS_REOPENED:
				/*
				 * 1 No command has ever been issued 2 Command has been sent but
				 * not fetched
				 * 
				 * send stmtseqno 0-(strlen+1) stmtdata fetchcount inhvcount
				 * outhvcount input data
				 */
				theSocket
						.putZSVInt16(seenByServer == ZJ_Def.ZSV_SBS_NEVER ? ZJ_Def.ZS_NWFT
								: ZJ_Def.ZS_REFT);
				theSocket.putZSVInt32(stmtSeqNo);
				if (seenByServer == ZJ_Def.ZSV_SBS_NEVER) {
					theSocket.putZSVInt32(stmtText.length() + 1);
					theSocket.putZSVString(stmtText);
				}
				theSocket.putZSVInt32(fetchCount);
				theSocket.putZSVInt16(inHVCount);
				theSocket.putZSVInt16(outHVCount);
				zjSendHostVars(inputHostVars);
				// The state moves to ONGOING as soon as the first-fetch request is built, so every
				// later call on this statement sends the short ZS_NXFT form.
				seenByServer = ZJ_Def.ZSV_SBS_ONGOING;
				zjSendHostVars(outputHostVars);
				break;
			case ZJ_Def.ZSV_SBS_ONGOING:
				/*
				 * already sent stmtseqno 0-n fetchcount
				 */
				theSocket.putZSVInt16(ZJ_Def.ZS_NXFT);
				theSocket.putZSVInt32(stmtSeqNo);
				theSocket.putZSVInt32(fetchCount);
				break;
			}
			// do the send/receive
			theSocket.socketSendReceive();

			// process the return code.
			int rc = theSocket.getReturnCode();
			// Negative codes are folded to positive, so both ZSV_NOROWS and its negative end the
			// fetch with 0 rows instead of an error.
			if (rc < 0)
				rc = -rc;
			if (rc != 0) {
				switch (rc) {
				case ZJ_Def.ZSV_NOROWS:
					// nothing more to fetch
					nFetched = 0;
					break;
				default:
					throw new SQLException(theSocket.getZSVErrorMsg(), "S1000",
							rc);
				}
			} else {
				// load the output host vars
				nFetched = theSocket.getZSVInt32();
				this.zjReceiveHostVars(outputHostVars, nFetched);
			}
		} catch (IOException e) {
			throw new SQLException(e.getMessage()
					+ "\nJDBC report I/O Error in Fetch.", "S1000", 0);
		}
		return nFetched;
	}

	/**
	 * Reads stored-procedure parameter rows with column types 1, 2 or 4 into ZJ_ProcCol objects,
	 * ordered by SN. The more fragment is inserted between the fixed filter and ORDER BY, so it
	 * must begin with its own connective. Example: "AND StProcName='X'" gives "... OR ColType=4)
	 * AND StProcName='X' ORDER BY SN".
	 */
	protected Vector<ZJ_ProcCol> zjGetProcCols(String more) throws SQLException {
		ZJ_ProcCol temp;
		Vector<ZJ_ProcCol> v = new Vector<ZJ_ProcCol>();
		ResultSet tempResult;

		// Like every catalog helper, this reuses the statement's own text, sequence number and
		// output bindings, replacing whatever query the statement held before.
		zjStmtOpen("SELECT StProcName,ColName,ColType,ZSV_Type,Length,"
				+ "Decimals,SN FROM StProcColumns WHERE SetSN=-1"
				+ " AND (ColType=1 OR ColType=2 OR ColType=4) " + more
				+ " ORDER BY SN");

		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		// Bindings must match the SELECT list one to one in order, because values are decoded by
		// position.
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVVARALPHA, 128, 0);
		zjBindOutputHostVars(2, ZJ_ZSVDataType.ZSVHVVARALPHA, 128, 0);
		zjBindOutputHostVars(3, ZJ_ZSVDataType.ZSVHVINT, 2, 0);
		zjBindOutputHostVars(4, ZJ_ZSVDataType.ZSVHVINT, 2, 0);
		zjBindOutputHostVars(5, ZJ_ZSVDataType.ZSVHVLONGINT, 4, 0);
		zjBindOutputHostVars(6, ZJ_ZSVDataType.ZSVHVINT, 2, 0);
		zjBindOutputHostVars(7, ZJ_ZSVDataType.ZSVHVINT, 2, 0);

		tempResult = new ZJ_ResultSet(theConn, this, theSocket);

		// Rows are decoded through a temporary ZJ_ResultSet over this statement; both are closed
		// before the list is returned.
		while (tempResult.next()) {
			temp = new ZJ_ProcCol(tempResult.getString(1),
					tempResult.getString(2), tempResult.getShort(3),
					tempResult.getShort(4), tempResult.getInt(5), tempResult
							.getShort(6), tempResult.getShort(7));
			v.addElement(temp);
		}

		tempResult.close();
		zjStmtClose();

		return v;
	}

	/**
	 * Builds one ZJ_Procedure from each StoredProcedures row, reading the name, the three counts
	 * and the document and directory names.
	 */
	protected Vector<ZJ_Procedure> zjGetProcedureInfo() throws SQLException {
		Vector<ZJ_Procedure> tempProcEnt = new Vector<ZJ_Procedure>();
		ZJ_Procedure temp;
		ResultSet tempResult;
		zjStmtOpen("SELECT RemoteProcName, NumInputParams, NumOutputParams, "
				+ "NumResultSets, DocName, DirName " + "FROM StoredProcedures");
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVVARALPHA, 128, 0); // RemoteProcName
		zjBindOutputHostVars(2, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // NumInputParams
		zjBindOutputHostVars(3, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // NumOutputParams
		zjBindOutputHostVars(4, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // NumResultSets
		zjBindOutputHostVars(5, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // DocName
		zjBindOutputHostVars(6, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // DirName
		tempResult = new ZJ_ResultSet(theConn, this, theSocket);
		while (tempResult.next()) {
			temp = new ZJ_Procedure(tempResult.getString(1), tempResult
					.getShort(2), tempResult.getShort(3), tempResult
					.getShort(4), tempResult.getString(5), tempResult
					.getString(6));
			tempProcEnt.addElement(temp);
		}
		tempResult.close();
		zjStmtClose();
		return tempProcEnt;
	}

	/**
	 * Reads result-set column rows (ColType=3) into ZJ_SetCol objects, ordered by set and then by
	 * position. The more fragment goes between the filter and ORDER BY, as in zjGetProcCols.
	 */
	protected Vector<ZJ_SetCol> zjGetSetCols(String more) throws SQLException {
		Vector<ZJ_SetCol> tempSetCol = new Vector<ZJ_SetCol>();
		ZJ_SetCol temp;
		ResultSet tempResult;

		zjStmtOpen("SELECT ColName,ZSV_Type,Length,Decimals,SetSN,SN,OwnerName FROM "
				+ "StProcColumns WHERE ColType=3 "
				+ more
				+ " ORDER BY SetSN,SN");
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // ColName
		zjBindOutputHostVars(2, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // ZSV_Type
		zjBindOutputHostVars(3, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // Length
		zjBindOutputHostVars(4, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // Decimals
		zjBindOutputHostVars(5, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // SetSN
		zjBindOutputHostVars(6, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // SN
		zjBindOutputHostVars(7, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // OwnerName
		tempResult = new ZJ_ResultSet(theConn, this, theSocket);
		while (tempResult.next()) {
			temp = new ZJ_SetCol(tempResult.getString(1), tempResult
					.getShort(2), tempResult.getShort(3), tempResult.getShort(4),
					tempResult.getShort(5), tempResult.getShort(6), tempResult
							.getString(7));
			tempSetCol.addElement(temp);
		}
		tempResult.close();
		zjStmtClose();
		return tempSetCol;
	}

	/**
	 * Builds one ZJ_SetEnt for each ResultSets row, with no filter.
	 */
	protected Vector<ZJ_SetEnt> zjGetSetEnts() throws SQLException {
		Vector<ZJ_SetEnt> tempSetEnt = new Vector<ZJ_SetEnt>();
		ZJ_SetEnt temp;
		ResultSet tempResult;
		zjStmtOpen("SELECT StProcName, SetName, DirName, SetSN FROM ResultSets");
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVVARALPHA, 128, 0); // StProcName
		zjBindOutputHostVars(2, ZJ_ZSVDataType.ZSVHVVARALPHA, 128, 0); // SetName
		zjBindOutputHostVars(3, ZJ_ZSVDataType.ZSVHVVARALPHA, 128, 0); // DirName
		zjBindOutputHostVars(4, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // SetSN
		tempResult = new ZJ_ResultSet(theConn, this, theSocket);
		while (tempResult.next()) {
			temp = new ZJ_SetEnt(tempResult.getString(1), tempResult
					.getString(2), tempResult.getString(3), tempResult
					.getShort(4));
			tempSetEnt.addElement(temp);
		}
		tempResult.close();
		zjStmtClose();
		return tempSetEnt;
	}

	/**
	 * Reads field definitions into ZJ_TableCol objects. The more fragment is appended straight
	 * after "FROM Fields" with no space, so it must begin with one, as in " WHERE OwnerName='T'".
	 */
	protected Vector<ZJ_TableCol> zjGetTableCols(String more) throws SQLException {
		Vector<ZJ_TableCol> tempTableCol = new Vector<ZJ_TableCol>();
		ZJ_TableCol temp;
		ResultSet tempResult;
		zjStmtOpen("SELECT FieldName, Type, Length, Decimals, "
				+ "Index, OwnerName, DirName FROM Fields" + more);
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // FieldName
		zjBindOutputHostVars(2, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // Type
		zjBindOutputHostVars(3, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // Length
		zjBindOutputHostVars(4, ZJ_ZSVDataType.ZSVHVINT, 2, 0); // Decimals
		zjBindOutputHostVars(5, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // Index
		zjBindOutputHostVars(6, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // OwnerName
		zjBindOutputHostVars(7, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // DirName
		tempResult = new ZJ_ResultSet(theConn, this, theSocket);
		while (tempResult.next()) {
			// The Type column arrives as text and is turned into a ZSV type code by
			// zjConvertTypeString before ZJ_TableCol is built.
			temp = new ZJ_TableCol(tempResult.getString(1),
					zjConvertTypeString(tempResult.getString(2)),
					tempResult.getShort(3), tempResult.getShort(4),
					tempResult.getString(5), tempResult.getString(6),
					tempResult.getString(7));
			tempTableCol.addElement(temp);
		}
		tempResult.close();
		zjStmtClose();
		return (tempTableCol);
	}

	/**
	 * Lists entities first, then relations that own at least one field, appending both to one
	 * vector. Each query is opened and closed on its own, so each gets its own sequence number.
	 */
	protected Vector<ZJ_TableEnt> zjGetTableEnts() throws SQLException {
		Vector<ZJ_TableEnt> tempTableEnt = new Vector<ZJ_TableEnt>();
		ZJ_TableEnt temp;
		ResultSet tempResult;
		zjStmtOpen("SELECT EntName, DirName FROM Ents");
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // EntName
		zjBindOutputHostVars(2, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // DirName
		tempResult = new ZJ_ResultSet(theConn, this, theSocket);
		while (tempResult.next()) {
			temp = new ZJ_TableEnt(tempResult.getString(1), tempResult
					.getString(2));
			tempTableEnt.addElement(temp);
		}
		tempResult.close();
		zjStmtClose();
		// Add any Rels
		zjStmtOpen("SELECT RelName, Rels.DirName FROM Rels, "
				+ "Fields WHERE RelName=OwnerName GROUP BY RelName");
		zjClearHostVar(ZJ_Def.ZSVHVOUT);
		zjBindOutputHostVars(1, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // RelName
		zjBindOutputHostVars(2, ZJ_ZSVDataType.ZSVHVALPHA, 18, 0); // DirName
		tempResult = new ZJ_ResultSet(theConn, this, theSocket);
		while (tempResult.next()) {
			temp = new ZJ_TableEnt(tempResult.getString(1), tempResult
					.getString(2));
			tempTableEnt.addElement(temp);
		}
		tempResult.close();
		zjStmtClose();
		return tempTableEnt;
	}

	/**
	 * Reads values in list order and skips blank entries, matching the order in which the output
	 * descriptions were sent. Each variable reads nFetched values from the reply.
	 */
	protected void zjReceiveHostVars(Vector<ZJ_HostVar> vec, int nFetched)
			throws SQLException {
		int count = vec.size();

		try {
			for (int i = 0; i < count; i++) {
				ZJ_HostVar tempHostVar = vec.elementAt(i);
				if (!tempHostVar.zjBlankHostVar())
					tempHostVar.zjGetFromSocket(theSocket, nFetched);
			}
		} catch (IOException e) {
			throw new SQLException(e.getMessage()
					+ "IOException in receiveHostVars", "XOPEN/SQLStateCode");
		}
	}

	/**
	 * Writes each non-blank entry in position order; the server counts them from the figure
	 * zjSetNumHVCount produced, so blanks must be skipped here too.
	 */
	protected void zjSendHostVars(Vector<ZJ_HostVar> vec) throws SQLException {
		int count = vec.size();

		try {
			for (int i = 0; i < count; i++) {
				ZJ_HostVar tempHostVar = vec.elementAt(i);
				if (!tempHostVar.zjBlankHostVar())
					tempHostVar.zjPutToSocket(theSocket);
			}
		} catch (IOException e) {
			throw new SQLException(e.getMessage() + "IOException in sendHostVars", "S1000", 0);
		}
	}

	/**
	 * The count is the list size minus the entries zjBlankHostVar reports as blank. Example: a
	 * size of 3 with two padding entries gives 1. Any value other than ZSVHVIN counts the output
	 * list.
	 */
	protected void zjSetNumHVCount(int HVType) {
		int count = 0;

		if (HVType == ZJ_Def.ZSVHVIN) {
			int ii = inputHostVars.size();
			for (int i = count = ii; i-- > 0;)
				if (inputHostVars.elementAt(i).zjBlankHostVar())
					count--;
			inHVCount = count;
			return;
		} else {
			int ii = outputHostVars.size();
			for (int i = count = ii; i-- > 0;)
				if (outputHostVars.elementAt(i).zjBlankHostVar())
					count--;
			outHVCount = count;
			return;
		}
	}

	/**
	 * Sets the table name and display name of an output column. The position must already be
	 * bound, otherwise elementAt throws ArrayIndexOutOfBoundsException, so callers bind first and
	 * name second.
	 */
	protected void zjSetOutputHostVarsInfo(int position, String tname,
			String name) {
		ZJ_HostVar tempHostVar;

		if (position-- < 1)
			return;

		tempHostVar = outputHostVars.elementAt(position);
		tempHostVar.zjSetTableName(tname);
		tempHostVar.zjSetHVName(name);
	}

	/**
	 * Prepares a SELECT. Function-argument literals are recorded through ZJ_Utils, and the FROM
	 * tables are resolved into CurrentUserEntList. createColumnList expands the column list, and
	 * each resulting column is bound in order. The literals are then restored and the rewritten
	 * text is opened.
	 */
	protected void zjSetupSelectSql(String sql) throws SQLException {
		boolean findFrom = false;
		boolean findTables = false;
		boolean isFunctionArgumentColumn = false;
		
		ArrayList<String> arrayLiteralReplacements = new ArrayList<String>();
		ArrayList<Integer> literalLength = new ArrayList<Integer>();

		String sqlCopy = new String(sql);
		ZJ_Utils zj_Utils = ZJ_Utils.getInstance();
		/* Step 1: replace all the (literals) to ZIM## */
		if ((sql = zj_Utils.replaceFunctionArgumentLiterals(sql,
				literalLength, arrayLiteralReplacements)) == null) // function
																	// replace
																	// Literals
																	// by
																	// invented
																	// functions
			sql = sqlCopy;
		/* (extracts all the tokens away from "SELECT" i.e., numbers and words) */
		StringTokenizer tokened = new StringTokenizer(sql, " \t\n\r,");
		String colList = new String("");
		String tabList = new String("");

		if (!tokened.nextToken().equalsIgnoreCase("SELECT"))
			throw new SQLException("Statement must be a SELECT", "S1000", 0);
		
		// 4. Check if "FROM" is present after "SELECT"
		while (tokened.hasMoreTokens() && (!findFrom)) {
			String tempStr = tokened.nextToken();
			if (tempStr.equalsIgnoreCase("FROM"))
				findFrom = true;
		}
		
		// 5. If "FROM" was found, then get the list of table definition between
		// the "FROM" keyword and the following ("Where", "Group", "Having" or
		// "Order")
		if (findFrom) {
			// Table tokens run until the first clause keyword. Example: "FROM T1, T2 WHERE x=1"
			// builds "T1~T2~".
			while (tokened.hasMoreTokens()) // tokened will not have empty words
			{
				String tempStr = tokened.nextToken();
				if (tempStr.equalsIgnoreCase("WHERE")
						|| tempStr.equalsIgnoreCase("GROUP")
						|| tempStr.equalsIgnoreCase("HAVING")
						|| tempStr.equalsIgnoreCase("ORDER"))
					break;
				tabList = tabList + tempStr + "~";
				findTables = true;
			}
			if (!findTables)
				throw new SQLException("Table definition not found",
						"XOPEN/SQLStateCode");
			// Each name is resolved through the connection and appended in FROM order; this order
			// decides column matching priority and star expansion order.
			tokened = new StringTokenizer(tabList, ",~");
			while (tokened.hasMoreTokens())
				CurrentUserEntList.addElement(theConn.zjMetaOneTableEnt(tokened
						.nextToken()));

			
			// sqlCopy and sql are same so rectify one of them
			String[] stringOutput = new String[2]; // [0] - rewritten query
			// [1] - columns initially present in Query

			sqlCopy = replaceLiteralToZIM(sqlCopy, arrayLiteralReplacements);
			stringOutput = createColumnList(sqlCopy);
			sqlCopy = stringOutput[0].trim();
			colList = stringOutput[1].trim();
			int fieldcount = 1;

			// Parentheses and arithmetic signs also split tokens, while "," stays a token of its
			// own. Example: the bind list "a~,~$toupper(b)" yields "a", ",", "$toupper" and "b".
			tokened = new StringTokenizer(colList, "~()+-/");
			if (!tokened.hasMoreTokens())
				throw new SQLException("Column definition not found",
						"XOPEN/SQLStateCode");
			while (tokened.hasMoreTokens()) {
				// check that the next token isn't a column in this table
				String tempStr = new String(tokened.nextToken());
				tempStr = tempStr.trim();


				// Skip the word "ALL" or "DISTINCT"
				if (tempStr.equalsIgnoreCase("ALL")
						|| tempStr.equalsIgnoreCase("DISTINCT")) {
					tempStr = new String(tokened.nextToken());
					tempStr = tempStr.trim();
				}

				// The argument of COUNT is skipped, as in COUNT(*). "COUNT" itself then falls
				// through and is bound by zjBindSqlColumn as an int.
				if (tempStr.equalsIgnoreCase("COUNT")) {
					tokened.nextToken(); // skip next token
				} else if (tempStr.equalsIgnoreCase("AVG")
						|| tempStr.equalsIgnoreCase("MIN")
						|| tempStr.equalsIgnoreCase("MAX")
						|| tempStr.equalsIgnoreCase("SUM")
						|| tempStr.equalsIgnoreCase("$absolute")
						|| tempStr.equalsIgnoreCase("$length")
						|| tempStr.equalsIgnoreCase("$round")
						|| tempStr.equalsIgnoreCase("$truncate")
						|| tempStr.equalsIgnoreCase("$month")
						|| tempStr.equalsIgnoreCase("$tochr")) {
					// The argument token is consumed, skipping stray commas, and the function name
					// is bound by zjBindSqlColumn with its fixed type. $round and $length match
					// here first, so they never reach the branch below.
					String t2 = new String(tokened.nextToken()); // skip
																	// ()
					while ((t2.equalsIgnoreCase(",")) && (tokened.hasMoreTokens()))
						t2 = tokened.nextToken();
				} else if (tempStr.equalsIgnoreCase("$toupper")
						|| tempStr.equalsIgnoreCase("$tocharacter")
						|| tempStr.equalsIgnoreCase("$tolower")
						|| tempStr.equalsIgnoreCase("$ltrim")
						|| tempStr.equalsIgnoreCase("$round")
						|| tempStr.equalsIgnoreCase("$length")
						|| tempStr.equalsIgnoreCase("$substring")
						|| tempStr.equalsIgnoreCase("$trim")) {
					// String functions take their type from their argument, which is either a real
					// column or a ZIMn literal placeholder. Extra arguments are skipped
					// afterwards: $substring(x, 1, 5) leaves ",", "1", "," and "5" (four tokens),
					// and $tocharacter(x, 10) leaves "," and "10" (two tokens).
					String strTemp = new String(tokened.nextToken());
					while (strTemp.equalsIgnoreCase(",") && tokened.hasMoreTokens())
						strTemp = tokened.nextToken();
					isFunctionArgumentColumn = true;
					if (zjBindSqlColumnForFunctionArgument(fieldcount, tempStr,
							strTemp, literalLength)) {
						if (tempStr.equalsIgnoreCase("$substring")) {
							skipTokens(tokened, 4);
						} else if (tempStr.equalsIgnoreCase("$tocharacter")) {
							skipTokens(tokened, 2);
						}
						fieldcount++;
					} else
						throw new SQLException("Column " + tempStr
								+ " was not found", "S1000", 0);
				}

				// Plain columns and the functions handled above are bound here, while bare ","
				// tokens are ignored. fieldcount advances only after a successful bind, so
				// positions stay consecutive.
				if ((isFunctionArgumentColumn == false)
						&& (!tempStr.equalsIgnoreCase(","))) {
					if (tempStr.endsWith(",")) { // make sure comma doesn't get
													// appended to column name.
						tempStr = tempStr.substring(0, tempStr.length() - 1);
					}
					if (this.zjBindSqlColumn(fieldcount, tempStr)) {
						fieldcount++;
					} else
						throw new SQLException("Column " + tempStr
								+ " was not found", "S1000", 0);
				}
				isFunctionArgumentColumn = false;
			} // end while
		}// end if
		else
			throw new SQLException(
					"Syntax error: Expecting \"FROM\" in the SQL statement",
					"XOPEN/SQLStateCode");
		// The literals go back in before the text is recorded, so the server receives the expanded
		// column list with the original literals.
		sqlCopy = replaceZIMToLiterals(sqlCopy, arrayLiteralReplacements);
		zjStmtOpen(sqlCopy);
	}

	/*
	 * We need to replace LITERALS by "ZIMx", where x is integer starting from
	 * zero. Also, keep record of all these replacements inside an array list,
	 * which will be utilized to get back the original String
	 */
	private String replaceLiteralToZIM(String sql,
			ArrayList<String> arrayLiteralReplacements) {

		// Walks the list until its end or its first null entry and replaces every occurrence of
		// entry n with "ZIMn". Example: the entry "'a,b'" turns "$toupper('a,b')" into
		// "$toupper(ZIM0)". A match at index 0 is not replaced.
		int indexOfLiteral = 0;
		while ((indexOfLiteral < arrayLiteralReplacements.size())
				&& (arrayLiteralReplacements.get(indexOfLiteral) != null)) { // replace
																				// string
																				// not
																				// found
																				// so
																				// break
																				// the
																				// loop
			if (sql.indexOf(arrayLiteralReplacements.get(indexOfLiteral)) > 0) {
				sql = sql.replace(arrayLiteralReplacements
						.get(indexOfLiteral), "ZIM" + indexOfLiteral);
			}
			indexOfLiteral++;
		}

		return sql;
	}

	/*
	 * Puts the recorded LITERALS back in place of "ZIMx" (or "zimx"), where x
	 * is the index of the literal in the array list.
	 */
	private String replaceZIMToLiterals(String sql,
			ArrayList<String> arrayLiteralReplacements) {

		int literalCounter = 0; // start from 0
		// Both cases are searched because createColumnList lowercases the column part, turning
		// ZIMn into zimn there. The loop stops at the first number that appears in neither case.
		while ((sql.indexOf("ZIM" + literalCounter) > 0)
				|| (sql.indexOf("ZIM".toLowerCase() + literalCounter) > 0)) {
			String aliasName = "ZIM";
			String aliasNameC = aliasName + literalCounter;
			String aliasNameS = aliasName.toLowerCase() + literalCounter;
			// ZIM1 is not the start of ZIM10; the literal is put back as it is
			String literal = Matcher.quoteReplacement(arrayLiteralReplacements.get(literalCounter));
			sql = sql.replaceAll(aliasNameC + "(?!\\d)", literal);
			sql = sql.replaceAll(aliasNameS + "(?!\\d)", literal);
			literalCounter++; // next no.
		}
		return sql;

	}


	/**
	 * Rewrites each "select" found in the text. Each column list is replaced with an explicit one
	 * in which stars are expanded, and a parallel bind list is built with the real table names
	 * joined by "~,~". It returns the rewritten SQL and the bind list of the first SELECT only.
	 */
	private String[] createColumnList(String sql) throws SQLException {

		boolean isFirstSelect = true; // we would be returning the first select
										// columns list only
		String columnParserList = "";
		String[] stringOutput = new String[2]; // first is the final sql and
												// second is the string of
												// column list

		String queryColumnList = "", bindColumnList = "";
		ZJ_Utils zj_Utils = ZJ_Utils.getInstance();

		int indexOfSelectKeyword;
		int indexOfFromKeyword;
		ArrayList<String> arrTableAliasNames = new ArrayList<String>();
		ArrayList<String> arrTableAliasForNames = new ArrayList<String>();

		ArrayList<Integer> wholeTableAliasCounter = new ArrayList<Integer>(); // indexof
																				// aliases
																				// in
																				// all
																				// queries

		if (((indexOfSelectKeyword = sql.toLowerCase().indexOf("select")) >= 0)
				&& ((indexOfFromKeyword = sql.toLowerCase().indexOf("from")) >= 0)
				&& (indexOfFromKeyword > indexOfSelectKeyword)) {
			// Aliases are read from the text after the first "from", for use both in star
			// expansion and in mapping alias.column to a real table.
			zj_Utils.readAliases(sql.substring(indexOfFromKeyword
					+ ("from").length()), arrTableAliasNames,
					arrTableAliasForNames, wholeTableAliasCounter); // table
																	// alias

		}

		for (int indexOfQuery = 0; indexOfQuery < sql.length(); indexOfQuery++) // loop
																				// for
																				// each
																				// query
																				// starts
																				// here
																				// @code
																				// 1
		{

			// Requires at least one character after "select" before treating the match as a SELECT
			// keyword.
			if (((sql.charAt(indexOfQuery) == 'S') || (sql.charAt(indexOfQuery) == 's')) // if
																						// next
																						// token
																						// is
																						// SELECT
					&& (sql.length() > indexOfQuery + "select".length())
					&& (sql.substring(indexOfQuery,
							indexOfQuery + "select".length()))
							.equalsIgnoreCase("select")) {

				queryColumnList = bindColumnList = ""; // this SELECT's own columns
				String subStringBeforeSelect = sql.substring(0, indexOfQuery);
				// Lowercased, so columns copied from this part appear in lowercase in the
				// rewritten SQL.
				String subStringAfterSelect = sql.substring(indexOfQuery
						+ "select".length()).toLowerCase();

				/*
				 * Now Column list lies between the subStringAfterSelect and the
				 * word FROM: Prepare a list of all the columns in this field
				 */

				int indexOfFrom = subStringAfterSelect.indexOf("from");
				// The column list is everything up to the first "from" after this SELECT. Example:
				// "select a, b from T" gives " a, b " split into " a" and " b ".
				if (indexOfFrom > 0) {
					String columnList = subStringAfterSelect.substring(0,
							indexOfFrom);
					String[] arrayColumnNames = columnList.split(",");

					int indexOfColumn = 0;
					for (indexOfColumn = 0; indexOfColumn < arrayColumnNames.length; indexOfColumn++) {
						String columnName = arrayColumnNames[indexOfColumn]
								.trim();

						
						int indexOfDot, firstIndexOfDot, lastIndexOfDot;
						
						String schemaName = "";
						firstIndexOfDot = columnName.indexOf(".");
						lastIndexOfDot = columnName.lastIndexOf(".");
						// Check for schemaName
						if ((firstIndexOfDot > 0) && (lastIndexOfDot > 0)
								&& (lastIndexOfDot > firstIndexOfDot)) {
							schemaName = columnName.substring(0,firstIndexOfDot+1);// with dot
							columnName = columnName.substring(firstIndexOfDot + 1);
						}					
						
						if (columnName.endsWith(".*")) // all the columns of the
														// table
						{// append all the columns of this table

							// Expansion runs twice over the same columns: "," keeps any alias for
							// the query text, and "~,~" uses the real table name for binding.
							queryColumnList = queryColumnList
									+ ","
									+ " "
									+ getAllColumnNames(
											columnName.substring(0, columnName
													.indexOf(".")), ",",
											arrTableAliasNames,
											arrTableAliasForNames,
											wholeTableAliasCounter,schemaName);
							bindColumnList = bindColumnList
									+ "~"
									+ ","
									+ "~"
									+ getAllColumnNames(
											columnName.substring(0, columnName
													.indexOf(".")), "~,~",
											arrTableAliasNames,
											arrTableAliasForNames,
											wholeTableAliasCounter,schemaName);

						}

						else if ((indexOfDot = columnName.indexOf(".")) > 0) // if
																				// "."
																				// is
																				// found
																				// (Alias
																				// name)
																				// but
																				// not
																				// comes
																				// in
																				// the
																				// beginning/end
																				// then
																				// find
																				// appropriate
																				// alias
																				// of
																				// the
																				// table
																				// name
						{
							String aliasName = "";
							// Example: with "FROM Employees e", the item "e.name" binds as
							// "Employees.name" while the query keeps "e.name" as written. An
							// unknown prefix is bound exactly as written.
							aliasName = columnName.substring(0, indexOfDot);
							String aliasForName = "";
							if ((aliasForName = zj_Utils
									.getActualTableNameForAlias(aliasName,
											arrTableAliasNames,
											arrTableAliasForNames,
											wholeTableAliasCounter)) != null) {
								bindColumnList = bindColumnList + "~" + ","
										+ "~" + schemaName
										+ aliasForName + columnName.substring(indexOfDot);
							} else
								bindColumnList = bindColumnList + "~" + ","
										+ "~" + arrayColumnNames[indexOfColumn];
							queryColumnList = queryColumnList + "," + " "
									+ arrayColumnNames[indexOfColumn];

						} else // this is either "*" or plain column name
						{
							if (columnName.equalsIgnoreCase("*")) // this is all
																	// the
																	// columns
																	// of the
																	// list
							{

								String tableName1 = "";
								boolean isAliasPresent = false;
								for (int indexOfTable = 0; indexOfTable < CurrentUserEntList
										.size(); indexOfTable++) {
									isAliasPresent = false;
									ZJ_TableEnt tTab = CurrentUserEntList
											.elementAt(indexOfTable);

									if (CurrentUserEntList.size() == 0)
										// Table Name is missing
										throw new SQLException("Missing Table Name");

									// A bare star covers every FROM table. The bind list always
									// uses DIR.TABLE.column, and the query uses alias.column when
									// the table has an alias. Example: table Emp in directory D
									// with columns id and name and no alias gives "D.Emp.id,
									// D.Emp.name".
									tableName1 = tTab.zjGetEntDir() + "."
											+ tTab.zjGetEntName() + ".";
									String aliasName;
									if ((aliasName = zj_Utils
											.getAliasNameForTableName(
													tTab.zjGetEntName(),
													arrTableAliasNames,
													arrTableAliasForNames,
													wholeTableAliasCounter)) != null)
										isAliasPresent = true;

									Vector<ZJ_TableCol> vectorTable = theConn
											.zjMetaOneTableCols(tTab.zjGetEntName(), tTab.zjGetEntDir()); // fetch
																										// all
																										// fields
																										// from
																										// this
																										// table
									for (int indexVectorTable = 0; indexVectorTable < vectorTable
											.size(); indexVectorTable++) // each
																			// table
																			// field
									{
										ZJ_TableCol tCol = vectorTable
												.elementAt(indexVectorTable);
										if (isAliasPresent)
											queryColumnList = queryColumnList
													+ ","
													+ " "
													+ aliasName
													+ "."
													+ tCol.zjGetColumnName();
										else
											queryColumnList = queryColumnList
													+ ","
													+ " "
													+ tableName1
													+ tCol.zjGetColumnName();
										bindColumnList = bindColumnList + "~"
												+ "," + "~" + tableName1
												+ tCol.zjGetColumnName();
									} // end inner for loop

								} // second loop
							} // add this column to list without alias
							else // Simple column name
							{
								// A plain name is kept unchanged in both lists but needs at least
								// one resolved FROM table.
								if (CurrentUserEntList.size() != 0) // Table
																	// Name
																	// found
								{
									bindColumnList = bindColumnList + "~" + ","
											+ "~"
											+ arrayColumnNames[indexOfColumn];
									queryColumnList = queryColumnList + ","
											+ " "
											+ arrayColumnNames[indexOfColumn];

								}
								// Table Name is missing
								else
									throw new SQLException("Missing Table Name");
							}

						}
					}
				}
				// preparing the sql string
				String subFinalStringBeforeFrom = subStringBeforeSelect
						+ "select" + queryColumnList.substring(1) + " ";// 1
																		// is
																		// the
																		// size
																		// of
																		// starting
																		// comma
				sql = subFinalStringBeforeFrom /* the rest as written: its literals keep their case */
						+ sql.substring(indexOfQuery + "select".length() + indexOfFrom);
				// Scanning resumes just past the rewritten column list, so the inserted names are
				// not scanned again for "select".
				indexOfQuery = (subFinalStringBeforeFrom).length();

				if (isFirstSelect) {

					// substring(3) drops the leading "~,~". Only the outermost SELECT's columns
					// become result bindings.
					columnParserList = bindColumnList.substring(3);
					isFirstSelect = false;

				}

			}

		} // loop for each query ends here @code 1

		stringOutput[0] = sql; // modified sql
		stringOutput[1] = columnParserList; // list of columns present in the
											// input sql
		return stringOutput;
	}

	/* 
	 * This function returns all the columns of the table tableName so that all
	 * columns are specified explicitly if "*" is given
	 */
	private String getAllColumnNames(String tableName,
			String columnListDivider, ArrayList<String> arrTableAliasNames,
			ArrayList<String> arrTableAliasForNames,
			ArrayList<Integer> wholeTableAliasCounter,String schemaName)
			throws SQLException {

		// Returns the columns of one table joined by the given divider, with the leading divider
		// removed and a space on each side. An alias is first mapped to its table. The table must
		// be in CurrentUserEntList, otherwise the method throws.
		boolean isAliasName = false;
		// if tableName is an alias, the associated table name is used instead
		String strAllColumns = ""; // contains field names retrieved from this
									// tableName

		                 schemaName = schemaName.trim();		
		                 
		ZJ_Utils zj_Utils = ZJ_Utils.getInstance();
		String aliasName = "";

		String actualTableNameForAlias;
		if ((actualTableNameForAlias = zj_Utils.getActualTableNameForAlias(
				tableName, arrTableAliasNames, arrTableAliasForNames,
				wholeTableAliasCounter)) != null) {
			aliasName = tableName;
			tableName = actualTableNameForAlias;
			isAliasName = true;
		}

		int indexTableName;
		for (indexTableName = 0; indexTableName < CurrentUserEntList.size(); indexTableName++) // tableName
																								// array
		{

			ZJ_TableEnt tTab = CurrentUserEntList
					.elementAt(indexTableName); // table found in the list
			if (tTab.zjEqualName(tableName)) // if matches then create list of
												// columns for this table
			{
				Vector<ZJ_TableCol> vectorTable = theConn.zjMetaOneTableCols(tTab
						.zjGetEntName(), tTab.zjGetEntDir()); // fetch all
																// fields from
																// this table
				for (int indexVectorTable = 0; indexVectorTable < vectorTable
						.size(); indexVectorTable++) // each table field
				{
					ZJ_TableCol tCol = vectorTable
							.elementAt(indexVectorTable);
					String columnName = tCol.zjGetColumnName();
					// Only the query-text form with "," keeps the alias. Example: alias e for Emp
					// with columns id and name gives " e.id, e.name " for ",", and " Emp.id~,~
					// Emp.name " for "~,~".
					if ((isAliasName) && (columnListDivider.equalsIgnoreCase(",")))// First
																					// case
																					// is
																					// for
																					// creating
																					// the
																					// final
																					// query,
																					// second
																					// case
																					// is
																					// to
																					// create
																					// binding
																					// array
						strAllColumns = strAllColumns + columnListDivider + " "
								+ schemaName + aliasName + "." + columnName;
					else
						strAllColumns = strAllColumns + columnListDivider + " "
								+ schemaName + tableName + "." + columnName;
				}
				// Stops at the first matching table, which leaves indexTableName below the list
				// size and marks the search as successful below.
				break;
			}
		}
		if (indexTableName < CurrentUserEntList.size())
			return " " + strAllColumns.substring(columnListDivider.length())
					+ " "; // drop the leading divider
		else
			throw new SQLException("Invalid Query: Table " + tableName
					+ " in column list not found");

	}

	/**
	 * Precondition: at least numberOfTokensSkipped tokens must remain, otherwise nextToken throws
	 * NoSuchElementException.
	 */
	private void skipTokens(StringTokenizer tokened, int numberOfTokensSkipped) {
		for (int i = 0; i < numberOfTokensSkipped; i++) {
			tokened.nextToken();
		}
	}

	
	/**
	 * Binds the result of a string function. A ZIM or zim placeholder argument binds as VARCHAR
	 * with the recorded literal's length, named after the function. Otherwise the argument must
	 * match a FROM column as COL, TABLE.COL or DIR.TABLE.COL, and the result takes that column's
	 * type, length, scale and name. It never returns false.
	 */
	protected boolean zjBindSqlColumnForFunctionArgument(int position,
			String column, String functionArgumentColumn,
			ArrayList<Integer> literalLength) throws SQLException {
		if ((functionArgumentColumn.startsWith("ZIM") || functionArgumentColumn
				.startsWith("ZIM".toLowerCase()))
				&& (column.equalsIgnoreCase("$toupper")
						|| column.equalsIgnoreCase("$tolower")
						|| column.equalsIgnoreCase("$tocharacter")
						|| column.equalsIgnoreCase("$tochr")
						|| column.equalsIgnoreCase("$ltrim")
						|| column.equalsIgnoreCase("$trim")
						|| column.equalsIgnoreCase("$substring") || column
						.equalsIgnoreCase("$length"))) // function argument is
														// replaced literal
		{
			// keywordLiteralLength looks up the placeholder's literal length in the list filled
			// while the literals were being replaced.
			int lengthOfLiteral = ZJ_Utils.getInstance().keywordLiteralLength(
					functionArgumentColumn, literalLength);
			this.zjBindOutputHostVars(position, ZJ_ZSVDataType.ZSVHVVARCHAR,
					lengthOfLiteral, 0);
			this.zjSetOutputHostVarsInfo(position, "N/A",
					actualColumnName(column));
			return true;
		}

		int i, j;
		Vector<ZJ_TableCol> v;
		ZJ_TableEnt tTab;
		ZJ_TableCol tCol;

		for (i = 0; i < CurrentUserEntList.size(); i++) {
			tTab = CurrentUserEntList.elementAt(i);
			v = theConn.zjMetaOneTableCols(tTab.zjGetEntName(), tTab
					.zjGetEntDir());

			for (j = 0; j < v.size(); j++) {
				tCol = v.elementAt(j);
				String columnName = tCol.zjGetColumnName();
				String tableColumnName = tTab.zjGetEntName() + "." + columnName;
				String fullColumnName = tTab.zjGetEntDir() + "." + tableColumnName;

				if (functionArgumentColumn.equalsIgnoreCase(columnName)
						|| functionArgumentColumn.equalsIgnoreCase(tableColumnName)
						|| functionArgumentColumn.equalsIgnoreCase(fullColumnName)) {
					this.zjBindOutputHostVars(position, tCol.zjGetDataType(),
							tCol.zjGetLength(), tCol.zjGetScale());
					this.zjSetOutputHostVarsInfo(position, tTab.zjGetEntName(),
							tCol.zjGetColumnName());

					return true;
				}
			}
		}

		throw new SQLException("Incorrect column list in SELECT statement");
	}

	/**
	 * Case-insensitive lookup in the parallel ZJ_Utils arrays; the same index gives the display
	 * name. Returns null when the word is not in the table.
	 */
	protected String actualColumnName(String ZIM_ColumnName) {
		for (int indexOfZIMString = 0; indexOfZIMString < ZJ_Utils.arrayZIMFunctionNames.length; indexOfZIMString++) {
			if (ZIM_ColumnName
					.equalsIgnoreCase(ZJ_Utils.arrayZIMFunctionNames[indexOfZIMString]))
				return ZJ_Utils.arrayActualFunctionNames[indexOfZIMString];
		}
		return null;
	}

	/**
	 * Sends ZS_STCL with the current sequence number and does not inspect the reply's return code.
	 * The local state is reset only when the exchange raises no IOException.
	 */
	protected void zjStmtClose() throws SQLException {


		try {
			theSocket.clear();
			theSocket.putZSVInt16(ZJ_Def.ZS_STCL);
			theSocket.putZSVInt32(stmtSeqNo);
			theSocket.socketSendReceive();
		} catch (IOException e) {
			throw new SQLException(e.getMessage() + " IOException in StmtClose "
					+ stmtText, "S1000", 0);
		}

		stmtText = null;
		stmtSeqNo = 0;
		seenByServer = ZJ_Def.ZSV_SBS_NEVER;
	}
	
	/**
	 * Makes no server exchange: it records the text and marks it unsent. The pre-increment takes
	 * the connection counter's next value, so the new statement replaces any earlier number this
	 * object held.
	 */
	protected void zjStmtOpen(String sql) throws SQLException {
		stmtText = new String(theConn.nativeSQL(sql));
		seenByServer = ZJ_Def.ZSV_SBS_NEVER;
		stmtSeqNo = ++theConn.lastStmtSeqNo;
	}

	/**
	 * Case-insensitive mapping from the catalog's type words to ZSV codes. NUMERIC shares the CHAR
	 * code, and any unknown word maps to ZSVHVNULL.
	 */
	private short zjConvertTypeString(String DirType) {
		if (DirType.compareToIgnoreCase("CHAR") == 0)
			return ZJ_ZSVDataType.ZSVHVCHAR;

		else if (DirType.compareToIgnoreCase("NUMERIC") == 0)
			return ZJ_ZSVDataType.ZSVHVCHAR;

		else if (DirType.compareToIgnoreCase("ALPHA") == 0)
			return ZJ_ZSVDataType.ZSVHVALPHA;

		else if (DirType.compareToIgnoreCase("INT") == 0)
			return ZJ_ZSVDataType.ZSVHVINT;

		else if (DirType.compareToIgnoreCase("LONGINT") == 0)
			return ZJ_ZSVDataType.ZSVHVLONGINT;

		else if (DirType.compareToIgnoreCase("VASTINT") == 0)
			return ZJ_ZSVDataType.ZSVHVVASTINT;

		else if (DirType.compareToIgnoreCase("DATE") == 0)
			return ZJ_ZSVDataType.ZSVHVDATE;

		else if (DirType.compareToIgnoreCase("VARCHAR") == 0)
			return ZJ_ZSVDataType.ZSVHVVARCHAR;

		else if (DirType.compareToIgnoreCase("VARALPHA") == 0)
			return ZJ_ZSVDataType.ZSVHVVARALPHA;

		return ZJ_ZSVDataType.ZSVHVNULL;
	}

	@Override
	public Connection getConnection() throws SQLException {
		throw new SQLException("getConnection is not supported.");
	}

	@Override
	public int[] executeBatch() throws SQLException {
		throw new SQLException("executeBatch is not supported.");
	}

	@Override
	public void clearBatch() throws SQLException {
		throw new SQLException("clearBatch is not supported.");			
	}

	@Override
	public void addBatch(String sql) throws SQLException {
		throw new SQLException("addBatch is not supported.");			
	}

	@Override 
	public int getResultSetType() throws SQLException {
		throw new SQLException("getResultSetType is not supported.");
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		throw new SQLException("getResultSetConcurrency is not supported.");
	}
	@Override
	public int getFetchSize() throws SQLException {
		throw new SQLException("getFetchSize is not supported.");			
	}
	@Override
	public void setFetchSize(int rows) throws SQLException {
		throw new SQLException("setFetchSize is not supported.");				
	}
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		throw new SQLException("setFetchDirection is not supported.");							
	}
	@Override
	public int getFetchDirection() throws SQLException {
		throw new SQLException("getFetchDirection is not supported.");							
	}


	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return false;
	}


	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return null;
	}


	@Override
	public void closeOnCompletion() throws SQLException {
	}


	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		return false;
	}


	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		return false;
	}


	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		return false;
	}


	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		return 0;
	}


	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		return 0;
	}


	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		return 0;
	}


	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		return null;
	}


	@Override
	public boolean getMoreResults(int current) throws SQLException {
		return false;
	}


	@Override
	public int getResultSetHoldability() throws SQLException {
		return 0;
	}


	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		return false;
	}


	@Override
	public boolean isClosed() throws SQLException {
		return false;
	}


	@Override
	public boolean isPoolable() throws SQLException {
		return false;
	}


	@Override
	public void setPoolable(boolean poolable) throws SQLException {
	}

}
