import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Example: connects to the URL it is given, makes a table, inserts rows,
 * queries them and prints them.
 *
 * java -cp target/zim-jdbc-4.1.jar example/ZimExample.java jdbc:zim://localhost:6002/DEMO
 */
public class ZimExample {
	public static void main(String[] args) throws Exception {
		Class.forName("zim.jdbc.ZJ_Driver");
		try (Connection conn = DriverManager.getConnection(args[0], "ZIM", "")) {
			Statement st = conn.createStatement();
			st.executeUpdate("CREATE TABLE parts (partno INTEGER, name VARCHAR(20), price DECIMAL(8,2))");
			st.executeUpdate("INSERT INTO parts VALUES (1, 'Bolt', 0.25)");
			st.executeUpdate("INSERT INTO parts VALUES (2, 'Nut', 0.10)");
			st.executeUpdate("INSERT INTO parts VALUES (3, 'Washer', 0.05)");
			ResultSet rs = st.executeQuery("SELECT partno, name, price FROM parts");
			while (rs.next())
				System.out.println(rs.getInt("partno") + " " + rs.getString("name") + " " + rs.getBigDecimal("price"));
		}
	}
}
