/*
 * Builds a summary table of memory access counts from the TRAFFIC table of a DB2 database and
 * writes it as comma-separated rows to analysis.txt. main connects through connectToDatabase,
 * which leaves one shared Statement in a static field, then issues aggregate queries per cache
 * configuration, fills the data grid and prints and writes each row. Row 0 holds the sets = 0
 * baseline; each later row is one doubled size, with columns grouped by associativity.
 */
package draremex.vis;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

class analyzeDB2 {

    static Connection con = null;
        static Statement stmt = null;
        static ResultSet rs   = null;
        static String query = "", command = "";
    static String database_schema;
        static String database_name = "DRAREMEX", traffic_table = "TRAFFIC";
        static String reuse_table = "REUSE";
    static BufferedWriter bw;
        static String filename = "analysis.txt";
        /**
         * nsizes rows of sizes plus the baseline row, and nassocs associativities, fix the grid at
         * 10 rows by 13 columns: a size column, then avg, max and over-16 count blocks of four
         * each.
         */
        static int nsizes = 9;
    static int nassocs = 4;
    static int[][] data;




    public static void main(String args[])
    {
        int c, sets, rc, avg_memaccs, max_memaccs;
        int[] assoc_list = {1, 2, 4, 8};

        analyzeDB2 a = new analyzeDB2();
        a.connectToDatabase();


        try {

                        query = "select count(*) from " + traffic_table;
                        rs = stmt.executeQuery(query);
                        rs.next();
                        rc = rs.getInt(1);
                        a.communicate("TRAFFIC has " + rc + " records...");

                        rs.close();



            bw = new BufferedWriter(new FileWriter(filename));



            // Columns are 0 for the size, 1 to 4 for average memaccs, 5 to 8 for maximum, 9 to 12
            // for the count of rows with memaccs above 16, one column per entry of assoc_list.
            data = new int[nsizes + 1][(3 * nassocs) + 1];

                        // row 0 holds the results for sets = 0

                        data[0][0] = 0;
                        // c doubles before each store, so rows 1 to 9 get 256, 512 and so on up to
                        // 65536 in column 0.
                        c = 128;
                        for(int x = 1; x < nsizes + 1; x++)
                        {
                            c = 2 * c;
                            data[x][0] = c;
                        }

                        query = "select avg(memaccs) from " + traffic_table + " where sets = 0";
                        rs = stmt.executeQuery(query);
                        rs.next();
                        avg_memaccs = rs.getInt(1);
                        // The baseline has no associativity split, so each of its blocks repeats
                        // the same single value across all four columns.
                        for(int x = 1; x < 5; x++)
                            data[0][x] = avg_memaccs;

                        query = "select max(memaccs) from " + traffic_table + " where sets = 0";
                        rs = stmt.executeQuery(query);
                        rs.next();
                        max_memaccs = rs.getInt(1);
                        for(int x = 5; x < 9; x++)
                            data[0][x] = max_memaccs;

                        query = "select count(*) from " + traffic_table + " where sets = 0 and memaccs > 16";
                        rs = stmt.executeQuery(query);
                        rs.next();
                        int infc = rs.getInt(1);
                        for(int x = 9; x < 13; x++)
                            data[0][x] = infc;




                        // sets also doubles before use, so row 1 uses 8 and row 9 uses 2048,
                        // always 1/32 of that row's column 0.
                        sets = 4;  // nsets, not bytes
            for(int x = 1; x < nsizes + 1; x++)
            {
                sets = 2 * sets;

                for(int y = 0; y < nassocs; y++)

                {
                    // The total is divided among the ways, e.g. row 1 with assoc 4 queries sets =
                    // 2, and row 1 with assoc 8 queries sets = 1.
                    int sets2 = sets / assoc_list[y];

                                        query = "select avg(memaccs) from " + traffic_table  + " where assoc = " + assoc_list[y] + " and sets = " + sets2;
                                        rs = stmt.executeQuery(query);
                                        rs.next();
                                        avg_memaccs = rs.getInt(1);
                                        data[x][y + 1] = avg_memaccs;

                                        query = "select max(memaccs) from " + traffic_table  + " where assoc = " + assoc_list[y] + " and sets = " + sets2;
                                        rs = stmt.executeQuery(query);
                                        rs.next();
                                        max_memaccs = rs.getInt(1);

                                        data[x][y + nassocs + 1] = max_memaccs;
                                        query = "select count(*) from " + traffic_table  + " where assoc = " + assoc_list[y] + " and sets = " + sets2 + " and memaccs > 16";
                                        rs = stmt.executeQuery(query);
                                        rs.next();
                                        int longc = rs.getInt(1);
                                        // Offsets y + 1, y + 1 + nassocs and y + 1 + 2 * nassocs
                                        // place the three results of one associativity in the same
                                        // position of each block.
                                        data[x][y + 1 + (2 * nassocs)] = longc;

                }

            }




                        for(int x = 0; x < nsizes + 1; x++)
                        {
                            String line = "";
                            for(int y = 0; y < (3 * nassocs) + 1; y++)
                                line = line + data[x][y] + ", ";
                            System.out.println("line = " + line);
                            // Every value is followed by ", ", so the last two characters are cut
                            // to drop the trailing separator.
                            String line2 = line.substring(0,line.length() - 2);
                            bw.write(line2 + "\n");
                            bw.flush();
                        }

                        bw.close();




        }
        catch(Exception e)
            {
                e.printStackTrace(System.out);
            }
    }

    /**
     * Loads the DB2 app driver by name and connects to jdbc:db2:DRAREMEX. On failure it only
     * reports, leaving stmt null, so the first query in main throws inside its try and the stack
     * trace is printed there.
     */
    void connectToDatabase()
    {
        communicate("trying to connect to " + database_name);
        try
        {
                Class.forName("COM.ibm.db2.jdbc.app.DB2Driver").newInstance();
                con = DriverManager.getConnection ("jdbc:db2:" + database_name);
                stmt = con.createStatement();
                communicate("Connected to database " + database_name);

        } catch (Exception e) {communicate("Failure in connectToDatabase!!");e.printStackTrace();}
    }

        void communicate(String s)
        {
            System.out.println(s);
        }

}
